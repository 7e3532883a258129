/*
 * Binds the item_summary layout, which holds a container, a header row, an image, an icon, a card,
 * three guidelines, two spacers and four text views. inflate attaches the layout's views to a
 * required parent and binds from that parent, so the parent becomes the root and no top view of
 * the layout is kept. bind looks up fourteen required views in a nested chain, starting with the
 * container, and builds the binding only when all fourteen are found.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R;

public final class ItemSummaryBinding2 implements ViewBinding {
    /**
     * Holds the view bind searched from: the parent passed to inflate, or whatever view the caller
     * passed to bind.
     */
    public final View root;
    /**
     * The first lookup in bind; if R.id.container is missing, nothing else is looked up and the
     * message names container.
     */
    public final ConstraintLayout container;
    /**
     * Filled from R.id.actions, so the header field follows the actions id in the layout.
     */
    public final LinearLayout header;
    public final Space spacer;
    public final ImageView image;
    public final ImageView icon;
    public final CardView card;
    public final Guideline guidelineStart;
    public final Guideline guidelineTop;
    public final Guideline guidelineEnd;
    public final Space spacerBottom;
    public final TextView title;
    public final TextView subtitle;
    public final AppCompatTextView price;
    public final TextView caption;

    public ItemSummaryBinding2(View root, ConstraintLayout container, LinearLayout header,
                               Space spacer, ImageView image, ImageView icon, CardView card,
                               Guideline guidelineStart, Guideline guidelineTop, Guideline guidelineEnd,
                               Space spacerBottom, TextView title, TextView subtitle, AppCompatTextView price, TextView caption) {
        this.root = root;
        this.container = container;
        this.header = header;
        this.spacer = spacer;
        this.image = image;
        this.icon = icon;
        this.card = card;
        this.guidelineStart = guidelineStart;
        this.guidelineTop = guidelineTop;
        this.guidelineEnd = guidelineEnd;
        this.spacerBottom = spacerBottom;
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
     * A null parent throws "parent" before any inflation, since the layout's children are added to
     * parent and parent is then searched.
     */
    public static ItemSummaryBinding2 inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) throw new NullPointerException("parent");

        int layoutId = R.layout.item_summary;
        // The two-argument inflate attaches to parent, so repeat calls on one parent add the
        // summary views again.
        inflater.inflate(layoutId, parent);
        return bind(parent);
    }

    public static ItemSummaryBinding2 bind(View root) {
        // id is updated before each lookup so that, on failure, it still names the view that was
        // not found.
        int id;
        ConstraintLayout container = ViewBindings.findChildViewById(root, id = R.id.container);
        if (container != null) {
            LinearLayout header = ViewBindings.findChildViewById(root, id = R.id.actions);
            if (header != null) {
                Space spacer = ViewBindings.findChildViewById(root, id = R.id.spacer);
                if (spacer != null) {
                    ImageView image = ViewBindings.findChildViewById(root, id = R.id.image);
                    if (image != null) {
                        ImageView icon = ViewBindings.findChildViewById(root, id = R.id.icon);
                        if (icon != null) {
                            CardView card = ViewBindings.findChildViewById(root, id = R.id.card);
                            if (card != null) {
                                // The guidelines are looked up as guideline_start, guideline_top
                                // and guideline_end, each only after the card has been found.
                                Guideline guidelineStart = ViewBindings.findChildViewById(root, id = R.id.guideline_start);
                                if (guidelineStart != null) {
                                    Guideline guidelineTop = ViewBindings.findChildViewById(root, id = R.id.guideline_top);
                                    if (guidelineTop != null) {
                                        Guideline guidelineEnd = ViewBindings.findChildViewById(root, id = R.id.guideline_end);
                                        if (guidelineEnd != null) {
                                            Space spacerBottom = ViewBindings.findChildViewById(root, id = R.id.spacer_bottom);
                                            if (spacerBottom != null) {
                                                TextView title = ViewBindings.findChildViewById(root, id = R.id.title);
                                                if (title != null) {
                                                    TextView subtitle = ViewBindings.findChildViewById(root, id = R.id.subtitle);
                                                    if (subtitle != null) {
                                                        AppCompatTextView price = ViewBindings.findChildViewById(root, id = R.id.price);
                                                        if (price != null) {
                                                            TextView caption = ViewBindings.findChildViewById(root, id = R.id.caption);
                                                            if (caption != null) {
                                                                // The argument order matches both the constructor
                                                                // signature and the field declarations, container
                                                                // first and caption last.
                                                                return new ItemSummaryBinding2(root, container, header, spacer, image, icon, card, guidelineStart, guidelineTop, guidelineEnd, spacerBottom, title, subtitle, price, caption);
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
        // Reached after the first null lookup; the remembered id becomes a resource name in the
        // exception message.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
