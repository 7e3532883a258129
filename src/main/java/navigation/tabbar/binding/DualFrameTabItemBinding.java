/*
 * Binds the dual-frame expanded tab item, which has two frame layouts, two divider views, several
 * nested constraint layouts, an icon and a label. bind resolves ten children under the root in a
 * fixed order and stops at the first absent one, throwing with that child's resource name. Only
 * when all ten are found does it cast the root and build the binding. The inflate overloads feed
 * bind a freshly inflated tree, and the fields never change afterwards.
 */
package navigation.tabbar.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanerex.android.jaltebex.textview.SelteTec;
import com.quanerex.android.mplay_tv.R;

import layouts.TabItemLayouts;

/**
 * Binding class of the dual_frame_expanded_tab_item_view layout.
 */
public final class DualFrameTabItemBinding implements ViewBinding {
    /**
     * The root view; bind passes the same object for footerLayout, so both fields refer to one
     * view.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout primaryLayout;

    @NonNull
    public final ConstraintLayout secondaryLayout;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final ConstraintLayout tertiaryLayout;

    @NonNull
    public final ConstraintLayout quaternaryLayout;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final View firstDividerView;

    @NonNull
    public final SelteTec titleView;

    @NonNull
    public final View secondDividerView;

    @NonNull
    public final FrameLayout bottomFrameLayout;

    /**
     * Set by bind to the cast root, not to a separately looked-up child.
     */
    @NonNull
    public final ConstraintLayout footerLayout;

    /**
     * Assigns each argument to its field by position with no checks; many parameters share the
     * ConstraintLayout or View type, so a swapped argument in bind would still compile.
     */
    public DualFrameTabItemBinding(
        @NonNull final ConstraintLayout rootView,
        @NonNull final ConstraintLayout primaryLayout,
        @NonNull final ConstraintLayout secondaryLayout,
        @NonNull final FrameLayout frameLayout,
        @NonNull final ConstraintLayout tertiaryLayout,
        @NonNull final ConstraintLayout quaternaryLayout,
        @NonNull final ImageView iconView,
        @NonNull final View firstDividerView,
        @NonNull final SelteTec titleView,
        @NonNull final View secondDividerView,
        @NonNull final FrameLayout bottomFrameLayout,
        @NonNull final ConstraintLayout footerLayout) {

        this.rootView = rootView;
        this.primaryLayout = primaryLayout;
        this.secondaryLayout = secondaryLayout;
        this.frameLayout = frameLayout;
        this.tertiaryLayout = tertiaryLayout;
        this.quaternaryLayout = quaternaryLayout;
        this.iconView = iconView;
        this.firstDividerView = firstDividerView;
        this.titleView = titleView;
        this.secondDividerView = secondDividerView;
        this.bottomFrameLayout = bottomFrameLayout;
        this.footerLayout = footerLayout;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DualFrameTabItemBinding inflate(@NonNull final LayoutInflater inflater) {
        // No parent means the root's layout_ attributes are dropped and the view stays unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DualFrameTabItemBinding inflate(
        @NonNull final LayoutInflater inflater,
        @Nullable final ViewGroup parent,
        final boolean attachToParent) {

        // Always inflated unattached so that inflate returns this item's root; attaching, when
        // asked for, happens afterwards.
        View root = inflater.inflate(TabItemLayouts.dual_frame_expanded_tab_item_view, parent, false);

        if (attachToParent) {
            // parent must be non-null here, or this throws NullPointerException.
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static DualFrameTabItemBinding bind(@NonNull final View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its id.
        int id;
        missingId:
        {
            id = R.id.primary_container;
            // rootView2 holds the primary_container child and is passed to the primaryLayout
            // parameter; the root itself is cast only after all lookups.
            ConstraintLayout rootView2 = ViewBindings.findChildViewById(rootView, id);
            if (rootView2 == null) {
                break missingId;
            }

            id = R.id.secondary_container;
            // This local holds secondary_container and becomes the binding's secondaryLayout.
            ConstraintLayout primaryLayout = ViewBindings.findChildViewById(rootView, id);
            if (primaryLayout == null) {
                break missingId;
            }

            id = R.id.frame;
            FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
            if (frameLayout == null) {
                break missingId;
            }

            id = R.id.tertiary_container;
            ConstraintLayout tertiaryLayout = ViewBindings.findChildViewById(rootView, id);
            if (tertiaryLayout == null) {
                break missingId;
            }

            id = R.id.quaternary_container;
            ConstraintLayout quaternaryLayout = ViewBindings.findChildViewById(rootView, id);
            if (quaternaryLayout == null) {
                break missingId;
            }

            id = R.id.item_icon;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = R.id.first_divider;
            View firstDividerView = ViewBindings.findChildViewById(rootView, id);
            if (firstDividerView == null) {
                break missingId;
            }

            id = R.id.label;
            // The label child fills titleView.
            SelteTec titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.bottom_divider;
            View secondDividerView = ViewBindings.findChildViewById(rootView, id);
            if (secondDividerView == null) {
                break missingId;
            }

            id = R.id.bottom_frame;
            // bottom_frame fills bottomFrameLayout; it is the last lookup, so a layout missing
            // several children reports the earliest one in this order.
            FrameLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            // Cast after every lookup has succeeded, so a missing child is reported before a root
            // of the wrong type could fail with ClassCastException.
            final ConstraintLayout footerLayout = (ConstraintLayout) rootView;

            return new DualFrameTabItemBinding(
                footerLayout,
                rootView2,
                primaryLayout,
                frameLayout,
                tertiaryLayout,
                quaternaryLayout,
                iconView,
                firstDividerView,
                titleView,
                secondDividerView,
                bottomLayout,
                footerLayout
            );
        }

        // Reached only by break; if first_divider is absent, for example, id is R.id.first_divider
        // and the message ends in id/first_divider.
        final String missingId = rootView
            .getResources()
            .getResourceName(id);

        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
