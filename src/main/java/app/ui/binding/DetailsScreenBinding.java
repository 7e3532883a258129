/*
 * Gives typed, final references to the eighteen views of the details screen layout. inflate puts
 * the layout into a given parent and passes that parent to bind. bind resolves each view by id
 * through ViewLookup in a fixed order and throws on the first one that is absent. The finished
 * object returns that parent from getRoot, which overrides a method of ViewRootBinding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;

import app.resources.LayoutIds;
import app.resources.StringIds;
import views.ViewLookup;
import views.ViewRootBinding;

import com.quanerex.android.mplay_tv.app.uicomponents.component.button.MPlayButtonComponent;
import com.quanerex.android.mplay_tv.app.uicomponents.groupcomponent.SliderComponent;

/**
 * Implements ViewRootBinding and resolves views through ViewLookup, where the other bindings here
 * use the androidx ViewBinding and ViewBindings types.
 */
public final class DetailsScreenBinding implements ViewRootBinding {

    public final MPlayButtonComponent actionButton;
    public final CardView cardView;
    public final View divider;
    public final Guideline guidelineBottom;
    public final Guideline guidelineCenter;
    public final Guideline guidelineEnd;
    public final Guideline guidelineExtra;
    public final Guideline guidelineStart;
    public final Guideline guidelineTop;
    public final SliderComponent slider;
    public final View overlay;
    public final TextView titleText;
    public final TextView posterTitle;
    public final ImageView logoImage;
    public final TextView durationText;
    public final ImageView posterImage;
    public final TextView ratingText;
    public final TextView subtitleText;
    /**
     * When the instance comes from inflate, this holds the parent ViewGroup the layout was
     * inflated into, because bind receives that parent.
     */
    public final View rootView;

    /**
     * The parameter order follows bind's lookup order, not the field declaration order. Several
     * parameters share a type, such as five Guidelines and five TextViews, so passing two of them
     * in swapped positions compiles but binds the wrong views.
     */
    public DetailsScreenBinding(View rootView, TextView titleText, TextView subtitleText,
            View divider, View overlay, Guideline guidelineTop, Guideline guidelineStart,
            Guideline guidelineEnd, Guideline guidelineBottom, Guideline guidelineCenter,
            SliderComponent slider, Guideline guidelineExtra, MPlayButtonComponent actionButton,
            CardView cardView, ImageView posterImage, TextView posterTitle, ImageView logoImage,
            TextView durationText, TextView ratingText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.divider = divider;
        this.overlay = overlay;
        this.guidelineTop = guidelineTop;
        this.guidelineStart = guidelineStart;
        this.guidelineEnd = guidelineEnd;
        this.guidelineBottom = guidelineBottom;
        this.guidelineCenter = guidelineCenter;
        this.slider = slider;
        this.guidelineExtra = guidelineExtra;
        this.actionButton = actionButton;
        this.cardView = cardView;
        this.posterImage = posterImage;
        this.posterTitle = posterTitle;
        this.logoImage = logoImage;
        this.durationText = durationText;
        this.ratingText = ratingText;
    }

