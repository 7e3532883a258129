/*
 * Wraps one inflated badge tab item and holds its root, icon, nested constraint layouts, title
 * text and badge pill as final fields. Both inflate overloads build the view tree from the layout
 * and pass its root to bind. bind looks up every required child in a fixed order, then either
 * builds the binding or throws with the name of the first child it could not find. Instances share
 * nothing and never change after construction.
 */
package navigation.tabbar.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanerex.android.jaltebex.badge.AndesBadgePill;
import com.quanerex.android.jaltebex.textview.SelteTec;
import com.quanerex.android.mplay_tv.R;

import layouts.TabItemLayouts;

/**
 * Binding class of the badge_tab_item_view layout.
 */
public final class BadgeTabItemBinding implements ViewBinding {
    /**
     * The view bind was called on, returned by getRoot; bind requires it to be a ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final ConstraintLayout primaryLayout;

    @NonNull
    public final ConstraintLayout secondaryLayout;

    @NonNull
    public final ConstraintLayout tertiaryLayout;

    @NonNull
    public final SelteTec titleView;

    @NonNull
    public final AndesBadgePill badgeView;

    public BadgeTabItemBinding(
        @NonNull final ConstraintLayout rootView,
        @NonNull final ImageView iconView,
        @NonNull final ConstraintLayout primaryLayout,
        @NonNull final ConstraintLayout secondaryLayout,
        @NonNull final ConstraintLayout tertiaryLayout,
        @NonNull final SelteTec titleView,
        @NonNull final AndesBadgePill badgeView) {

        this.rootView = rootView;
        this.iconView = iconView;
        this.primaryLayout = primaryLayout;
        this.secondaryLayout = secondaryLayout;
        this.tertiaryLayout = tertiaryLayout;
        this.titleView = titleView;
        this.badgeView = badgeView;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BadgeTabItemBinding inflate(@NonNull final LayoutInflater inflater) {
        // With no parent, layout_ attributes on the layout's root cannot become layout params, and
        // the view is left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BadgeTabItemBinding inflate(
        @NonNull final LayoutInflater inflater,
        @Nullable final ViewGroup parent,
        final boolean attachToParent) {

        // attachToRoot is always false so that inflate returns the item's own root; the parent, if
        // any, only supplies layout params, and attaching is done below.
        View root = inflater.inflate(TabItemLayouts.badge_tab_item_view, parent, false);

        if (attachToParent) {
            // A true attachToParent needs a non-null parent, or this call throws
            // NullPointerException.
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static BadgeTabItemBinding bind(@NonNull final View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its id.
        int id;
        missingId:
        {
            id = R.id.tab_icon;
            // findChildViewById searches the descendants of rootView and returns null when none
            // has the id, including when rootView is not a ViewGroup.
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            // The cast comes after the icon check, so a root without the icon reports that id
            // first, while a found icon under a root of another type ends in ClassCastException.
            final ConstraintLayout rootView2 = (ConstraintLayout) rootView;

            id = R.id.tab_container;
            ConstraintLayout primaryLayout = ViewBindings.findChildViewById(rootView, id);
            if (primaryLayout == null) {
                break missingId;
            }

            id = R.id.tab_content;
            ConstraintLayout secondaryLayout = ViewBindings.findChildViewById(rootView, id);
            if (secondaryLayout == null) {
                break missingId;
            }

            id = R.id.tab_title;
            SelteTec titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.tab_badge;
            AndesBadgePill badgeView = ViewBindings.findChildViewById(rootView, id);
            if (badgeView == null) {
                break missingId;
            }

            return new BadgeTabItemBinding(
                rootView2,
                iconView,
                rootView2,
                primaryLayout,
                secondaryLayout,
                titleView,
                badgeView
            );
        }

        // Reached only through a break, so id holds the lookup that failed; for a missing badge
        // the message ends in id/tab_badge.
        final String missingId = rootView
            .getResources()
            .getResourceName(id);

        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
