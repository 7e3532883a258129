/*
 * Icon style with a drawable loaded through ColorResolver and its own size dimension. Its margin
 * is the iconMargin dimension shared with styles One, Two and Four.
 */
package app.theme2

import android.content.Context
import android.graphics.drawable.Drawable
import compat.ColorResolver
import app.resources7.DimenRes
import app.resources7.DrawableRes

object IconStyleThree : IconSpec {
    /**
     * The result is nullable as IconSpec declares, so callers must handle a missing drawable.
     */
    override fun getIcon(context: Context): Drawable? =
        ColorResolver.getDrawable(context, DrawableRes.iconStyleThree)

    /**
     * This dimension is also read by IconStyleEleven.
     */
    override fun getIconSize(context: Context): Int =
        context.resources.getDimensionPixelSize(DimenRes.iconStyleThreeSize)

    override fun getIconMargin(context: Context): Int =
        context.resources.getDimensionPixelSize(DimenRes.iconMargin)
}
