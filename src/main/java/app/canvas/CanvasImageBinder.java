/*
 * Sets an ImageView's image from a ResourceValue: a ResourceId applies its resource id, null
 * leaves the view unchanged, and any other subtype throws NoWhenBranchMatchedException.
 */
package app.canvas;

import android.widget.ImageView;

import kotlin.NoWhenBranchMatchedException;

public abstract class CanvasImageBinder {
    public static final void bindImage(ImageView imageView, ResourceValue resourceValue) {
        if (resourceValue instanceof ResourceValue.ResourceId) {
            imageView.setImageResource(((ResourceValue.ResourceId) resourceValue).getResourceId());
        } else if (resourceValue != null) {
            throw new NoWhenBranchMatchedException();
        }
    }
}
