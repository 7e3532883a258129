/*
 * Binds the item_summary layout to nine typed fields and the root, using plain TextView for its
 * text views. bind checks ids in order beneath the root and returns only when all of them are
 * present; the first missing id ends the lookups with a NullPointerException naming it. inflate
 * adds the layout to a non-null parent and binds that parent, so getRoot returns the parent.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ItemSummaryBinding implements androidx.viewbinding.ViewBinding {
    public final View rootView;
    public final ConstraintLayout contentLayout;
    public final LinearLayout actionsLayout;
    /**
     * The TextView casts accept a TextView or any subclass under header_title, label_text and
     * secondary_text.
     */
    public final TextView titleText;
    public final ImageView iconImage;
    public final RecyclerView itemsList;
    public final CardView thumbnailCard;
    public final ImageView thumbnailImage;
    public final TextView subtitleText;
    public final TextView priceText;

    /**
     * No checks run here; bind is the path that guarantees non-null arguments.
     */
    public ItemSummaryBinding(
        View rootView,
        ConstraintLayout contentLayout,
        LinearLayout actionsLayout,
        TextView titleText,
        ImageView iconImage,
        RecyclerView itemsList,
        CardView thumbnailCard,
        ImageView thumbnailImage,
        TextView subtitleText,
        TextView priceText
    ) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.actionsLayout = actionsLayout;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.itemsList = itemsList;
        this.thumbnailCard = thumbnailCard;
        this.thumbnailImage = thumbnailImage;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ItemSummaryBinding bind(View rootView) {
        int viewId;

        missingId: {
            // Unlike ItemDetailBinding, the lookups start at content_layout and never read
            // icon_image, so a layout without that id still binds.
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
            TextView titleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
            if (titleText == null) {
                break missingId;
            }

            // iconImage here comes from item_icon; in ItemDetailBinding, iconImage comes from
            // icon_image and item_icon fills imageView.
            viewId = res.Ids.item_icon;
            ImageView iconImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
            if (iconImage == null) {
                break missingId;
            }

            viewId = res.Ids.items_list;
            RecyclerView itemsList = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
            if (itemsList == null) {
                break missingId;
            }

            viewId = res.Ids.thumbnail_card;
            CardView thumbnailCard = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
            if (thumbnailCard == null) {
                break missingId;
            }

            viewId = res.Ids.thumbnail_image;
            ImageView thumbnailImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
            if (thumbnailImage == null) {
                break missingId;
            }

            // subtitleText is filled from label_text and priceText from secondary_text, the
            // reverse of ItemDetailBinding's mapping.
            viewId = res.Ids.label_text;
            TextView subtitleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
            if (subtitleText == null) {
                break missingId;
            }

            viewId = res.Ids.secondary_text;
            TextView priceText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
            if (priceText == null) {
                break missingId;
            }

            // All nine lookups succeeded, so every field of the returned binding is non-null.
            return new ItemSummaryBinding(rootView, contentLayout, actionsLayout, titleText, iconImage, itemsList,
                thumbnailCard, thumbnailImage, subtitleText, priceText);
        }
        // viewId names the lookup that failed; for example, if only the secondary_text view is
        // absent, the message names secondary_text after the eight earlier lookups pass.
        String missingId = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ItemSummaryBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches item_summary's views to parent, which bind then
        // searches as the root.
        inflater.inflate(res.Layouts.item_summary, parent);
        return bind(parent);
    }
}