    public static DetailsScreenBinding bind(View view) {
        // id is reassigned right before each lookup. When a lookup returns null, it still names
        // that view, and the exception message depends on this.
        int id = LayoutIds.detailsTitleText;
        // The cast runs before the null check. A null result passes the cast and is then caught by
        // the check, but a view of a different class throws ClassCastException instead of the
        // missing-view exception.
        TextView titleText = (TextView) ViewLookup.findChildViewById(view, id);
        if (titleText != null) {
            id = LayoutIds.detailsSubtitleText;
            TextView subtitleText = (TextView) ViewLookup.findChildViewById(view, id);
            if (subtitleText != null) {
                id = LayoutIds.detailsDivider;
                View divider = ViewLookup.findChildViewById(view, id);
                if (divider != null) {
                    id = LayoutIds.detailsOverlay;
                    View overlay = ViewLookup.findChildViewById(view, id);
                    if (overlay != null) {
                        id = LayoutIds.detailsGuidelineTop;
                        Guideline guidelineTop = (Guideline) ViewLookup.findChildViewById(view, id);
                        if (guidelineTop != null) {
                            id = LayoutIds.detailsGuidelineStart;
                            Guideline guidelineStart = (Guideline) ViewLookup.findChildViewById(view, id);
                            if (guidelineStart != null) {
                                id = LayoutIds.detailsGuidelineEnd;
                                Guideline guidelineEnd = (Guideline) ViewLookup.findChildViewById(view, id);
                                if (guidelineEnd != null) {
                                    id = LayoutIds.detailsGuidelineBottom;
                                    Guideline guidelineBottom = (Guideline) ViewLookup.findChildViewById(view, id);
                                    if (guidelineBottom != null) {
                                        id = LayoutIds.detailsGuidelineCenter;
                                        Guideline guidelineCenter = (Guideline) ViewLookup.findChildViewById(view, id);
                                        if (guidelineCenter != null) {
                                            // The slider is looked up between the center guideline
                                            // and the extra guideline. If both are missing, only
                                            // the slider is reported, because the chain stops at
                                            // the first gap.
                                            id = LayoutIds.detailsSlider;
                                            SliderComponent slider = (SliderComponent) ViewLookup.findChildViewById(view, id);
                                            if (slider != null) {
                                                id = LayoutIds.detailsGuidelineExtra;
                                                Guideline guidelineExtra = (Guideline) ViewLookup.findChildViewById(view, id);
                                                if (guidelineExtra != null) {
                                                    id = LayoutIds.detailsActionButton;
                                                    // A view found under this id must be an
                                                    // MPlayButtonComponent or a subclass of it, or the
                                                    // cast fails.
                                                    MPlayButtonComponent actionButton = (MPlayButtonComponent) ViewLookup.findChildViewById(view, id);
                                                    if (actionButton != null) {
                                                        id = LayoutIds.detailsCardView;
                                                        CardView cardView = (CardView) ViewLookup.findChildViewById(view, id);
                                                        if (cardView != null) {
                                                            id = LayoutIds.detailsPosterImage;
                                                            ImageView posterImage = (ImageView) ViewLookup.findChildViewById(view, id);
                                                            if (posterImage != null) {
                                                                id = LayoutIds.detailsPosterTitle;
                                                                TextView posterTitle = (TextView) ViewLookup.findChildViewById(view, id);
                                                                if (posterTitle != null) {
                                                                    id = LayoutIds.detailsLogoImage;
                                                                    ImageView logoImage = (ImageView) ViewLookup.findChildViewById(view, id);
                                                                    if (logoImage != null) {
                                                                        id = LayoutIds.detailsDurationText;
                                                                        TextView durationText = (TextView) ViewLookup.findChildViewById(view, id);
                                                                        if (durationText != null) {
                                                                            id = LayoutIds.detailsRatingText;
                                                                            TextView ratingText = (TextView) ViewLookup.findChildViewById(view, id);
                                                                            if (ratingText != null) {
                                                                                // Reached only when all eighteen lookups returned
                                                                                // non-null. The constructor receives the views in
                                                                                // the same order they were resolved.
                                                                                return new DetailsScreenBinding(view, titleText, subtitleText, divider, overlay, guidelineTop, guidelineStart, guidelineEnd, guidelineBottom, guidelineCenter, slider, guidelineExtra, actionButton, cardView, posterImage, posterTitle, logoImage, durationText, ratingText);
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
            }
        }
        // Every failed lookup ends here. For example, if the card view is absent, the title
        // through action button lookups succeed, id stays detailsCardView, getResourceName renders
        // it as a resource name, and the poster, logo, duration and rating views are never looked
        // up.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * The parent must be non-null. The layout is inflated into it, and bind searches the parent
     * rather than a separate inflated root.
     */
    public static DetailsScreenBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        if (viewGroup != null) {
            // With a non-null root, the two-argument inflate attaches the inflated views to
            // viewGroup. They are already children of the parent when bind searches it.
            layoutInflater.inflate(StringIds.detailsScreen, viewGroup);
            return bind(viewGroup);
        }
        // A null parent fails here, before any inflation.
        throw new NullPointerException("parent");
    }

    @Override
    public View getRoot() {
        // Returns the plain View type. For instances built by inflate, this is the parent that was
        // passed in.
        return this.rootView;
    }
}
