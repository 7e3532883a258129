/*
 * Icon style with no drawable. Its size reads the same dimension as IconStyleOne, so both change
 * together; its margin is its own.
 */
package app.theme2

import android.content.Context
import app.resources7.DimenRes

object IconStyleNine : IconSpec {
    override fun getIconSize(context: Context): Int =
        context.resources.getDimensionPixelSize(DimenRes.iconStyleOneSize)

    override fun getIconMargin(context: Context): Int =
        context.resources.getDimensionPixelSize(DimenRes.iconStyleNineMargin)
}
