/*
 * Binds the sixteen child views of the thumbnail card layout to typed final fields, including two
 * CardView fields, card and imageCard. inflate adds the layout's views directly into a required
 * non-null parent and binds that parent, so root is the parent rather than a new view. bind looks
 * up the ids in field order and throws NullPointerException naming the first absent one. No
 * binding is built until all ids are found. indicator and overlay are plain View fields, so only
 * View methods are available on them without a cast.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Guideline;

import resources.Ids;
import resources.Layouts;

/**
 * Fields come in the layout's lookup order, with guidelines interleaved among the content views
 * rather than grouped at the end.
 */
public final class ThumbnailCardBinding implements androidx.viewbinding.ViewBinding {

    /**
     * Root view of this binding.
     */
    public final View root;

    /**
     * Found by Ids.indicator and typed only as View.
     */
    public final View indicator;

    public final Guideline guideline1;

    /**
     * Uses the same Ids.badge constant as the badge card binding.
     */
    public final com.quanerex.android.jaltebex.badge.AndesBadgeIconPill badge;

    /**
     * Found by Ids.card, a separate CardView from imageCard.
     */
    public final androidx.cardview.widget.CardView card;

    public final com.quanerex.android.jaltebex.textview.SelteTec title;

    public final Guideline guideline2;

    /**
     * Found by Ids.overlay and typed only as View, like indicator.
     */
    public final View overlay;

    public final Guideline guideline3;

    public final Guideline guideline4;

    /**
     * Found by Ids.imageContainer, not the Ids.container used by the badge card binding.
     */
    public final android.widget.FrameLayout container;

    /**
     * Found by Ids.imageCard; distinct from card and required on its own.
     */
    public final androidx.cardview.widget.CardView imageCard;

    /**
     * Found by Ids.thumbnailImage, not the Ids.image used by the badge card binding.
     */
    public final ImageView image;

    public final Guideline guideline5;

    /**
     * Holds the view with Ids.commonGuideline rather than a thumbnailGuideline id.
     */
    public final Guideline guideline6;

    public final Guideline guideline7;

    public final Guideline guideline8;

    /**
     * Assigns all seventeen arguments without null checks. bind is the path that ensures the
     * sixteen child views exist.
     */
    public ThumbnailCardBinding(final View root, final View indicator, final Guideline guideline1, final com.quanerex.android.jaltebex.badge.AndesBadgeIconPill badge, final androidx.cardview.widget.CardView card, final com.quanerex.android.jaltebex.textview.SelteTec title, final Guideline guideline2, final View overlay, final Guideline guideline3, final Guideline guideline4, final android.widget.FrameLayout container, final androidx.cardview.widget.CardView imageCard, final ImageView image, final Guideline guideline5, final Guideline guideline6, final Guideline guideline7, final Guideline guideline8) {
        this.root = root;
        this.indicator = indicator;
        this.guideline1 = guideline1;
        this.badge = badge;
        this.card = card;
        this.title = title;
        this.guideline2 = guideline2;
        this.overlay = overlay;
        this.guideline3 = guideline3;
        this.guideline4 = guideline4;
        this.container = container;
        this.imageCard = imageCard;
        this.image = image;
        this.guideline5 = guideline5;
        this.guideline6 = guideline6;
        this.guideline7 = guideline7;
        this.guideline8 = guideline8;
    }

    /**
     * Returns the bound view, which after inflate is the caller's parent.
     */
    @Override
    public View getRoot() {
        return root;
    }

    /**
     * Throws NullPointerException("parent") before inflating when parent is null, because the
     * views are attached straight into parent and parent is what gets bound.
     */
    public static ThumbnailCardBinding inflate(final LayoutInflater inflater, final ViewGroup parent) {

        if (parent == null) {
            throw new NullPointerException("parent");
        }

        // The two-argument inflate attaches the inflated views to parent, so the following
        // bind(parent) can find them.
        inflater.inflate(Layouts.thumbnailCard, parent);
        return bind(parent);
    }

