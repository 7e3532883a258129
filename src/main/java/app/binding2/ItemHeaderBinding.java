/*
 * Binds the item_header layout, whose top view is a ConstraintLayout holding a title, an image,
 * four guidelines and a spacer. inflate builds the layout without attaching it, adds it to parent
 * only when attach is true, and then binds from the layout's own top view. bind finds the seven
 * children by their header_ prefixed ids and casts the bound view to ConstraintLayout for the
 * typed root.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R;

public final class ItemHeaderBinding implements ViewBinding {
    /**
     * Typed as ConstraintLayout, so getRoot returns a narrower type than View and callers can use
     * it without casting.
     */
    public final ConstraintLayout root;
    public final TextView title;
    public final ImageView image;
    public final Guideline guidelineLeft;
    public final Guideline guidelineTop;
    public final Guideline guidelineRight;
    public final Guideline guidelineBottom;
    public final Space spacer;

    public ItemHeaderBinding(ConstraintLayout root, TextView title, ImageView image, Guideline guidelineLeft, Guideline guidelineTop, Guideline guidelineRight, Guideline guidelineBottom, Space spacer) {
        this.root = root;
        this.title = title;
        this.image = image;
        this.guidelineLeft = guidelineLeft;
        this.guidelineTop = guidelineTop;
        this.guidelineRight = guidelineRight;
        this.guidelineBottom = guidelineBottom;
        this.spacer = spacer;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static ItemHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        int layoutId = R.layout.item_header;
        // Passing false means the layout's own top view is returned and bound, not parent; parent
        // may be null when attach is false, but attach true with a null parent fails at addView.
        View root = inflater.inflate(layoutId, parent, false);
        if (attach) parent.addView(root);
        return bind(root);
    }

    public static ItemHeaderBinding bind(View root) {
        int id;
        // id records each attempted lookup, so a failure reports the first missing header_ id in
        // the order title, image, left, top, right, bottom, spacer.
        TextView title = ViewBindings.findChildViewById(root, id = R.id.header_title);
        if (title != null) {
            ImageView image = ViewBindings.findChildViewById(root, id = R.id.header_image);
            if (image != null) {
                Guideline guidelineLeft = ViewBindings.findChildViewById(root, id = R.id.header_guideline_left);
                if (guidelineLeft != null) {
                    Guideline guidelineTop = ViewBindings.findChildViewById(root, id = R.id.header_guideline_top);
                    if (guidelineTop != null) {
                        Guideline guidelineRight = ViewBindings.findChildViewById(root, id = R.id.header_guideline_right);
                        if (guidelineRight != null) {
                            Guideline guidelineBottom = ViewBindings.findChildViewById(root, id = R.id.header_guideline_bottom);
                            if (guidelineBottom != null) {
                                Space spacer = ViewBindings.findChildViewById(root, id = R.id.header_spacer);
                                if (spacer != null) {
                                    // The cast needs the bound view to be a ConstraintLayout; any
                                    // other type fails here with a ClassCastException even after
                                    // all seven lookups succeed.
                                    return new ItemHeaderBinding((ConstraintLayout) root, title, image, guidelineLeft, guidelineTop, guidelineRight, guidelineBottom, spacer);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached when a lookup returned null; the message carries the full resource name of
        // that id.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
