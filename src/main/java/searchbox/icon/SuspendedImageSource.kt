package searchbox.icon

import android.graphics.drawable.Drawable
import app.callback.UnaryFunction

/**
 * An image source whose style is the deferred loader, so callers can fetch the real image later
 * while the placeholder is drawn.
 */
class SuspendedImageSource(
    image: Drawable,
    val suspendedDrawableImage: UnaryFunction
) :
    ImageSource(image) {
    override fun getStyle(): UnaryFunction {
        return suspendedDrawableImage
    }
}
