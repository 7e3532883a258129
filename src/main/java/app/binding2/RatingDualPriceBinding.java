/*
 * Binds the rating-and-price layout's child views to typed final fields, including a second money
 * amount with its own group. inflate creates the layout detached, using parent only to build
 * layout params. It adds the view to parent only when attachToParent is true, then binds that new
 * view. bind looks up each of the seventeen required children under the given view, throws on the
 * first absent one, and finally casts the view to ConstraintLayout to serve as root. Each Group
 * field is a ConstraintLayout Group, whose visibility setting applies to the views the layout
 * lists in it.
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
 * Its fields are those of the single-price rating binding plus oldPriceGroup. Its lookups use the
 * same Ids constants, and it inflates Layouts.ratingDualPrice instead.
 */
public final class RatingDualPriceBinding implements androidx.viewbinding.ViewBinding {

    /**
     * Root view of this binding.
     */
    public final androidx.constraintlayout.widget.ConstraintLayout root;

    /**
     * Found by Ids.badgeGroup. Which views it covers is decided in the layout, not in this class.
     */
    public final androidx.constraintlayout.widget.Group badgeGroup;

    /**
     * Found by Ids.ratingImage, not Ids.image, so it does not share the card bindings' image id.
     */
    public final ImageView image;

    /**
     * Found by Ids.ratingTitle, not the Ids.title used by the card bindings.
     */
    public final com.quanerex.android.jaltebex.textview.SelteTec title;

    public final Space spacerTop;

    public final ImageView icon;

    public final androidx.constraintlayout.widget.Group priceGroup;

    public final com.quanerex.android.jaltebex.moneyamount.AndesMoneyAmount price;

    /**
     * Only this binding and not the single-price one holds this Group, and bind requires it.
     */
    public final androidx.constraintlayout.widget.Group oldPriceGroup;

    /**
     * Same AndesMoneyAmount type as price; the two are told apart only by their ids.
     */
    public final com.quanerex.android.jaltebex.moneyamount.AndesMoneyAmount oldPrice;

    public final Space spacer1;

    public final Space spacer2;

    /**
     * The type is the RatingBar imported from the advertising presentation package, not
     * android.widget.RatingBar.
     */
    public final RatingBar ratingBar;

    public final Space spacer3;

    public final com.quanerex.android.jaltebex.textview.SelteTec subtitle;

    public final Space spacer4;

    public final Guideline guideline1;

    public final Guideline guideline2;

    /**
     * Stores each argument as given, without null checks. root is typed as ConstraintLayout, so a
     * direct caller must already hold one.
     */
    public RatingDualPriceBinding(final androidx.constraintlayout.widget.ConstraintLayout root, final androidx.constraintlayout.widget.Group badgeGroup, final ImageView image, final com.quanerex.android.jaltebex.textview.SelteTec title, final Space spacerTop, final ImageView icon, final androidx.constraintlayout.widget.Group priceGroup, final com.quanerex.android.jaltebex.moneyamount.AndesMoneyAmount price, final androidx.constraintlayout.widget.Group oldPriceGroup, final com.quanerex.android.jaltebex.moneyamount.AndesMoneyAmount oldPrice, final Space spacer1, final Space spacer2, final RatingBar ratingBar, final Space spacer3, final com.quanerex.android.jaltebex.textview.SelteTec subtitle, final Space spacer4, final Guideline guideline1, final Guideline guideline2) {
        this.root = root;
        this.badgeGroup = badgeGroup;
        this.image = image;
        this.title = title;
        this.spacerTop = spacerTop;
        this.icon = icon;
        this.priceGroup = priceGroup;
        this.price = price;
        this.oldPriceGroup = oldPriceGroup;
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
     * Narrows the ViewBinding return type to ConstraintLayout, so callers need no cast to use
     * layout-specific methods.
     */
    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return root;
    }

    /**
     * With attachToParent false, parent may be null and the view is left detached for the caller
     * to add. With true, parent must be non-null, or addView throws NullPointerException. Unlike
     * the card bindings, root is always the newly inflated view, never parent.
     */
    public static RatingDualPriceBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {

        // attachToRoot is false so the inflater returns the layout's own root view instead of
        // parent; that view is what bind needs.
        final View componentView = inflater.inflate(Layouts.ratingDualPrice, parent, false);
        // Adding the view here rather than through the inflater keeps componentView the new root
        // in both cases.
        if (attachToParent) {
            parent.addView(componentView);
        }
        return bind(componentView);
    }

    /**
     * Checks the seventeen ids in field order and throws NullPointerException naming the first
     * absent id. The ConstraintLayout cast happens only in the final return, so a view of another
     * type that has all the ids throws ClassCastException there instead.
     */
    public static RatingDualPriceBinding bind(final View componentView) {

        // Reused for every lookup so the failure message can name the id that was missing.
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

        // Only this binding looks up Ids.oldPriceGroup. A view without it throws here, even if
        // every other id is present.
        viewId = Ids.oldPriceGroup;
        final androidx.constraintlayout.widget.Group oldPriceGroup = androidx.viewbinding.ViewBindings.findChildViewById(componentView, viewId);
        if (oldPriceGroup == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(componentView.getResources().getResourceName(viewId)));
        }

        viewId = Ids.oldPrice;
        final com.quanerex.android.jaltebex.moneyamount.AndesMoneyAmount oldPrice = androidx.viewbinding.ViewBindings.findChildViewById(componentView, viewId);
        if (oldPrice == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(componentView.getResources().getResourceName(viewId)));
        }

        // Space views are required like visible ones, so removing a spacer from the layout makes
        // bind throw.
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

        // Both guidelines use ratingGuideline ids shared with the single-price binding.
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

        // The cast to ConstraintLayout is the only type check on componentView, and it runs after
        // all lookups have succeeded.
        return new RatingDualPriceBinding((androidx.constraintlayout.widget.ConstraintLayout) componentView, badgeGroup, image, title, spacerTop, icon, priceGroup, price, oldPriceGroup, oldPrice, spacer1, spacer2, ratingBar, spacer3, subtitle, spacer4, guideline1, guideline2);
    }
}
