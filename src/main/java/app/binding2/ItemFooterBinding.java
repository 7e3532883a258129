/*
 * Binds the item_footer layout to thirteen typed view fields plus the root. bind walks the ids in
 * a fixed order beneath the root and casts each view it finds to its expected class, including
 * AndesButton, SelteTec and CanvasImageView; a view of another class under one of these ids throws
 * ClassCastException. When an id finds no view, the lookups stop and a NullPointerException names
 * that id, so a returned binding has every field set. inflate attaches the layout to a non-null
 * parent and binds that parent.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.quanerex.android.jaltebex.button.AndesButton;
import com.quanerex.android.jaltebex.textview.SelteTec;
import com.quanerex.android.everest_canvas.core.component.CanvasImageView;

public final class ItemFooterBinding implements androidx.viewbinding.ViewBinding {
    public final View rootView;
    public final ImageView iconImage;
    /**
     * There are two ConstraintLayout fields: contentLayout from content_layout and footerLayout
     * from footer_layout.
     */
    public final ConstraintLayout contentLayout;
    public final AndesButton actionButton;
    public final SelteTec titleText;
    public final Space spacer;
    public final ConstraintLayout footerLayout;
    public final RecyclerView itemsList;
    public final CardView cardView;
    public final CanvasImageView canvasImage;
    public final SelteTec labelText;
    public final SelteTec valueText;
    public final SelteTec footnoteText;
    public final LinearLayout buttonsLayout;

    /**
     * The constructor stores its arguments unchecked. With two ConstraintLayout and four SelteTec
     * parameters, a swap among them compiles and silently points a field at the wrong view.
     */
    public ItemFooterBinding(
        View rootView,
        ImageView iconImage,
        ConstraintLayout contentLayout,
        AndesButton actionButton,
        SelteTec titleText,
        Space spacer,
        ConstraintLayout footerLayout,
        RecyclerView itemsList,
        CardView cardView,
        CanvasImageView canvasImage,
        SelteTec labelText,
        SelteTec valueText,
        SelteTec footnoteText,
        LinearLayout buttonsLayout
    ) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.contentLayout = contentLayout;
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.spacer = spacer;
        this.footerLayout = footerLayout;
        this.itemsList = itemsList;
        this.cardView = cardView;
        this.canvasImage = canvasImage;
        this.labelText = labelText;
        this.valueText = valueText;
        this.footnoteText = footnoteText;
        this.buttonsLayout = buttonsLayout;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ItemFooterBinding bind(View rootView) {
        int viewId;

        missingId: {
            // The ids icon_image, content_layout, items_list, thumbnail_card, thumbnail_image and
            // label_text are also read by ItemDetailBinding, so renaming one of them changes what
            // both bindings look up.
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

            // actionButton must be an AndesButton; any other view class under action_button fails
            // at this cast.
            viewId = res.Ids.action_button;
            AndesButton actionButton = (AndesButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
            if (actionButton == null) {
                break missingId;
            }

            // titleText is read from footer_title, not the header_title id used by the item
            // bindings.
            viewId = res.Ids.footer_title;
            SelteTec titleText = (SelteTec) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
            if (titleText == null) {
                break missingId;
            }

            // footer_spacer is required like every other id, so a layout without it fails here
            // even though a Space shows nothing.
            viewId = res.Ids.footer_spacer;
            Space spacer = (Space) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
            if (spacer == null) {
                break missingId;
            }

            viewId = res.Ids.footer_layout;
            ConstraintLayout footerLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
            if (footerLayout == null) {
                break missingId;
            }

            viewId = res.Ids.items_list;
            RecyclerView itemsList = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
            if (itemsList == null) {
                break missingId;
            }

            viewId = res.Ids.thumbnail_card;
            CardView cardView = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
            if (cardView == null) {
                break missingId;
            }

            // The view under thumbnail_image must be a CanvasImageView for this binding to
            // succeed, whereas the item bindings cast the same id to ImageView.
            viewId = res.Ids.thumbnail_image;
            CanvasImageView canvasImage = (CanvasImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
            if (canvasImage == null) {
                break missingId;
            }

            viewId = res.Ids.label_text;
            SelteTec labelText = (SelteTec) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
            if (labelText == null) {
                break missingId;
            }

            // labelText, valueText and footnoteText come from label_text, value_text and
            // footnote_text, each cast to SelteTec.
            viewId = res.Ids.value_text;
            SelteTec valueText = (SelteTec) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
            if (valueText == null) {
                break missingId;
            }

            viewId = res.Ids.footnote_text;
            SelteTec footnoteText = (SelteTec) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
            if (footnoteText == null) {
                break missingId;
            }

            // buttons_layout is the last lookup, so it is reported as missing only when every
            // earlier id was found.
            viewId = res.Ids.buttons_layout;
            LinearLayout buttonsLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
            if (buttonsLayout == null) {
                break missingId;
            }

            // Reached only after all thirteen lookups returned a view.
            return new ItemFooterBinding(rootView, iconImage, contentLayout, actionButton, titleText, spacer,
                footerLayout, itemsList, cardView, canvasImage, labelText, valueText, footnoteText, buttonsLayout);
        }
        // The message names the id in viewId, which is the one whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ItemFooterBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The inflated views join parent, and parent becomes the binding's root.
        inflater.inflate(res.Layouts.item_footer, parent);
        return bind(parent);
    }
}
