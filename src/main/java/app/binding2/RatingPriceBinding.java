/*
 * Binds the single-price rating layout's sixteen child views to typed final fields. inflate
 * creates the layout with attachToRoot false, optionally adds it to parent, and binds the new
 * view, so root is always that view. bind looks up each child under the view in field order and
 * throws NullPointerException naming the first missing id. Only then does it cast the view to
 * ConstraintLayout. There is one price Group and no Group field for oldPrice, which is bound
 * directly.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import androidx.constraintlayout.widget.Guideline;

import com.quanerex.android.advertising.adn.presentation.RatingBar;

import resources.Ids;
import resources.Layouts;

/**
 * Shares every Ids constant with the dual-price rating binding and lacks only its oldPriceGroup
 * field. It inflates Layouts.ratingPrice.
 */
public final class RatingPriceBinding implements androidx.viewbinding.ViewBinding {

    /**
     * Root view of this binding.
     */
    public final androidx.constraintlayout.widget.ConstraintLayout root;

    /**
     * Found by Ids.badgeGroup. As a ConstraintLayout Group, its visibility applies to the views
     * the layout lists in it.
     */
    public final androidx.constraintlayout.widget.Group badgeGroup;

    /**
     * Found by Ids.ratingImage rather than Ids.image.
     */
    public final ImageView image;

    public final com.quanerex.android.jaltebex.textview.SelteTec title;

    public final Space spacerTop;

    public final ImageView icon;

    public final androidx.constraintlayout.widget.Group priceGroup;

    /**
     * price and oldPrice have the same AndesMoneyAmount type, so only their ids keep them apart.
     */
    public final com.quanerex.android.jaltebex.moneyamount.AndesMoneyAmount price;

    /**
     * Bound through Ids.oldPrice with no Group field of its own; any grouping of it comes from the
     * layout, not this class.
     */
    public final com.quanerex.android.jaltebex.moneyamount.AndesMoneyAmount oldPrice;

    public final Space spacer1;

    public final Space spacer2;

    /**
     * The RatingBar imported from the advertising presentation package, not the android.widget
     * class of that name.
     */
    public final RatingBar ratingBar;

    public final Space spacer3;

    public final com.quanerex.android.jaltebex.textview.SelteTec subtitle;

    public final Space spacer4;

    public final Guideline guideline1;

    public final Guideline guideline2;

    /**
     * Keeps each view as given, with no null checks. Through bind every argument is non-null, and
     * root has already been cast.
     */
    public RatingPriceBinding(final androidx.constraintlayout.widget.ConstraintLayout root, final androidx.constraintlayout.widget.Group badgeGroup, final ImageView image, final com.quanerex.android.jaltebex.textview.SelteTec title, final Space spacerTop, final ImageView icon, final androidx.constraintlayout.widget.Group priceGroup, final com.quanerex.android.jaltebex.moneyamount.AndesMoneyAmount price, final com.quanerex.android.jaltebex.moneyamount.AndesMoneyAmount oldPrice, final Space spacer1, final Space spacer2, final RatingBar ratingBar, final Space spacer3, final com.quanerex.android.jaltebex.textview.SelteTec subtitle, final Space spacer4, final Guideline guideline1, final Guideline guideline2) {
        this.root = root;
        this.badgeGroup = badgeGroup;
        this.image = image;
        this.title = title;
        this.spacerTop = spacerTop;
        this.icon = icon;
        this.priceGroup = priceGroup;
        this.price = price;
        this.oldPrice = oldPrice;
        this.spacer1 = spacer1;
        this.spacer2 = spacer2;
        this.ratingBar = ratingBar;
        this.spacer3 = spacer3;
        this.subtitle = subtitle;
        this.spacer4 = spacer4;
        this.guideline1 = guideline1;
        this.guideline2 = guideline2;
    }

