/*
 * Holds typed references to the views of the billboard_coupon layout so callers can reach them
 * without their own id lookups. inflate adds that layout's views to a given parent and then hands
 * the parent to bind. bind looks up 24 ids one after another beneath the root, casts each view it
 * finds to its expected class and passes them all to the constructor. The first id that finds no
 * view stops the lookups and raises a NullPointerException naming that id, so a binding is
 * returned only with every field set.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import com.quanerex.android.advertising.adn.presentation.CouponView;
import com.quanerex.android.advertising.adn.presentation.base.AspectRatioImageView;
import com.quanerex.android.advertising.adn.presentation.billboard.CtaTextView;
import com.quanerex.android.advertising.adn.presentation.billboard.LegalTextView;
import com.quanerex.android.advertising.adn.presentation.billboard.TitleTextView;
import com.quanerex.android.advertising.adn.presentation.billboard.VolantaTextView;

/**
 * Every field is public and final and is assigned once in the constructor, so a binding's view
 * references never change after it is built.
 */
public final class BillboardCouponBinding implements androidx.viewbinding.ViewBinding {
    /**
     * getRoot returns this view; when the binding is built through inflate, it is the parent
     * passed in, not a view created for this layout.
     */
    public final View rootView;
    public final View backgroundView;
    public final CouponView couponView;
    public final Group couponGroup;
    public final CtaTextView ctaText;
    public final Guideline guidelineTop;
    public final Guideline guidelineStart;
    public final Guideline guidelineEnd;
    public final Guideline guidelineBottom;
    public final Guideline guidelineMiddle;
    public final Guideline guidelineInner;
    public final Group legalGroup;
    public final LegalTextView legalText;
    public final AspectRatioImageView imageView;
    public final CardView imageCard;
    public final ImageView imageBadge;
    public final CardView badgeCard;
    public final ImageView logoImage;
    public final Space spaceTop;
    public final Space spaceMiddle;
    public final Space spaceBottom;
    public final Space spaceEnd;
    public final TitleTextView titleText;
    public final Group volantaGroup;
    public final VolantaTextView volantaText;

