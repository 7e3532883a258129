package searchbox.icon

import android.graphics.drawable.Drawable
import app.callback.UnaryFunction

/**
 * A large-size drawable source whose style is the deferred loader function supplied by the caller.
 */
class SuspendedDrawableSource(
    image: Drawable,
    val suspendedDrawableMethod: UnaryFunction
) : DrawableSource(image) {

    override fun getStyle(): UnaryFunction {
        return suspendedDrawableMethod
    }
}
