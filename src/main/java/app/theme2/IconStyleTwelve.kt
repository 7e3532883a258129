/*
 * Icon style with no drawable. Its size reads the same dimension as IconStyleFour, so editing that
 * resource changes both; its margin is its own.
 */
package app.theme2

import android.content.Context
import app.resources7.DimenRes

object IconStyleTwelve : IconSpec {
    override fun getIconSize(context: Context): Int =
        context.resources.getDimensionPixelSize(DimenRes.iconStyleFourSize)

    override fun getIconMargin(context: Context): Int =
        context.resources.getDimensionPixelSize(DimenRes.iconStyleTwelveMargin)
}
