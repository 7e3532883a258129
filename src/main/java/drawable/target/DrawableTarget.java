/*
 * Receives drawables for a load: the result, a placeholder and an error image.
 */
package drawable.target;

import android.graphics.drawable.Drawable;

public interface DrawableTarget {

    void setDrawable(final Drawable drawable);

    void setPlaceholder(final Drawable drawable);

    void setErrorDrawable(final Drawable drawable);
}
