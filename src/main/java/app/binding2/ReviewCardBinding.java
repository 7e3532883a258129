/*
 * Binds the review card layout to one holder of typed fields. The layout is a ConstraintLayout
 * holding a thumbnail, an icon, a title and subtitle, two money amounts, a rating bar, two groups,
 * spacers and four guidelines. inflate builds the tree and passes its root to bind, which resolves
 * the nineteen children by id in a fixed order and stops at the first one absent. The constructor
 * stores whatever it is given, so bind is the route that ensures all fields are non-null and
 * belong to one tree.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.Ids;
import res.Layouts;

import com.quanerex.android.advertising.adn.presentation.RatingBar;
import com.quanerex.android.jaltebex.moneyamount.AndesMoneyAmount;
import com.quanerex.android.jaltebex.textview.SelteTec;

@SuppressWarnings("checkstyle:all")
public final class ReviewCardBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Setting visibility on a ConstraintLayout Group applies it to every view the group
     * references, so callers can show or hide that set through this one field.
     */
    @NonNull
    public final Group badgeGroup;

    @NonNull
    public final ImageView thumbnail;

    @NonNull
    public final SelteTec title;

    /**
     * Like badgeGroup, a Group; which views it covers is decided by the layout, not by this class.
     */
    @NonNull
    public final Group priceGroup;

    @NonNull
    public final AndesMoneyAmount price;

    @NonNull
    public final ImageView icon;

    /**
     * A second AndesMoneyAmount, separate from price; both are required, so a layout lacking
     * either makes bind throw.
     */
    @NonNull
    public final AndesMoneyAmount originalPrice;

    @NonNull
    public final LinearLayout ratingContainer;

    /**
     * The five Space fields are bound so callers can reach them, even though a Space draws
     * nothing.
     */
    @NonNull
    public final Space spaceTop;

    @NonNull
    public final RatingBar ratingBar;

    @NonNull
    public final Space spaceBottom;

    @NonNull
    public final Space spaceStart;

    @NonNull
    public final Space spaceEnd;

    @NonNull
    public final SelteTec subtitle;

    @NonNull
    public final Space spaceMiddle;

    /**
     * The four guidelines are required too; a layout that drops any of them makes bind throw even
     * if every visible view is present.
     */
    @NonNull
    public final Guideline guidelineStart;

    @NonNull
    public final Guideline guidelineTop;

    @NonNull
    public final Guideline guidelineEnd;

    @NonNull
    public final Guideline guidelineBottom;

    /**
     * Takes the views in the same order bind finds them. A caller building the holder directly
     * must itself supply views from one tree, as nothing here checks them.
     */
    public ReviewCardBinding(@NonNull ConstraintLayout rootView, @NonNull Group badgeGroup, @NonNull ImageView thumbnail,
            @NonNull SelteTec title, @NonNull Group priceGroup, @NonNull AndesMoneyAmount price, @NonNull ImageView icon,
            @NonNull AndesMoneyAmount originalPrice, @NonNull LinearLayout ratingContainer, @NonNull Space spaceTop,
            @NonNull RatingBar ratingBar, @NonNull Space spaceBottom, @NonNull Space spaceStart, @NonNull Space spaceEnd,
            @NonNull SelteTec subtitle, @NonNull Space spaceMiddle, @NonNull Guideline guidelineStart, @NonNull Guideline guidelineTop,
            @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineBottom) {
        this.rootView = rootView;
        this.badgeGroup = badgeGroup;
        this.thumbnail = thumbnail;
        this.title = title;
        this.priceGroup = priceGroup;
        this.price = price;
        this.icon = icon;
        this.originalPrice = originalPrice;
        this.ratingContainer = ratingContainer;
        this.spaceTop = spaceTop;
        this.ratingBar = ratingBar;
        this.spaceBottom = spaceBottom;
        this.spaceStart = spaceStart;
        this.spaceEnd = spaceEnd;
        this.subtitle = subtitle;
        this.spaceMiddle = spaceMiddle;
        this.guidelineStart = guidelineStart;
        this.guidelineTop = guidelineTop;
        this.guidelineEnd = guidelineEnd;
        this.guidelineBottom = guidelineBottom;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ReviewCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The tree is inflated against parent only for layout parameters; when attachToParent is
        // true the root is added to parent, which then must not be null.
        View root = inflater.inflate(Layouts.reviewCard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ReviewCardBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id still set.
        int id;
        // The lookup order follows the constructor's parameter order, and the first id that finds
        // nothing is the one reported.
        missingId: {
            id = Ids.reviewBadgeGroup;
            Group badgeGroup = ViewBindings.findChildViewById(rootView, id);
            if (badgeGroup == null) {
                break missingId;
            }

            id = Ids.reviewThumbnail;
            ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
            if (thumbnail == null) {
                break missingId;
            }

            id = Ids.reviewTitle;
            SelteTec title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = Ids.reviewPriceGroup;
            Group priceGroup = ViewBindings.findChildViewById(rootView, id);
            if (priceGroup == null) {
                break missingId;
            }

            id = Ids.reviewPrice;
            AndesMoneyAmount price = ViewBindings.findChildViewById(rootView, id);
            if (price == null) {
                break missingId;
            }

            id = Ids.reviewIcon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = Ids.reviewOriginalPrice;
            AndesMoneyAmount originalPrice = ViewBindings.findChildViewById(rootView, id);
            if (originalPrice == null) {
                break missingId;
            }

            // findChildViewById searches the whole tree below rootView, so ratingBar is found
            // whether or not it sits inside ratingContainer.
            id = Ids.reviewRatingContainer;
            LinearLayout ratingContainer = ViewBindings.findChildViewById(rootView, id);
            if (ratingContainer == null) {
                break missingId;
            }

            // spaceTop is checked between ratingContainer and ratingBar, so a missing spacer is
            // reported before a missing rating bar.
            id = Ids.reviewSpaceTop;
            Space spaceTop = ViewBindings.findChildViewById(rootView, id);
            if (spaceTop == null) {
                break missingId;
            }

            id = Ids.reviewRatingBar;
            RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
            if (ratingBar == null) {
                break missingId;
            }

            id = Ids.reviewSpaceBottom;
            Space spaceBottom = ViewBindings.findChildViewById(rootView, id);
            if (spaceBottom == null) {
                break missingId;
            }

            id = Ids.reviewSpaceStart;
            Space spaceStart = ViewBindings.findChildViewById(rootView, id);
            if (spaceStart == null) {
                break missingId;
            }

            id = Ids.reviewSpaceEnd;
            Space spaceEnd = ViewBindings.findChildViewById(rootView, id);
            if (spaceEnd == null) {
                break missingId;
            }

            id = Ids.reviewSubtitle;
            SelteTec subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = Ids.reviewSpaceMiddle;
            Space spaceMiddle = ViewBindings.findChildViewById(rootView, id);
            if (spaceMiddle == null) {
                break missingId;
            }

            id = Ids.reviewGuidelineStart;
            Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
            if (guidelineStart == null) {
                break missingId;
            }

            id = Ids.reviewGuidelineTop;
            Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
            if (guidelineTop == null) {
                break missingId;
            }

            id = Ids.reviewGuidelineEnd;
            Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
            if (guidelineEnd == null) {
                break missingId;
            }

            id = Ids.reviewGuidelineBottom;
            Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
            if (guidelineBottom == null) {
                break missingId;
            }

            // The cast runs only after all nineteen lookups succeed, so a root that is not a
            // ConstraintLayout throws ClassCastException, not the missing-view error.
            return new ReviewCardBinding((ConstraintLayout) rootView, badgeGroup, thumbnail, title, priceGroup, price, icon, originalPrice, ratingContainer, spaceTop, ratingBar, spaceBottom, spaceStart, spaceEnd, subtitle, spaceMiddle, guidelineStart, guidelineTop, guidelineEnd, guidelineBottom);
        }
        // For example, if thumbnail and subtitle are both absent, bind leaves after the second
        // lookup with id equal to Ids.reviewThumbnail, and only that name appears in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
