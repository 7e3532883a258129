/*
 * Icon style with a drawable loaded through ColorResolver and its own size dimension. Its margin
 * is the iconMargin dimension shared with styles One, Two and Three.
 */
package app.theme2

import android.content.Context
import android.graphics.drawable.Drawable
import compat.ColorResolver
import app.resources7.DimenRes
import app.resources7.DrawableRes

object IconStyleFour : IconSpec {
    /**
     * The result is nullable as IconSpec declares, so callers must handle a missing drawable.
     */
    override fun getIcon(context: Context): Drawable? =
        ColorResolver.getDrawable(context, DrawableRes.iconStyleFour)

    override fun getIconSize(context: Context): Int =
        context.resources.getDimensionPixelSize(DimenRes.iconStyleFourSize)

    /**
     * Shared margin: changing iconMargin also moves the icons of styles One, Two and Three.
     */
    override fun getIconMargin(context: Context): Int =
        context.resources.getDimensionPixelSize(DimenRes.iconMargin)
}
