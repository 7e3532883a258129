/*
 * Binds an inflated canvas card, collecting its title and text views, the main photo, two logo
 * cards with their images, one canvas image and ten Space views. bind searches the root for each
 * ID in a fixed order and throws naming the first ID it cannot find. inflate adds the layout's
 * views to a required parent and then runs bind on that parent, so the parent becomes the
 * binding's root. Several fields are filled from IDs whose names differ from the field names; the
 * constructor's assignments define that mapping.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.Ids;
import app.res.Layouts;

import com.quanerex.android.advertising.adn.presentation.base.AspectRatioImageView;
import com.quanerex.android.jaltebex.textview.SelteTec;
import com.quanerex.android.everest_canvas.core.component.CanvasImageView;

/**
 * View Binding para el layout canvas_item.
 */
@SuppressWarnings({"unused", "PMD.LongVariable"})
public final class CanvasItemBinding implements ViewBinding {

    // The view bind was called with; after inflate this is the parent ViewGroup, not a view from
    // the layout.
    @NonNull
    public final View rootView;

    // Filled from the spacer_1 lookup; spaceTitleTop and spaceIconStart come from spacer_2 and
    // spacer_3.
    @NonNull
    public final Space spaceImageBottom;

    @NonNull
    public final Space spaceTitleTop;

    @NonNull
    public final Space spaceIconStart;

    // spacer4 to spacer10 are filled from spacer_4 to spacer_10 in the same order.
    @NonNull
    public final Space spacer4;

    @NonNull
    public final Space spacer5;

    @NonNull
    public final Space spacer6;

    @NonNull
    public final Space spacer7;

    @NonNull
    public final Space spacer8;

    @NonNull
    public final Space spacer9;

    @NonNull
    public final Space spacer10;

    // Filled from canvas_card, the card holding primaryLogoImageView.
    @NonNull
    public final CardView primaryLogoCardView;

    // Filled from badge_card, the card holding secondaryLogoImageView.
    @NonNull
    public final CardView secondaryLogoCardView;
    
    // Filled from the photo ID.
    @NonNull    
    public final AspectRatioImageView mainImageView;
    

    // Bound from canvas_image. The logos come from canvas_card_image and badge_canvas_image.
    @NonNull
    public final CanvasImageView icon;
    
    @NonNull    
    public final CanvasImageView primaryLogoImageView;

    @NonNull
    public final CanvasImageView secondaryLogoImageView;

    // Filled from the caption_text ID.
    @NonNull
    public final SelteTec sponsoredTextView;

    // Filled from the price_text ID, not from an ID named after volanta.
    @NonNull
    public final SelteTec volantaTextView;

    // Bound from the footer_text ID.
    @NonNull
    public final SelteTec ctaLegalTextView;

    // Filled from canvas_title.
    @NonNull
    public final SelteTec titleTextView;

