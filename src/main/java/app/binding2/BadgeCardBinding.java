/*
 * Binds a fixed set of child views from the badge card layout to typed final fields, so callers
 * reach them without their own id lookups. inflate puts the layout's views straight into a
 * caller-supplied parent and then binds that parent, so the parent itself becomes the root. bind
 * can also be called alone on any view that already holds these children. It looks up each
 * required id in a fixed order and fails on the first one that is absent. Once built, the binding
 * holds only final view references and keeps no other state.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Guideline;

import resources.Ids;
import resources.Layouts;

/**
 * When built through bind, no field is null, because bind throws before construction if any lookup
 * fails. The constructor itself accepts whatever it is given.
 */
public final class BadgeCardBinding implements androidx.viewbinding.ViewBinding {

    /**
     * Root view of this binding.
     */
    public final View root;

    /**
     * Found by Ids.badge, the same id constant the thumbnail card binding looks up for its badge.
     */
    public final com.quanerex.android.jaltebex.badge.AndesBadgeIconPill badge;

    public final ImageView image;

    public final androidx.cardview.widget.CardView card;

    public final com.quanerex.android.jaltebex.textview.SelteTec title;

    /**
     * Found by Ids.container. The thumbnail card binding binds its container from
     * Ids.imageContainer instead.
     */
    public final FrameLayout container;

    /**
     * Every guideline is required just like the content views, so a layout missing any one of them
     * makes bind throw.
     */
    public final Guideline guideline1;

    public final Guideline guideline2;

    public final Guideline guideline3;

    public final Guideline guideline4;

    public final Guideline guideline5;

    public final Guideline guideline6;

    /**
     * Points to the view with Ids.commonGuideline, not to a badgeCardGuideline id.
     */
    public final Guideline guideline7;

    public final Guideline guideline8;

    public final Guideline guideline9;

    public final Guideline guideline10;

    public final Guideline guideline11;

    public final Guideline guideline12;

    /**
     * Stores each view as given, without null checks. bind checks all seventeen child views before
     * calling here, but a direct caller must keep that rule itself.
     */
    public BadgeCardBinding(final View root, final com.quanerex.android.jaltebex.badge.AndesBadgeIconPill badge, final ImageView image, final androidx.cardview.widget.CardView card, final com.quanerex.android.jaltebex.textview.SelteTec title, final FrameLayout container, final Guideline guideline1, final Guideline guideline2, final Guideline guideline3, final Guideline guideline4, final Guideline guideline5, final Guideline guideline6, final Guideline guideline7, final Guideline guideline8, final Guideline guideline9, final Guideline guideline10, final Guideline guideline11, final Guideline guideline12) {
        this.root = root;
        this.badge = badge;
        this.image = image;
        this.card = card;
        this.title = title;
        this.container = container;
        this.guideline1 = guideline1;
        this.guideline2 = guideline2;
        this.guideline3 = guideline3;
        this.guideline4 = guideline4;
        this.guideline5 = guideline5;
        this.guideline6 = guideline6;
        this.guideline7 = guideline7;
        this.guideline8 = guideline8;
        this.guideline9 = guideline9;
        this.guideline10 = guideline10;
        this.guideline11 = guideline11;
        this.guideline12 = guideline12;
    }

    /**
     * Returns the view that was passed to bind, which after inflate is the caller's parent rather
     * than a view created by the inflater.
     */
    @Override
    public View getRoot() {
        return root;
    }

    /**
     * Requires a non-null parent because the layout's views are attached straight into it and
     * parent is then the view that gets bound. With a null parent it throws
     * NullPointerException("parent") before inflating anything. There is no attachToParent flag:
     * the views always join parent.
     */
    public static BadgeCardBinding inflate(final LayoutInflater inflater, final ViewGroup parent) {

        if (parent == null) {
            throw new NullPointerException("parent");
        }

        // The two-argument inflate attaches the inflated views to parent, which is what lets
        // bind(parent) find them on the next line.
        inflater.inflate(Layouts.badgeCard, parent);
        return bind(parent);
    }

    /**
     * Looks up the seventeen child views under componentView one by one, in the same order as the
     * fields. On the first miss it throws NullPointerException with the resource name appended.
     * For example, with the badge absent the message is "Missing required view with ID: " followed
     * by the name of Ids.badge. componentView is kept as root unchanged, with no type check.
     */
    public static BadgeCardBinding bind(final View componentView) {

        // Holds the id currently being looked up, so each failure branch reports exactly the id
        // that was missing.
        int viewId;

        viewId = Ids.badge;
        final com.quanerex.android.jaltebex.badge.AndesBadgeIconPill badge = androidx.viewbinding.ViewBindings.findChildViewById(componentView, viewId);
        // Any miss ends bind here, before later views are looked up, so a partly filled binding is
        // never returned.
        if (badge == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(componentView.getResources().getResourceName(viewId)));
        }

