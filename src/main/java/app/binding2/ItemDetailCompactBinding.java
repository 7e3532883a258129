/*
 * Binds the views of the item_detail_compact layout, using the same fields, lookup order and ids
 * as ItemDetailBinding2, so one layout change may need edits in both classes. inflate adds the
 * layout's views to a required parent and binds from that parent, which becomes the root. bind
 * builds an instance only when every one of the twelve lookups succeeds; otherwise it throws with
 * the name of the first id it could not find.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R;

public final class ItemDetailCompactBinding implements ViewBinding {
    /**
     * The parent or bound view itself; getRoot exposes it, and it is the container of the layout's
     * views, not one of them.
     */
    public final View root;
    public final LinearLayout header;
    public final ConstraintLayout content;
    /**
     * Comes from the lookup of R.id.container, so this field and the container id in the compact
     * layout must stay in step.
     */
    public final ConstraintLayout footer;
    public final LinearLayout actions;
    public final Guideline guideline;
    public final ImageView image;
    public final ImageView icon;
    public final CardView card;
    public final TextView title;
    public final TextView subtitle;
    public final AppCompatTextView price;
    public final TextView caption;

    public ItemDetailCompactBinding(View root, LinearLayout header, ConstraintLayout content,
                                    ConstraintLayout footer, LinearLayout actions, Guideline guideline,
                                    ImageView image, ImageView icon, CardView card, TextView title,
                                    TextView subtitle, AppCompatTextView price, TextView caption) {
        this.root = root;
        this.header = header;
        this.content = content;
        this.footer = footer;
        this.actions = actions;
        this.guideline = guideline;
        this.image = image;
        this.icon = icon;
        this.card = card;
        this.title = title;
        this.subtitle = subtitle;
        this.price = price;
        this.caption = caption;
    }

    @Override
    public View getRoot() {
        return root;
    }

    /**
     * Rejects a null parent up front, since the two-argument inflate attaches the compact layout's
     * children to it and bind searches from it.
     */
    public static ItemDetailCompactBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) throw new NullPointerException("parent");

        int layoutId = R.layout.item_detail_compact;
        // No separate root view is kept: after this call the layout's views are children of
        // parent, and parent is what bind receives.
        inflater.inflate(layoutId, parent);
        return bind(parent);
    }

    public static ItemDetailCompactBinding bind(View root) {
        // Tracks the id of the current lookup so that, after the first null result, the exception
        // reports that id rather than the last id in the chain.
        int id;
        LinearLayout header = ViewBindings.findChildViewById(root, id = R.id.header);
        if (header != null) {
            ConstraintLayout content = ViewBindings.findChildViewById(root, id = R.id.content);
            if (content != null) {
                ConstraintLayout footer = ViewBindings.findChildViewById(root, id = R.id.container);
                if (footer != null) {
                    LinearLayout actions = ViewBindings.findChildViewById(root, id = R.id.actions);
                    if(actions != null) {
                        Guideline guideline = ViewBindings.findChildViewById(root, id = R.id.guideline);
                        if(guideline != null) {
                            ImageView image = ViewBindings.findChildViewById(root, id = R.id.image);
                            if (image != null) {
                                ImageView icon = ViewBindings.findChildViewById(root, id = R.id.icon);
                                if (icon != null) {
                                    CardView card = ViewBindings.findChildViewById(root, id = R.id.card);
                                    if (card != null) {
                                        TextView title = ViewBindings.findChildViewById(root, id = R.id.title);
                                        if (title != null) {
                                            TextView subtitle = ViewBindings.findChildViewById(root, id = R.id.subtitle);
                                            if (subtitle != null) {
                                                AppCompatTextView price = ViewBindings.findChildViewById(root, id = R.id.price);
                                                if (price != null) {
                                                    TextView caption = ViewBindings.findChildViewById(root, id = R.id.caption);
                                                    if (caption != null) {
                                                        // Runs only after twelve non-null lookups, from
                                                        // header through caption, each nested inside the
                                                        // previous check.
                                                        return new ItemDetailCompactBinding(root, header, content, footer, actions, guideline, image, icon, card, title, subtitle, price, caption);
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
        // Reached on any failed lookup; the numeric id is converted to its resource name so the
        // message reads as a layout entry instead of a raw integer.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
