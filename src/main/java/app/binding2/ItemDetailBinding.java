/*
 * Binds the item_detail layout to ten typed fields plus the root, which is the view given to bind.
 * bind checks each id in order beneath the root and casts each view it finds. Its three text
 * fields must be SelteTec views, so a layout that uses another view class under those ids fails
 * with ClassCastException instead of the missing-view error. The first absent id ends the lookups
 * with a NullPointerException naming it.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.quanerex.android.jaltebex.textview.SelteTec;

/**
 * Typed references for the item_detail layout. It uses the same ids as the summary binding, but
 * with SelteTec for its text fields.
 */
public final class ItemDetailBinding implements androidx.viewbinding.ViewBinding {
    /**
     * getRoot returns this view; when the binding was built by inflate, it is the parent passed
     * there.
     */
    public final View rootView;
    public final ImageView iconImage;
    public final ConstraintLayout contentLayout;
    public final LinearLayout actionsLayout;
    public final SelteTec titleText;
    public final ImageView imageView;
    public final RecyclerView itemsList;
    public final CardView cardView;
    public final ImageView badgeImage;
    public final SelteTec priceText;
    public final SelteTec subtitleText;

    /**
     * No checks run here; only bind guarantees that all ten view arguments are non-null. Three
     * parameters are SelteTec and three are ImageView, so swapping same-typed arguments still
     * compiles.
     */
    public ItemDetailBinding(
        View rootView,
        ImageView iconImage,
        ConstraintLayout contentLayout,
        LinearLayout actionsLayout,
        SelteTec titleText,
        ImageView imageView,
        RecyclerView itemsList,
        CardView cardView,
        ImageView badgeImage,
        SelteTec priceText,
        SelteTec subtitleText
    ) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.contentLayout = contentLayout;
        this.actionsLayout = actionsLayout;
        this.titleText = titleText;
        this.imageView = imageView;
        this.itemsList = itemsList;
        this.cardView = cardView;
        this.badgeImage = badgeImage;
        this.priceText = priceText;
        this.subtitleText = subtitleText;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ItemDetailBinding bind(View rootView) {
        int viewId;

        missingId: {
            // icon_image is tried first, so a layout that lacks it fails here before any other id
            // is checked; ItemSummaryBinding does not read this id.
            viewId = res.Ids.icon_image;
            ImageView iconImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
            if (iconImage == null) {
                break missingId;
            }

            viewId = res.Ids.content_layout;
            ConstraintLayout contentLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
            if (contentLayout == null) {
                break missingId;
            }

            viewId = res.Ids.actions_layout;
            LinearLayout actionsLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
            if (actionsLayout == null) {
                break missingId;
            }

            viewId = res.Ids.header_title;
            // The header_title view must be an SelteTec here. A layout that gives it a plain
            // TextView fails at this cast.
            SelteTec titleText = (SelteTec) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
            if (titleText == null) {
                break missingId;
            }

            // The item_icon id fills the field named imageView, while iconImage above comes from
            // icon_image.
            viewId = res.Ids.item_icon;
            ImageView imageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
            if (imageView == null) {
                break missingId;
            }

            viewId = res.Ids.items_list;
            RecyclerView itemsList = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
            if (itemsList == null) {
                break missingId;
            }

            // cardView is read from thumbnail_card, and badgeImage just below comes from
            // thumbnail_image.
            viewId = res.Ids.thumbnail_card;
            CardView cardView = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
            if (cardView == null) {
                break missingId;
            }

            viewId = res.Ids.thumbnail_image;
            ImageView badgeImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
            if (badgeImage == null) {
                break missingId;
            }

            // priceText comes from label_text and subtitleText from secondary_text.
            // ItemSummaryBinding maps these two ids the other way round, so check the id when
            // moving code between the two bindings.
            viewId = res.Ids.label_text;
            SelteTec priceText = (SelteTec) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
            if (priceText == null) {
                break missingId;
            }

            viewId = res.Ids.secondary_text;
            SelteTec subtitleText = (SelteTec) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
            if (subtitleText == null) {
                break missingId;
            }

            // Built only after all ten lookups succeed, in the constructor's parameter order.
            return new ItemDetailBinding(rootView, iconImage, contentLayout, actionsLayout, titleText, imageView,
                itemsList, cardView, badgeImage, priceText, subtitleText);
        }
        // viewId holds the id whose lookup returned null, and getResourceName gives its full name
        // for the message.
        String missingId = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ItemDetailBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // parent receives the inflated views and serves as the root for bind.
        inflater.inflate(res.Layouts.item_detail, parent);
        return bind(parent);
    }
}
