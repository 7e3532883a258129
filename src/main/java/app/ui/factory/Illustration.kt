/*
 * Sealed base type linking an illustration to the ViewFactory that builds its view.
 * ImageIllustration wraps a drawable and a size in an IllustrationView.
 */
package app.ui.factory

import android.graphics.drawable.Drawable
import view.factory.ViewSize

sealed class Illustration(
    val view: ViewFactory
) {

    data class ImageIllustration(
        val image: Drawable,
        val size: ViewSize,
    ) : Illustration(IllustrationView(image, size)) {

        override fun toString(): String = "Illustration(image=$image, size=$size)"
    }

}
