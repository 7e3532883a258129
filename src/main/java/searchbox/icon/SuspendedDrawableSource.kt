/*
 * Adds a suspend loader to DrawableSource and exposes it through getStyle, while measurement and
 * the placeholder drawable stay as in DrawableSource.
 */
package searchbox.icon

import android.graphics.drawable.Drawable
import kotlin.coroutines.Continuation

class SuspendedDrawableSource(
    image: Drawable,
    val suspendedDrawableMethod: suspend () -> Drawable?
) : DrawableSource(image) {

    /**
     * The unchecked cast views the no-argument suspend loader as a function of one Continuation,
     * which its caller must supply.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getStyle(): Function1<Continuation<in Drawable>, Any?> {
        return suspendedDrawableMethod as Function1<Continuation<in Drawable>, Any?>
    }
}
