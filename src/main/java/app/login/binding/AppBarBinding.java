/*
 * Wraps an already-inflated coordinator layout that holds an app bar, a collapsing toolbar, two
 * view stubs and two frames, and exposes each one as a typed final reference. The static bind
 * looks the children up one by one in a fixed order. The first child it cannot find stops the
 * search and ends in a NullPointerException naming that child's resource. There is no inflate
 * method here, so callers pass a view they already have, as DrawerLayoutBinding does with its
 * included app bar.
 */
package app.login.binding;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import bindingcore.BindingViews;
import bindingcore.RootBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.quanerex.android.login.actionbar.ExtensibleCollapsingToolbarLayout;
import com.quanerex.android.login.LoginIds;

public final class AppBarBinding implements RootBinding {
    /**
     * The root and coordinator fields hold the same CoordinatorLayout object, since bind passes
     * the cast root for both.
     */
    public final CoordinatorLayout rootView;
    public final AppBarLayout appBar;
    public final CoordinatorLayout coordinator;
    public final ExtensibleCollapsingToolbarLayout collapsingToolbar;
    public final FrameLayout contentFrame;
    public final FrameLayout headerFrame;
    public final Toolbar toolbar;
    public final ViewStub stubBottom;
    public final ViewStub stubTop;

    /**
     * Parameters arrive in a different order from the field declarations, so callers must follow
     * this signature, not the field list.
     */
    public AppBarBinding(
            CoordinatorLayout rootView,
            ViewStub stubTop,
            ViewStub stubBottom,
            FrameLayout contentFrame,
            FrameLayout headerFrame,
            AppBarLayout appBar,
            ExtensibleCollapsingToolbarLayout collapsingToolbar,
            CoordinatorLayout coordinator,
            Toolbar toolbar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.coordinator = coordinator;
        this.collapsingToolbar = collapsingToolbar;
        this.contentFrame = contentFrame;
        this.headerFrame = headerFrame;
        this.toolbar = toolbar;
        this.stubBottom = stubBottom;
        this.stubTop = stubTop;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static AppBarBinding bind(View rootView) {
        // id is reassigned before each lookup, so the failure path after the nested checks can
        // report exactly the child that was missing.
        int id = LoginIds.stubTop;
        ViewStub stubTop = (ViewStub) BindingViews.findChildViewById(rootView, id);
        if (stubTop != null) {
            id = LoginIds.stubBottom;
            ViewStub stubBottom = (ViewStub) BindingViews.findChildViewById(rootView, id);
            if (stubBottom != null) {
                id = LoginIds.contentFrame;
                FrameLayout contentFrame = (FrameLayout) BindingViews.findChildViewById(rootView, id);
                if (contentFrame != null) {
                    id = LoginIds.headerFrame;
                    FrameLayout headerFrame = (FrameLayout) BindingViews.findChildViewById(rootView, id);
                    if (headerFrame != null) {
                        id = LoginIds.appBarLayout;
                        AppBarLayout appBar = (AppBarLayout) BindingViews.findChildViewById(rootView, id);
                        if (appBar != null) {
                            id = LoginIds.collapsingToolbar;
                            // The casts assume each id maps to the expected widget type; a
                            // mismatch throws ClassCastException rather than the missing-view
                            // exception.
                            ExtensibleCollapsingToolbarLayout collapsingToolbar = (ExtensibleCollapsingToolbarLayout) BindingViews.findChildViewById(rootView, id);
                            if (collapsingToolbar != null) {
                                // The root itself is cast only after six children are found; a
                                // root that is not a CoordinatorLayout fails here with
                                // ClassCastException.
                                CoordinatorLayout coordinator = (CoordinatorLayout) rootView;
                                id = LoginIds.toolbar;
                                Toolbar toolbar = (Toolbar) BindingViews.findChildViewById(rootView, id);
                                if (toolbar != null) {
                                    // coordinator goes in twice, filling both the root slot and
                                    // the coordinator slot.
                                    return new AppBarBinding(
                                            coordinator,
                                            stubTop,
                                            stubBottom,
                                            contentFrame,
                                            headerFrame,
                                            appBar,
                                            collapsingToolbar,
                                            coordinator,
                                            toolbar);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; for example, if the toolbar is absent, id
        // still equals LoginIds.toolbar and the message ends with that resource's name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
