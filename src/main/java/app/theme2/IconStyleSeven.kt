/*
 * Icon style with no drawable; its size and margin come from its own dimension resources, rounded
 * to whole pixels on each call.
 */
package app.theme2

import android.content.Context
import app.resources7.DimenRes

object IconStyleSeven : IconSpec {
    override fun getIconSize(context: Context): Int =
        context.resources.getDimensionPixelSize(DimenRes.iconStyleSevenSize)

    override fun getIconMargin(context: Context): Int =
        context.resources.getDimensionPixelSize(DimenRes.iconStyleSevenMargin)
}
