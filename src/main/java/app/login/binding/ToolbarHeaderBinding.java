/*
 * Binds a ConstraintLayout header containing a toolbar, a logo image and a title text. inflate
 * inflates LoginColors.toolbarHeader and passes the view to bind. bind looks up the toolbar, the
 * logo and the title in that order and throws a NullPointerException naming the first one it
 * cannot find.
 */
package app.login.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import bindingcore.BindingViews;
import bindingcore.RootBinding;

import com.quanerex.android.jaltebex.textview.SelteTec;
import com.quanerex.android.login.LoginColors;
import com.quanerex.android.login.LoginIds;
import com.quanerex.android.uicomponents.toolbar.MeliToolbar;

public final class ToolbarHeaderBinding implements RootBinding {
    public final ConstraintLayout rootView;
    public final ImageView logo;
    public final SelteTec title;
    public final MeliToolbar toolbar;

    /**
     * The constructor takes toolbar before logo and title, unlike the field order, and bind
     * follows this signature.
     */
    public ToolbarHeaderBinding(
            ConstraintLayout rootView,
            MeliToolbar toolbar,
            ImageView logo,
            SelteTec title) {
        this.rootView = rootView;
        this.logo = logo;
        this.title = title;
        this.toolbar = toolbar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ToolbarHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ToolbarHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LoginColors.toolbarHeader, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ToolbarHeaderBinding bind(View rootView) {
        // The toolbar id here is LoginIds.headerToolbar, distinct from the LoginIds.toolbar used
        // by AppBarBinding.
        int id = LoginIds.headerToolbar;
        MeliToolbar toolbar = (MeliToolbar) BindingViews.findChildViewById(rootView, id);
        if (toolbar != null) {
            id = LoginIds.logo;
            ImageView logo = (ImageView) BindingViews.findChildViewById(rootView, id);
            if (logo != null) {
                id = LoginIds.title;
                SelteTec title = (SelteTec) BindingViews.findChildViewById(rootView, id);
                if (title != null) {
                    // The root cast happens only after all three children are found; a root of
                    // another type fails with ClassCastException.
                    return new ToolbarHeaderBinding(
                            (ConstraintLayout) rootView,
                            toolbar,
                            logo,
                            title);
                }
            }
        }
        // id names the last attempted lookup; a missing logo leaves it at LoginIds.logo.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