    /**
     * Returns the ConstraintLayout type rather than View, so callers skip a cast.
     */
    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return root;
    }

    /**
     * parent may be null only when attachToParent is false; with true, the addView call throws
     * NullPointerException on a null parent.
     */
    public static RatingPriceBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {

        // Passing false makes inflate return the new layout root rather than parent, and parent is
        // used just for layout params.
        final View componentView = inflater.inflate(Layouts.ratingPrice, parent, false);
        // Attaching is left to the caller's flag, but binding always runs on the new view, whether
        // attached or not.
        if (attachToParent) {
            parent.addView(componentView);
        }
        return bind(componentView);
    }

    /**
     * Runs sixteen lookups in field order, each failing fast with "Missing required view with ID:
     * " plus the id's resource name. For example, a view lacking the rating bar gets through the
     * first ten checks and throws on Ids.ratingBar.
     */
    public static RatingPriceBinding bind(final View componentView) {

        // Tracks the id of the current lookup for the failure message.
        int viewId;

        viewId = Ids.badgeGroup;
        final androidx.constraintlayout.widget.Group badgeGroup = androidx.viewbinding.ViewBindings.findChildViewById(componentView, viewId);
        if (badgeGroup == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(componentView.getResources().getResourceName(viewId)));
        }

        viewId = Ids.ratingImage;
        final android.widget.ImageView image = androidx.viewbinding.ViewBindings.findChildViewById(componentView, viewId);
        if (image == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(componentView.getResources().getResourceName(viewId)));
        }

        viewId = Ids.ratingTitle;
        final com.quanerex.android.jaltebex.textview.SelteTec title = androidx.viewbinding.ViewBindings.findChildViewById(componentView, viewId);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(componentView.getResources().getResourceName(viewId)));
        }

        viewId = Ids.spacerTop;
        final Space spacerTop = androidx.viewbinding.ViewBindings.findChildViewById(componentView, viewId);
        if (spacerTop == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(componentView.getResources().getResourceName(viewId)));
        }

        viewId = Ids.icon;
        final android.widget.ImageView icon = androidx.viewbinding.ViewBindings.findChildViewById(componentView, viewId);
        if (icon == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(componentView.getResources().getResourceName(viewId)));
        }

        viewId = Ids.priceGroup;
        final androidx.constraintlayout.widget.Group priceGroup = androidx.viewbinding.ViewBindings.findChildViewById(componentView, viewId);
        if (priceGroup == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(componentView.getResources().getResourceName(viewId)));
        }

        viewId = Ids.price;
        final com.quanerex.android.jaltebex.moneyamount.AndesMoneyAmount price = androidx.viewbinding.ViewBindings.findChildViewById(componentView, viewId);
        if (price == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(componentView.getResources().getResourceName(viewId)));
        }

        // Looked up right after price with no group check in between, since this binding has no
        // oldPriceGroup.
        viewId = Ids.oldPrice;
        final com.quanerex.android.jaltebex.moneyamount.AndesMoneyAmount oldPrice = androidx.viewbinding.ViewBindings.findChildViewById(componentView, viewId);
        if (oldPrice == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(componentView.getResources().getResourceName(viewId)));
        }

        // Spacers are mandatory as well, so deleting one from the layout breaks bind.
        viewId = Ids.spacer1;
        final Space spacer1 = androidx.viewbinding.ViewBindings.findChildViewById(componentView, viewId);
        if (spacer1 == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(componentView.getResources().getResourceName(viewId)));
        }

        viewId = Ids.spacer2;
        final Space spacer2 = androidx.viewbinding.ViewBindings.findChildViewById(componentView, viewId);
        if (spacer2 == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(componentView.getResources().getResourceName(viewId)));
        }

        viewId = Ids.ratingBar;
        final RatingBar ratingBar = androidx.viewbinding.ViewBindings.findChildViewById(componentView, viewId);
        if (ratingBar == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(componentView.getResources().getResourceName(viewId)));
        }

        viewId = Ids.spacer3;
        final Space spacer3 = androidx.viewbinding.ViewBindings.findChildViewById(componentView, viewId);
        if (spacer3 == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(componentView.getResources().getResourceName(viewId)));
        }

        viewId = Ids.subtitle;
        final com.quanerex.android.jaltebex.textview.SelteTec subtitle = androidx.viewbinding.ViewBindings.findChildViewById(componentView, viewId);
        if (subtitle == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(componentView.getResources().getResourceName(viewId)));
        }

        viewId = Ids.spacer4;
        final Space spacer4 = androidx.viewbinding.ViewBindings.findChildViewById(componentView, viewId);
        if (spacer4 == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(componentView.getResources().getResourceName(viewId)));
        }

        // These two ratingGuideline ids are the same ones the dual-price binding requires.
        viewId = Ids.ratingGuideline1;
        final Guideline guideline1 = androidx.viewbinding.ViewBindings.findChildViewById(componentView, viewId);
        if (guideline1 == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(componentView.getResources().getResourceName(viewId)));
        }

        viewId = Ids.ratingGuideline2;
        final Guideline guideline2 = androidx.viewbinding.ViewBindings.findChildViewById(componentView, viewId);
        if (guideline2 == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(componentView.getResources().getResourceName(viewId)));
        }

        // Reached only when all sixteen lookups succeed. A componentView that is not a
        // ConstraintLayout throws ClassCastException here.
        return new RatingPriceBinding((androidx.constraintlayout.widget.ConstraintLayout) componentView, badgeGroup, image, title, spacerTop, icon, priceGroup, price, oldPrice, spacer1, spacer2, ratingBar, spacer3, subtitle, spacer4, guideline1, guideline2);
    }
}
