/*
 * Binds an inflated product card, exposing its container, groups, guidelines, title, subtitle,
 * price and footer texts, photo, badge views and two spacers as final fields. bind searches the
 * root for nineteen IDs in a fixed order and returns a populated binding only when every lookup
 * succeeds. Otherwise it throws naming the first ID it could not find. inflate adds the layout to
 * a required parent and binds that parent, so the parent becomes rootView.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.Ids;
import app.res.Layouts;

import com.quanerex.android.advertising.adn.presentation.base.AspectRatioImageView;
import com.quanerex.android.jaltebex.textview.SelteTec;

/**
 * View Binding para el layout product_card.
 */
@SuppressWarnings({"unused", "PMD.LongVariable"})
public final class ProductCardBinding implements ViewBinding {

    // The view passed to bind; when created through inflate this is the parent ViewGroup.
    @NonNull
    public final View rootView;

    // Filled from the container ID and typed as LinearLayout, so a view of another type with that
    // ID would fail the cast inside the lookup.
    @NonNull
    public final LinearLayout container;

    // Filled from the group ID; detailGroup and priceGroup come from detail_group and price_group.
    @NonNull
    public final Group group;
    
    @NonNull
    public final ImageView image;

    @NonNull
    public final Space spacerEnd;

    @NonNull
    public final Space spacerStart;

    // Filled from price_group, which bind looks up after price_text.
    @NonNull
    public final Group priceGroup;
    
    @NonNull
    public final SelteTec priceText;

    @NonNull
    public final Group detailGroup;

    // Filled from the photo ID, which CanvasItemBinding also reads.
    @NonNull
    public final AspectRatioImageView photo;
    
    @NonNull
    public final SelteTec subtitleText;

    // Filled from photo_card.
    @NonNull
    public final CardView photoCard;

    // Filled from badge_image; badgeCard and badgeIcon come from badge_card and badge_icon.
    @NonNull
    public final ImageView badgeImage;

    @NonNull
    public final CardView badgeCard;

    @NonNull
    public final ImageView badgeIcon;

    // Filled from footer_text, the last ID bind searches.
    @NonNull
    public final SelteTec footerText;

    // Filled from product_title.
    @NonNull
    public final SelteTec titleText;

    // Filled from start_guideline; endGuideline comes from end_guideline.
    @NonNull
    public final Guideline startGuideline;

    @NonNull
    public final Guideline endGuideline;

