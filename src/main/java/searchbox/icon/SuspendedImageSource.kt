/*
 * Adds a suspend loader to ImageSource and exposes it through getStyle, while measurement and the
 * placeholder drawable stay as in ImageSource.
 */
package searchbox.icon

import android.graphics.drawable.Drawable
import kotlin.coroutines.Continuation

class SuspendedImageSource(
    image: Drawable,
    val suspendedDrawableImage: suspend () -> Drawable?
) :
    ImageSource(image) {
    /**
     * The unchecked cast views the no-argument suspend loader as a function of one Continuation,
     * which its caller must supply.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getStyle(): Function1<Continuation<in Drawable>, Any?> {
        return suspendedDrawableImage as Function1<Continuation<in Drawable>, Any?>
    }
}