    /**
     * Checks the sixteen ids in field order and stops at the first missing one with "Missing
     * required view with ID: " plus its resource name. componentView is stored as root with no
     * type check.
     */
    public static ThumbnailCardBinding bind(final View componentView) {

        // Records the current id so the failure message names the missing one.
        int viewId;

        viewId = Ids.indicator;
        final View indicator = androidx.viewbinding.ViewBindings.findChildViewById(componentView, viewId);
        if (indicator == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(componentView.getResources().getResourceName(viewId)));
        }

        viewId = Ids.thumbnailGuideline1;
        final Guideline guideline1 = androidx.viewbinding.ViewBindings.findChildViewById(componentView, viewId);
        if (guideline1 == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(componentView.getResources().getResourceName(viewId)));
        }

        viewId = Ids.badge;
        final com.quanerex.android.jaltebex.badge.AndesBadgeIconPill badge = androidx.viewbinding.ViewBindings.findChildViewById(componentView, viewId);
        if (badge == null) {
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

        viewId = Ids.thumbnailGuideline2;
        final Guideline guideline2 = androidx.viewbinding.ViewBindings.findChildViewById(componentView, viewId);
        if (guideline2 == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(componentView.getResources().getResourceName(viewId)));
        }

        viewId = Ids.overlay;
        final View overlay = androidx.viewbinding.ViewBindings.findChildViewById(componentView, viewId);
        if (overlay == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(componentView.getResources().getResourceName(viewId)));
        }

        viewId = Ids.thumbnailGuideline3;
        final Guideline guideline3 = androidx.viewbinding.ViewBindings.findChildViewById(componentView, viewId);
        if (guideline3 == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(componentView.getResources().getResourceName(viewId)));
        }

        viewId = Ids.thumbnailGuideline4;
        final Guideline guideline4 = androidx.viewbinding.ViewBindings.findChildViewById(componentView, viewId);
        if (guideline4 == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(componentView.getResources().getResourceName(viewId)));
        }

        viewId = Ids.imageContainer;
        final android.widget.FrameLayout container = androidx.viewbinding.ViewBindings.findChildViewById(componentView, viewId);
        if (container == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(componentView.getResources().getResourceName(viewId)));
        }

        viewId = Ids.imageCard;
        final androidx.cardview.widget.CardView imageCard = androidx.viewbinding.ViewBindings.findChildViewById(componentView, viewId);
        if (imageCard == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(componentView.getResources().getResourceName(viewId)));
        }

        viewId = Ids.thumbnailImage;
        final android.widget.ImageView image = androidx.viewbinding.ViewBindings.findChildViewById(componentView, viewId);
        if (image == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(componentView.getResources().getResourceName(viewId)));
        }

        viewId = Ids.thumbnailGuideline5;
        final Guideline guideline5 = androidx.viewbinding.ViewBindings.findChildViewById(componentView, viewId);
        if (guideline5 == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(componentView.getResources().getResourceName(viewId)));
        }

        // guideline6 takes the shared Ids.commonGuideline, which the badge card binding also
        // requires.
        viewId = Ids.commonGuideline;
        final Guideline guideline6 = androidx.viewbinding.ViewBindings.findChildViewById(componentView, viewId);
        if (guideline6 == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(componentView.getResources().getResourceName(viewId)));
        }

        // From here each field number is one above its id's number: guideline7 takes
        // thumbnailGuideline6, and guideline8 takes thumbnailGuideline7.
        viewId = Ids.thumbnailGuideline6;
        final Guideline guideline7 = androidx.viewbinding.ViewBindings.findChildViewById(componentView, viewId);
        if (guideline7 == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(componentView.getResources().getResourceName(viewId)));
        }

        viewId = Ids.thumbnailGuideline7;
        final Guideline guideline8 = androidx.viewbinding.ViewBindings.findChildViewById(componentView, viewId);
        if (guideline8 == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(componentView.getResources().getResourceName(viewId)));
        }

        // Reached only after all sixteen lookups succeed; componentView becomes root unchanged.
        return new ThumbnailCardBinding(componentView, indicator, guideline1, badge, card, title, guideline2, overlay, guideline3, guideline4, container, imageCard, image, guideline5, guideline6, guideline7, guideline8);
    }
}