    // Parameter order follows bind's lookup order, not field declaration order, and bind must pass
    // its locals in exactly this sequence; several parameters share a type, such as the three
    // SelteTec texts and the three Group views, so a swap would compile.
    public ProductCardBinding(@NonNull final View rootView,
                              @NonNull final LinearLayout container,
                              @NonNull final Group group,
                              @NonNull final ImageView image,
                              @NonNull final SelteTec titleText,
                              @NonNull final Guideline startGuideline,
                              @NonNull final Guideline endGuideline,
                              @NonNull final Group detailGroup,
                              @NonNull final SelteTec subtitleText,
                              @NonNull final AspectRatioImageView photo,
                              @NonNull final CardView photoCard,
                              @NonNull final ImageView badgeImage,
                              @NonNull final CardView badgeCard,
                              @NonNull final ImageView badgeIcon,
                              @NonNull final Space spacerStart,
                              @NonNull final Space spacerEnd,
                              @NonNull final SelteTec priceText,
                              @NonNull final Group priceGroup,
                              @NonNull final SelteTec footerText) {
        this.rootView = rootView;
        this.container = container;
        this.group = group;
        this.image = image;
        this.titleText = titleText;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.detailGroup = detailGroup;
        this.subtitleText = subtitleText;
        this.photo = photo;
        this.photoCard = photoCard;
        this.badgeImage = badgeImage;
        this.badgeCard = badgeCard;
        this.badgeIcon = badgeIcon;
        this.spacerStart = spacerStart;
        this.spacerEnd = spacerEnd;
        this.priceText = priceText;
        this.priceGroup = priceGroup;
        this.footerText = footerText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    // Requires a root with all nineteen IDs among its descendants; it allocates a new binding on
    // each call.
    public static ProductCardBinding bind(@NonNull final View rootView) {
        // id is assigned before each lookup and left as is after a null result, so the throw names
        // the first missing ID; for example, if all views through photo are found but photo_card
        // is not, the message reports photo_card and the badge and later IDs are never searched.
        int id = Ids.container;
        final LinearLayout container = ViewBindings.findChildViewById(rootView, id);
        if (container != null) {
            id = Ids.group;
            final Group group = ViewBindings.findChildViewById(rootView, id);
            if (group != null) {
                id = Ids.image;
                final ImageView image = ViewBindings.findChildViewById(rootView, id);
                if (image != null) {
                    id = Ids.product_title;
                    final SelteTec titleText = ViewBindings.findChildViewById(rootView, id);
                    if (titleText != null) {
                        id = Ids.start_guideline;
                        final Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
                        if (startGuideline != null) {
                            id = Ids.end_guideline;
                            final Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
                            if (endGuideline != null) {
                                id = Ids.detail_group;
                                final Group detailGroup = ViewBindings.findChildViewById(rootView, id);
                                if (detailGroup != null) {
                                    id = Ids.subtitle_text;
                                    final SelteTec subtitleText = ViewBindings.findChildViewById(rootView, id);
                                    if (subtitleText != null) {
                                        id = Ids.photo;
                                        final AspectRatioImageView photo = ViewBindings.findChildViewById(rootView, id);
                                        if (photo != null) {
                                            id = Ids.photo_card;
                                            final CardView photoCard = ViewBindings.findChildViewById(rootView, id);
                                            if (photoCard != null) {
                                                id = Ids.badge_image;
                                                final ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
                                                if (badgeImage != null) {
                                                    id = Ids.badge_card;
                                                    final CardView badgeCard = ViewBindings.findChildViewById(rootView, id);
                                                    if (badgeCard != null) {
                                                        id = Ids.badge_icon;
                                                        final ImageView badgeIcon = ViewBindings.findChildViewById(rootView, id);
                                                        if (badgeIcon != null) {
                                                            id = Ids.spacer_start;
                                                            final Space spacerStart = ViewBindings.findChildViewById(rootView, id);
                                                            if (spacerStart != null) {
                                                                id = Ids.spacer_end;
                                                                final Space spacerEnd = ViewBindings.findChildViewById(rootView, id);
                                                                if (spacerEnd != null) {
                                                                    // price_text is searched before price_group,
                                                                    // matching the constructor's parameter order.
                                                                    id = Ids.price_text;
                                                                    final SelteTec priceText = ViewBindings.findChildViewById(rootView, id);
                                                                    if (priceText != null) {
                                                                        id = Ids.price_group;
                                                                        final Group priceGroup = ViewBindings.findChildViewById(rootView, id);
                                                                        if (priceGroup != null) {
                                                                            id = Ids.footer_text;
                                                                            final SelteTec footerText = ViewBindings.findChildViewById(rootView, id);
                                                                            if (footerText != null) {
                                                                                // Reached only when all nineteen lookups returned
                                                                                // non-null views.
                                                                                return new ProductCardBinding(
                                                                                        rootView, container, group, image,
                                                                                        titleText, startGuideline, endGuideline,
                                                                                        detailGroup, subtitleText, photo,
                                                                                        photoCard, badgeImage, badgeCard,
                                                                                        badgeIcon, spacerStart, spacerEnd,
                                                                                        priceText, priceGroup, footerText
                                                                                );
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
        // Every null lookup falls through the enclosing ifs to here; getResourceName turns the
        // integer in id into its resource name for the message.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // Attaches the product card layout to parent, then binds parent itself, so lookups search
    // everything under parent and rootView is parent.
    @NonNull
    public static ProductCardBinding inflate(@NonNull final LayoutInflater inflater,
                                             @NonNull final ViewGroup parent) {
        // The NonNull annotation does nothing at run time, so a null parent is rejected here with
        // an explicit NullPointerException before inflation.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // A non-null root with no attach flag makes LayoutInflater add the inflated views to
        // parent.
        inflater.inflate(Layouts.product_card, parent);
        // Because parent is bound, an existing child of parent that shares one of these IDs could
        // be returned by a lookup in place of the new view.
        return bind(parent);
    }
}