        viewId = Ids.image;
        final android.widget.ImageView image = androidx.viewbinding.ViewBindings.findChildViewById(componentView, viewId);
        if (image == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(componentView.getResources().getResourceName(viewId)));
        }

        viewId = Ids.card;
        final androidx.cardview.widget.CardView card = androidx.viewbinding.ViewBindings.findChildViewById(componentView, viewId);
        if (card == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(componentView.getResources().getResourceName(viewId)));
        }

        viewId = Ids.title;
        final com.quanerex.android.jaltebex.textview.SelteTec title = androidx.viewbinding.ViewBindings.findChildViewById(componentView, viewId);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(componentView.getResources().getResourceName(viewId)));
        }

        viewId = Ids.container;
        final android.widget.FrameLayout container = androidx.viewbinding.ViewBindings.findChildViewById(componentView, viewId);
        if (container == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(componentView.getResources().getResourceName(viewId)));
        }

        // Guideline lookups follow the content views and use ids specific to this card.
        viewId = Ids.badgeCardGuideline1;
        final Guideline guideline1 = androidx.viewbinding.ViewBindings.findChildViewById(componentView, viewId);
        if (guideline1 == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(componentView.getResources().getResourceName(viewId)));
        }

        viewId = Ids.badgeCardGuideline2;
        final Guideline guideline2 = androidx.viewbinding.ViewBindings.findChildViewById(componentView, viewId);
        if (guideline2 == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(componentView.getResources().getResourceName(viewId)));
        }

        viewId = Ids.badgeCardGuideline3;
        final Guideline guideline3 = androidx.viewbinding.ViewBindings.findChildViewById(componentView, viewId);
        if (guideline3 == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(componentView.getResources().getResourceName(viewId)));
        }

        viewId = Ids.badgeCardGuideline4;
        final Guideline guideline4 = androidx.viewbinding.ViewBindings.findChildViewById(componentView, viewId);
        if (guideline4 == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(componentView.getResources().getResourceName(viewId)));
        }

        viewId = Ids.badgeCardGuideline5;
        final Guideline guideline5 = androidx.viewbinding.ViewBindings.findChildViewById(componentView, viewId);
        if (guideline5 == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(componentView.getResources().getResourceName(viewId)));
        }

        viewId = Ids.badgeCardGuideline6;
        final Guideline guideline6 = androidx.viewbinding.ViewBindings.findChildViewById(componentView, viewId);
        if (guideline6 == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(componentView.getResources().getResourceName(viewId)));
        }

        // guideline7 comes from the shared Ids.commonGuideline, which the thumbnail card binding
        // also looks up.
        viewId = Ids.commonGuideline;
        final Guideline guideline7 = androidx.viewbinding.ViewBindings.findChildViewById(componentView, viewId);
        if (guideline7 == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(componentView.getResources().getResourceName(viewId)));
        }

        // From here on, each field number is one above its id's number: guideline8 takes
        // badgeCardGuideline7, and so on up to guideline12 with badgeCardGuideline11.
        viewId = Ids.badgeCardGuideline7;
        final Guideline guideline8 = androidx.viewbinding.ViewBindings.findChildViewById(componentView, viewId);
        if (guideline8 == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(componentView.getResources().getResourceName(viewId)));
        }

        viewId = Ids.badgeCardGuideline8;
        final Guideline guideline9 = androidx.viewbinding.ViewBindings.findChildViewById(componentView, viewId);
        if (guideline9 == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(componentView.getResources().getResourceName(viewId)));
        }

        viewId = Ids.badgeCardGuideline9;
        final Guideline guideline10 = androidx.viewbinding.ViewBindings.findChildViewById(componentView, viewId);
        if (guideline10 == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(componentView.getResources().getResourceName(viewId)));
        }

        viewId = Ids.badgeCardGuideline10;
        final Guideline guideline11 = androidx.viewbinding.ViewBindings.findChildViewById(componentView, viewId);
        if (guideline11 == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(componentView.getResources().getResourceName(viewId)));
        }

        viewId = Ids.badgeCardGuideline11;
        final Guideline guideline12 = androidx.viewbinding.ViewBindings.findChildViewById(componentView, viewId);
        if (guideline12 == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(componentView.getResources().getResourceName(viewId)));
        }

        // Reached only after all seventeen checks pass. componentView becomes root as-is, so after
        // inflate the root is the parent.
        return new BadgeCardBinding(componentView, badge, image, card, title, container, guideline1, guideline2, guideline3, guideline4, guideline5, guideline6, guideline7, guideline8, guideline9, guideline10, guideline11, guideline12);
    }
}
