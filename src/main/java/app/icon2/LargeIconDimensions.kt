/*
 * Supplies the large variant of a card style, reading each value from a dimension resource of the
 * given context on every call, with nothing cached between calls; createBackground wraps an icon
 * in a SizedIcon whose width and height depend on whether it is active.
 */
package app.icon2

import app.icon.SizedIcon
import android.content.Context
import android.graphics.drawable.Drawable
import app.resources7.DimenRes

object LargeIconDimensions : CardStyleProvider {

    override fun getTextSize(context: Context): Float =
        context.resources.getDimension(DimenRes.andes_typeface_k2)

    override fun getTextColor(context: Context): Int =
        context.resources.getDimensionPixelSize(DimenRes.andes_typeface_g2)

    override fun getBackgroundColor(context: Context): Int =
        context.resources.getDimension(DimenRes.andes_typeface_s1).toInt()

    override fun getCornerRadius(context: Context): Float =
        context.resources.getDimension(DimenRes.andes_typeface_t1) // same value as the small variant

    override fun createBackground(context: Context, icon: Drawable, isActive: Boolean): SizedIcon {
        // toInt applies to whichever branch is chosen, so an active dimension of 40.7 px gives a
        // width of 40; active and inactive states use separate resources.
        val width = if (isActive) {
            context.resources.getDimension(DimenRes.andes_typeface_f2)
        } else {
            context.resources.getDimension(DimenRes.andes_typeface_d2)
        }.toInt()

        val height = if (isActive) {
            context.resources.getDimension(DimenRes.andes_typeface_e2)
        } else {
            context.resources.getDimension(DimenRes.andes_typeface_c2)
        }.toInt()

        return SizedIcon(icon, width, height)
    }

    override fun getStrokeColor(context: Context): Int =
        context.resources.getDimension(DimenRes.andes_typeface_w1).toInt()

    override fun getStrokeWidth(context: Context): Float =
        context.resources.getDimension(DimenRes.andes_typeface_i2)
}
