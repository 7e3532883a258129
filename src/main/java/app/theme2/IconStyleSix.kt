/*
 * Icon style with no drawable, using its own size and margin dimensions, read as whole pixels on
 * every call.
 */
package app.theme2

import android.content.Context
import app.resources7.DimenRes

object IconStyleSix : IconSpec {
    override fun getIconSize(context: Context): Int =
        context.resources.getDimensionPixelSize(DimenRes.iconStyleSixSize)

    override fun getIconMargin(context: Context): Int =
        context.resources.getDimensionPixelSize(DimenRes.iconStyleSixMargin)
}
