/*
 * Supplies the small variant of a card style, reading each value from a dimension resource of the
 * given context on every call; createBackground pairs an icon with a width and height chosen by
 * its active state.
 */
package app.icon2

import app.icon.SizedIcon
import android.content.Context
import android.graphics.drawable.Drawable
import app.resources7.DimenRes

object SmallIconDimensions : CardStyleProvider {

    override fun getTextSize(context: Context): Float =
        context.resources.getDimension(DimenRes.andes_typeface_lo_j2)

    /**
     * getDimensionPixelSize rounds to whole pixels and keeps a non-zero size at least one pixel,
     * unlike the truncating toInt calls elsewhere in this object.
     */
    override fun getTextColor(context: Context): Int =
        context.resources.getDimensionPixelSize(DimenRes.andes_typeface_lo_b2)

    override fun getBackgroundColor(context: Context): Int =
        context.resources.getDimension(DimenRes.andes_typeface_r1).toInt()

    override fun getCornerRadius(context: Context): Float =
        context.resources.getDimension(DimenRes.andes_typeface_t1)

    override fun createBackground(context: Context, icon: Drawable, isActive: Boolean): SizedIcon {
        val width: Int
        val height: Int

        // Both vals must be assigned exactly once in each branch; toInt truncates, so a 12.9 px
        // dimension yields 12.
        if (isActive) {
            width = context.resources.getDimension(DimenRes.andes_typeface_a2).toInt()
            height = context.resources.getDimension(DimenRes.andes_typeface_z1).toInt()
        } else {
            width = context.resources.getDimension(DimenRes.andes_typeface_y1).toInt()
            height = context.resources.getDimension(DimenRes.andes_typeface_x1).toInt()
        }

        return SizedIcon(icon, width, height)
    }

    override fun getStrokeColor(context: Context): Int =
        context.resources.getDimension(DimenRes.andes_typeface_v1).toInt()

    override fun getStrokeWidth(context: Context): Float =
        context.resources.getDimension(DimenRes.andes_typeface_h2)
}