    /**
     * The constructor stores each argument as given, with no null or type checks; only bind
     * ensures that every reference is a non-null view found under rootView. Argument order must
     * match the parameter list exactly: six Guideline and four Space parameters share a type, so a
     * swap among them would still compile and bind the wrong view.
     */
    public BillboardCouponBinding(
        View rootView,
        View backgroundView,
        CouponView couponView,
        Group couponGroup,
        CtaTextView ctaText,
        Guideline guidelineTop,
        Guideline guidelineStart,
        Guideline guidelineEnd,
        Guideline guidelineBottom,
        Guideline guidelineMiddle,
        Guideline guidelineInner,
        Group legalGroup,
        LegalTextView legalText,
        AspectRatioImageView imageView,
        CardView imageCard,
        ImageView imageBadge,
        CardView badgeCard,
        ImageView logoImage,
        Space spaceTop,
        Space spaceMiddle,
        Space spaceBottom,
        Space spaceEnd,
        TitleTextView titleText,
        Group volantaGroup,
        VolantaTextView volantaText
    ) {
        this.rootView = rootView;
        this.backgroundView = backgroundView;
        this.couponView = couponView;
        this.couponGroup = couponGroup;
        this.ctaText = ctaText;
        this.guidelineTop = guidelineTop;
        this.guidelineStart = guidelineStart;
        this.guidelineEnd = guidelineEnd;
        this.guidelineBottom = guidelineBottom;
        this.guidelineMiddle = guidelineMiddle;
        this.guidelineInner = guidelineInner;
        this.legalGroup = legalGroup;
        this.legalText = legalText;
        this.imageView = imageView;
        this.imageCard = imageCard;
        this.imageBadge = imageBadge;
        this.badgeCard = badgeCard;
        this.logoImage = logoImage;
        this.spaceTop = spaceTop;
        this.spaceMiddle = spaceMiddle;
        this.spaceBottom = spaceBottom;
        this.spaceEnd = spaceEnd;
        this.titleText = titleText;
        this.volantaGroup = volantaGroup;
        this.volantaText = volantaText;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * The lookups run in a fixed order, from billboard_background first to volanta_text last, and
     * the first id that is missing is the one reported.
     */
    public static BillboardCouponBinding bind(View rootView) {
        // viewId is declared outside the labeled block so the code after the block can still read
        // the id of the lookup that failed.
        int viewId;

        // Each break leaves this block and skips the return, landing on the error path below with
        // viewId still set to the id just tried.
        missingId: {
            // backgroundView stays a plain View, so any view class under this id is accepted. The
            // later lookups cast to a concrete class and throw ClassCastException, not the
            // missing-id error, when the view found has another class.
            viewId = res.Ids.billboard_background;
            // findChildViewById yields null when no view with the id exists under rootView, and
            // that is the only case the null checks catch.
            View backgroundView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
            if (backgroundView == null) {
                break missingId;
            }

            // Assigning viewId before every lookup is what makes the error name the right view: if
            // coupon_view is absent, viewId holds coupon_view when the break runs.
            viewId = res.Ids.coupon_view;
            CouponView couponView = (CouponView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
            if (couponView == null) {
                break missingId;
            }

            viewId = res.Ids.coupon_group;
            Group couponGroup = (Group) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
            if (couponGroup == null) {
                break missingId;
            }

            viewId = res.Ids.cta_text;
            CtaTextView ctaText = (CtaTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
            if (ctaText == null) {
                break missingId;
            }

            viewId = res.Ids.guideline_top;
            Guideline guidelineTop = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
            if (guidelineTop == null) {
                break missingId;
            }

            viewId = res.Ids.guideline_start;
            Guideline guidelineStart = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
            if (guidelineStart == null) {
                break missingId;
            }

            viewId = res.Ids.guideline_end;
            Guideline guidelineEnd = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
            if (guidelineEnd == null) {
                break missingId;
            }

            viewId = res.Ids.guideline_bottom;
            Guideline guidelineBottom = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
            if (guidelineBottom == null) {
                break missingId;
            }

            viewId = res.Ids.guideline_middle;
            Guideline guidelineMiddle = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
            if (guidelineMiddle == null) {
                break missingId;
            }

            viewId = res.Ids.guideline_inner;
            Guideline guidelineInner = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
            if (guidelineInner == null) {
                break missingId;
            }

            viewId = res.Ids.legal_group;
            Group legalGroup = (Group) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
            if (legalGroup == null) {
                break missingId;
            }

            viewId = res.Ids.legal_text;
            LegalTextView legalText = (LegalTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
            if (legalText == null) {
                break missingId;
            }

            // imageView comes from the main_image id and imageCard from main_image_card.
            viewId = res.Ids.main_image;
            AspectRatioImageView imageView = (AspectRatioImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
            if (imageView == null) {
                break missingId;
            }

            viewId = res.Ids.main_image_card;
            CardView imageCard = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
            if (imageCard == null) {
                break missingId;
            }

            // imageBadge is read from the overlay_image id and badgeCard from badge_card, so the
            // field names do not tell you which ids the layout must define.
            viewId = res.Ids.overlay_image;
            ImageView imageBadge = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
            if (imageBadge == null) {
                break missingId;
            }

            viewId = res.Ids.badge_card;
            CardView badgeCard = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
            if (badgeCard == null) {
                break missingId;
            }

            viewId = res.Ids.logo_image;
            ImageView logoImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
            if (logoImage == null) {
                break missingId;
            }

            // The four Space views are required like every other view; a layout without one of
            // these ids fails here even though a Space shows no content.
            viewId = res.Ids.space_top;
            Space spaceTop = (Space) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
            if (spaceTop == null) {
                break missingId;
            }

            viewId = res.Ids.space_middle;
            Space spaceMiddle = (Space) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
            if (spaceMiddle == null) {
                break missingId;
            }

            viewId = res.Ids.space_bottom;
            Space spaceBottom = (Space) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
            if (spaceBottom == null) {
                break missingId;
            }

            viewId = res.Ids.space_end;
            Space spaceEnd = (Space) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
            if (spaceEnd == null) {
                break missingId;
            }

            viewId = res.Ids.title_text;
            TitleTextView titleText = (TitleTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
            if (titleText == null) {
                break missingId;
            }

            viewId = res.Ids.volanta_group;
            Group volantaGroup = (Group) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
            if (volantaGroup == null) {
                break missingId;
            }

            viewId = res.Ids.volanta_text;
            VolantaTextView volantaText = (VolantaTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
            if (volantaText == null) {
                break missingId;
            }

            // Reached only when all 24 lookups found a view, so every field of the returned
            // binding is non-null.
            return new BillboardCouponBinding(rootView, backgroundView, couponView, couponGroup, ctaText,
                guidelineTop, guidelineStart, guidelineEnd, guidelineBottom, guidelineMiddle, guidelineInner,
                legalGroup, legalText, imageView, imageCard, imageBadge, badgeCard, logoImage, spaceTop,
                spaceMiddle, spaceBottom, spaceEnd, titleText, volantaGroup, volantaText);
        }
        // getResourceName turns the numeric id into its full resource name, such as a
        // package-qualified id/coupon_view entry, which makes the message readable. It throws
        // Resources.NotFoundException if the id is unknown to rootView's resources.
        String missingId = rootView.getResources().getResourceName(viewId);
        // An unchecked exception, so callers are not forced to handle it; it signals a layout that
        // lacks a view this binding requires.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * A null parent throws at once with the message "parent" instead of inflating views that
     * nothing would hold.
     */
    public static BillboardCouponBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the new views to parent, so bind searches parent and
        // the binding's root becomes parent. Calling inflate twice on the same parent adds a
        // second copy of the views, and id lookups may then match the first copy.
        inflater.inflate(res.Layouts.billboard_coupon, parent);
        return bind(parent);
    }
}
