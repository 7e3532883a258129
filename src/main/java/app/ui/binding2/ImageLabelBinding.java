/*
 * Binds an image and a label inside a ConstraintLayout root. It has no inflate; the header-holding
 * bindings build it from an already inflated header view through bind.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import bindingcore.RootBinding;
import res.ViewIds;

public final class ImageLabelBinding implements RootBinding {
    public final ConstraintLayout rootView;

    public final ImageView image;

    public final TextView label;

    public ImageLabelBinding(ConstraintLayout rootView, ImageView image,
            TextView label) {
        this.rootView = rootView;
        this.image = image;
        this.label = label;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Returns a new binding on every call; nothing is cached.
     */
    public static ImageLabelBinding bind(View rootView) {
        int id;
        // The image is checked before the label, so when both are absent the error names the
        // image.
        missingId: {
            id = ViewIds.imageLabelImage;
            ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = ViewIds.imageLabelLabel;
            TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
            return new ImageLabelBinding((ConstraintLayout) rootView, image, label);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
