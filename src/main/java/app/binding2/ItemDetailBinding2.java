/*
 * Binds the views of the item_detail layout into one object whose fields are all final. inflate
 * attaches the layout's views directly to the given parent and then calls bind on that same
 * parent, so the parent becomes the binding's root. bind looks up twelve required child views in a
 * fixed order, and each lookup runs only after the one before it has returned non-null. The
 * constructor only stores the references it receives, so callers should build instances through
 * inflate or bind.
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

public final class ItemDetailBinding2 implements ViewBinding {
    /**
     * Holds the parent given to inflate or the view given to bind, not a view from inside the
     * layout, and getRoot returns exactly this reference.
     */
    public final View root;
    public final LinearLayout header;
    public final ConstraintLayout content;
    /**
     * Filled from the view found under R.id.container, not from an id matching the field name, so
     * renaming that id in the layout affects this field.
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

    public ItemDetailBinding2(View root, LinearLayout header, ConstraintLayout content,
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
     * parent must be non-null because the two-argument inflate adds the layout's views to it and
     * bind then searches from it; a null parent fails at once with the message "parent".
     */
    public static ItemDetailBinding2 inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) throw new NullPointerException("parent");

        int layoutId = R.layout.item_detail;
        // The View returned by inflate is ignored because bind runs on parent; calling this twice
        // on the same parent adds a second copy of the layout's views to it.
        inflater.inflate(layoutId, parent);
        return bind(parent);
    }

    public static ItemDetailBinding2 bind(View root) {
        // id is reassigned before every lookup, so when a lookup returns null it still holds that
        // view's id; for example, if header and content are found but R.id.container is not, the
        // exception names the container resource and no later ids are tried.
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
                                                        // Reached only when all twelve lookups succeed; the
                                                        // arguments follow the constructor's parameter
                                                        // order, which matches the field order.
                                                        return new ItemDetailBinding2(root, header, content, footer, actions, guideline, image, icon, card, title, subtitle, price, caption);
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
        // getResourceName turns the remembered integer id into its full resource name, in
        // package:type/entry form, for the exception message.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