    // Parameters are named after bind's local variables rather than the fields, so the positional
    // order here must match the call in bind; swapping two parameters of the same type compiles
    // but sends a view to the wrong field.
    public CanvasItemBinding(@NonNull final View rootView,
                             @NonNull final SelteTec titleText,
                             @NonNull final CanvasImageView canvasImage,
                             @NonNull final AspectRatioImageView photo,
                             @NonNull final CardView photoCard,
                             @NonNull final CanvasImageView secondImage,
                             @NonNull final CardView secondCard,
                             @NonNull final CanvasImageView thirdImage,
                             @NonNull final Space spacer1,
                             @NonNull final Space spacer2,
                             @NonNull final Space spacer3,
                             @NonNull final Space spacer4,
                             @NonNull final Space spacer5,
                             @NonNull final Space spacer6,
                             @NonNull final Space spacer7,
                             @NonNull final Space spacer8,
                             @NonNull final Space spacer9,
                             @NonNull final Space spacer10,
                             @NonNull final SelteTec captionText,
                             @NonNull final SelteTec priceText,
                             @NonNull final SelteTec subtitleText) {
        this.rootView = rootView;
        this.titleTextView = titleText;
        this.icon = canvasImage;
        this.mainImageView = photo;
        this.primaryLogoCardView = photoCard;
        this.primaryLogoImageView = secondImage;
        this.secondaryLogoCardView = secondCard;
        this.secondaryLogoImageView = thirdImage;
        this.spaceImageBottom = spacer1;
        this.spaceTitleTop = spacer2;
        this.spaceIconStart = spacer3;
        this.spacer4 = spacer4;
        this.spacer5 = spacer5;
        this.spacer6 = spacer6;
        this.spacer7 = spacer7;
        this.spacer8 = spacer8;
        this.spacer9 = spacer9;
        this.spacer10 = spacer10;
        // caption_text, price_text and footer_text results land in the sponsored, volanta and
        // legal fields in that order.
        this.sponsoredTextView = captionText;
        this.volantaTextView = priceText;
        this.ctaLegalTextView = subtitleText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    // Takes a root whose descendants include all 21 required IDs; it allocates a new binding on
    // each call.
    public static CanvasItemBinding bind(@NonNull final View rootView) {
        // id is updated just before each lookup, so after a failure it still holds the ID that
        // came back null; for example, if everything through spacer_4 is found but spacer_5 is
        // not, the message names spacer_5 and the later IDs are never searched.
        int id = Ids.canvas_title;
        final SelteTec titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText != null) {
            id = Ids.canvas_image;
            final CanvasImageView canvasImage = ViewBindings.findChildViewById(rootView, id);
            if (canvasImage != null) {
                // The photo ID is also used by ProductCardBinding, so the same ID can be bound
                // from either layout.
                id = Ids.photo;
                final AspectRatioImageView photo = ViewBindings.findChildViewById(rootView, id);
                if (photo != null) {
                    id = Ids.canvas_card;
                    final CardView photoCard = ViewBindings.findChildViewById(rootView, id);
                    if (photoCard != null) {
                        id = Ids.canvas_card_image;
                        final CanvasImageView secondImage = ViewBindings.findChildViewById(rootView, id);
                        if (secondImage != null) {
                            id = Ids.badge_card;
                            final CardView secondCard = ViewBindings.findChildViewById(rootView, id);
                            if (secondCard != null) {
                                id = Ids.badge_canvas_image;
                                final CanvasImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
                                if (thirdImage != null) {
                                    id = Ids.spacer_1;
                                    final Space spacer1 = ViewBindings.findChildViewById(rootView, id);
                                    if (spacer1 != null) {
                                        id = Ids.spacer_2;
                                        final Space spacer2 = ViewBindings.findChildViewById(rootView, id);
                                        if (spacer2 != null) {
                                            id = Ids.spacer_3;
                                            final Space spacer3 = ViewBindings.findChildViewById(rootView, id);
                                            if (spacer3 != null) {
                                                id = Ids.spacer_4;
                                                final Space spacer4 = ViewBindings.findChildViewById(rootView, id);
                                                if (spacer4 != null) {
                                                    id = Ids.spacer_5;
                                                    final Space spacer5 = ViewBindings.findChildViewById(rootView, id);
                                                    if (spacer5 != null) {
                                                        id = Ids.spacer_6;
                                                        final Space spacer6 = ViewBindings.findChildViewById(rootView, id);
                                                        if (spacer6 != null) {
                                                            id = Ids.spacer_7;
                                                            final Space spacer7 = ViewBindings.findChildViewById(rootView, id);
                                                            if (spacer7 != null) {
                                                                id = Ids.spacer_8;
                                                                final Space spacer8 = ViewBindings.findChildViewById(rootView, id);
                                                                if (spacer8 != null) {
                                                                    id = Ids.spacer_9;
                                                                    final Space spacer9 = ViewBindings.findChildViewById(rootView, id);
                                                                    if (spacer9 != null) {
                                                                        id = Ids.spacer_10;
                                                                        final Space spacer10 = ViewBindings.findChildViewById(rootView, id);
                                                                        if (spacer10 != null) {
                                                                            id = Ids.caption_text;
                                                                            final SelteTec captionText = ViewBindings.findChildViewById(rootView, id);
                                                                            if (captionText != null) {
                                                                                id = Ids.price_text;
                                                                                final SelteTec priceText = ViewBindings.findChildViewById(rootView, id);
                                                                                if (priceText != null) {
                                                                                    id = Ids.footer_text;
                                                                                    final SelteTec subtitleText = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (subtitleText != null) {
                                                                                        // Reached only when all 21 lookups returned non-null
                                                                                        // views; each local variable is passed in the
                                                                                        // constructor's positional order.
                                                                                        return new CanvasItemBinding(rootView, titleText, canvasImage, photo, photoCard, secondImage, secondCard, thirdImage, spacer1, spacer2, spacer3, spacer4, spacer5, spacer6, spacer7, spacer8, spacer9, spacer10, captionText, priceText, subtitleText);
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
            }
        }
        // Any null result falls through every enclosing if to here, and getResourceName turns the
        // integer left in id into a readable resource name.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // Attaches the layout to parent and binds the parent itself, so the returned binding's root is
    // parent and its lookups search everything under parent.
    @NonNull
    public static CanvasItemBinding inflate(@NonNull final LayoutInflater inflater,
                                            @NonNull final ViewGroup parent) {
        // The NonNull annotation is not checked at run time, so this gives an explicit
        // NullPointerException with the message parent before inflation is attempted.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null root and no attach flag, LayoutInflater adds the inflated views to
        // parent.
        inflater.inflate(Layouts.canvas_item, parent);
        // bind runs on parent, so if parent already holds another view with one of these IDs, the
        // lookup may return that view instead.
        return bind(parent);
    }
}
