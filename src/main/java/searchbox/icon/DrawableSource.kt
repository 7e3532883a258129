/*
 * Serves a ready drawable as an icon source, measured with the size's largeSize on both axes.
 * SearchboxIcon.Image and SuspendedDrawableSource build on it.
 */
package searchbox.icon

import android.content.Context
import android.graphics.drawable.Drawable
import iconsize.SearchboxSize

open class DrawableSource(val image: Drawable) :
    StyleProvider {

    override fun measureWidth(context: Context, size: SearchboxSize): Float {
        return size.largeSize(context)
    }

    /**
     * Returns the same instance on every call, whatever the context and size.
     */
    override fun createDrawable(context: Context, size: SearchboxSize): Drawable {
        return image
    }

    override fun measureHeight(context: Context, size: SearchboxSize): Float {
        return size.largeSize(context)
    }
}
