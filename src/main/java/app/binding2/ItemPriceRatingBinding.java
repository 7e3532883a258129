/*
 * Binds the item_price_rating layout: two money amounts, a thumbnail, a rating bar, a badge, two
 * text views, two groups, five spacers and two guidelines under a ConstraintLayout. inflate builds
 * the layout detached, adds it to parent only when attach is true, and binds from the layout's top
 * view. bind looks up sixteen required children in a fixed nested order, then calls the
 * constructor, whose parameter order differs from the field declaration order.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanerex.android.advertising.adn.presentation.RatingBar;
import com.quanerex.android.jaltebex.moneyamount.AndesMoneyAmount;
import com.quanerex.android.jaltebex.textview.SelteTec;

import resources.R;

public final class ItemPriceRatingBinding implements ViewBinding {
    /**
     * Typed as ConstraintLayout because bind casts the bound view; getRoot returns it with that
     * type.
     */
    public final ConstraintLayout root;
    /**
     * price and installmentPrice are both AndesMoneyAmount views, found under R.id.amount and
     * R.id.installment_amount.
     */
    public final AndesMoneyAmount price;
    public final ImageView thumbnail;
    public final AndesMoneyAmount installmentPrice;
    public final RatingBar rating;
    /**
     * ratingGroup and detailsGroup are ConstraintLayout Group helpers, bound like the other
     * children so callers can reach them.
     */
    public final Group ratingGroup;
    public final Space spacerTop;
    public final ImageView badge;
    public final SelteTec subtitle;
    public final SelteTec caption;
    public final Space spacerLeft;
    public final Space spacerRight;
    public final Group detailsGroup;
    public final Space spacerCenter;
    public final Guideline startGuideline;
    public final Guideline endGuideline;
    public final Space spacerSide;

    /**
     * Parameter order differs from field order: spacerTop comes after caption, and the spacers and
     * guidelines follow detailsGroup. Any positional call, like the one in bind, must follow this
     * signature, and swapping two arguments of the same type compiles without error.
     */
    public ItemPriceRatingBinding(ConstraintLayout root, AndesMoneyAmount price, ImageView thumbnail,
                           AndesMoneyAmount installmentPrice, RatingBar rating, Group ratingGroup,
                           ImageView badge, SelteTec subtitle, SelteTec caption, Space spacerTop, Group detailsGroup, Space spacerLeft, Space spacerCenter, Space spacerRight, Space spacerSide, Guideline startGuideline, Guideline endGuideline) {
        this.root = root;
        this.price = price;
        this.thumbnail = thumbnail;
        this.installmentPrice = installmentPrice;
        this.rating = rating;
        this.ratingGroup = ratingGroup;
        this.badge = badge;
        this.subtitle = subtitle;
        this.caption = caption;
        this.spacerTop = spacerTop;
        this.detailsGroup = detailsGroup;
        this.spacerLeft = spacerLeft;
        this.spacerCenter = spacerCenter;
        this.spacerRight = spacerRight;
        this.spacerSide = spacerSide;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * parent may be null only when attach is false; with attach true, addView is called on parent.
     */
    public static ItemPriceRatingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        int layoutId = R.layout.item_price_rating;
        // Inflating with attachToRoot false returns the layout's own top view, which is what bind
        // needs for its ConstraintLayout cast.
        View root = inflater.inflate(layoutId, parent, false);
        if (attach) parent.addView(root);

        return bind(root);
    }

    /**
     * The nested checks run in the order price, thumbnail, installmentPrice, rating, ratingGroup,
     * badge, subtitle, caption, spacerTop, detailsGroup, spacerLeft, spacerCenter, spacerRight,
     * spacerSide, startGuideline, endGuideline; the first null stops the chain.
     */
    public static ItemPriceRatingBinding bind(View root) {
        // id keeps the id of the lookup in progress; for example, if only R.id.badge is missing,
        // lookups stop there and the message names badge, not end_guideline.
        int id;
        AndesMoneyAmount price = ViewBindings.findChildViewById(root, id = R.id.amount);
        if (price != null) {
            ImageView thumbnail = ViewBindings.findChildViewById(root, id = R.id.thumbnail);
            if (thumbnail != null) {
                AndesMoneyAmount installmentPrice = ViewBindings.findChildViewById(root, id = R.id.installment_amount);
                if (installmentPrice != null) {
                    RatingBar rating = ViewBindings.findChildViewById(root, id = R.id.rating);
                    if (rating != null) {
                        Group ratingGroup = ViewBindings.findChildViewById(root, id = R.id.rating_group);
                        if (ratingGroup != null) {
                            ImageView badge = ViewBindings.findChildViewById(root, id = R.id.badge);
                            if (badge != null) {
                                // The subtitle and caption fields come from the secondary_subtitle
                                // and secondary_caption ids, not ids matching the field names.
                                SelteTec subtitle = ViewBindings.findChildViewById(root, id = R.id.secondary_subtitle);
                                if (subtitle != null) {
                                    SelteTec caption = ViewBindings.findChildViewById(root, id = R.id.secondary_caption);
                                    if (caption != null) {
                                        Space spacerTop = ViewBindings.findChildViewById(root, id = R.id.spacer_top);
                                        if (spacerTop != null) {
                                            Group detailsGroup = ViewBindings.findChildViewById(root, id = R.id.details_group);
                                            if (detailsGroup != null) {
                                                Space spacerLeft = ViewBindings.findChildViewById(root, id = R.id.spacer_left);
                                                if (spacerLeft != null) {
                                                    Space spacerCenter = ViewBindings.findChildViewById(root, id = R.id.spacer_center);
                                                    if(spacerCenter != null) {
                                                        Space spacerRight = ViewBindings.findChildViewById(root, id = R.id.spacer_right);
                                                        if (spacerRight != null) {
                                                            Space spacerSide = ViewBindings.findChildViewById(root, id = R.id.spacer_side);
                                                            if (spacerSide != null) {
                                                                Guideline startGuideline = ViewBindings.findChildViewById(root, id = R.id.start_guideline);
                                                                if (startGuideline != null) {
                                                                    Guideline endGuideline = ViewBindings.findChildViewById(root, id = R.id.end_guideline);
                                                                    if (endGuideline != null) {
                                                                        // The arguments follow the constructor's parameter
                                                                        // order, not the field order; the root cast throws
                                                                        // ClassCastException if the bound view is not a
                                                                        // ConstraintLayout.
                                                                        return new ItemPriceRatingBinding((ConstraintLayout) root, price, thumbnail, installmentPrice, rating, ratingGroup, badge, subtitle, caption, spacerTop, detailsGroup, spacerLeft, spacerCenter, spacerRight, spacerSide, startGuideline, endGuideline);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Converts the numeric id of the failed lookup into its resource name for the
        // NullPointerException message.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
