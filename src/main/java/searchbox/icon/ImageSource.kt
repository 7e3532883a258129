/*
 * Serves a ready drawable measured with the size's defaultSize on both axes. SearchboxIcon.Icon
 * and SuspendedImageSource build on it.
 */
package searchbox.icon

import android.content.Context
import android.graphics.drawable.Drawable
import iconsize.SearchboxSize

open class ImageSource(val image: Drawable) :
    StyleProvider {

    override fun measureWidth(context: Context, size: SearchboxSize): Float {
        return size.defaultSize(context)
    }

    /**
     * Returns the same instance on every call, whatever the context and size.
     */
    override fun createDrawable(context: Context, size: SearchboxSize): Drawable {
        return image
    }

    override fun measureHeight(context: Context, size: SearchboxSize): Float {
        return size.defaultSize(context)
    }
}
