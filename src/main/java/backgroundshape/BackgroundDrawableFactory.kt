/*
 * Defines how a background GradientDrawable is made from an AndesColor: implementers supply
 * createDrawable, and createDefaultDrawable gives a rounded shape filled with the color resolved
 * against the context.
 */
package backgroundshape

import andes.color.AndesColor
import android.content.Context
import android.graphics.drawable.GradientDrawable
import app.resources7.DimenRes

interface BackgroundDrawableFactory {

    fun createDrawable(
        context: Context,
        color: AndesColor
    ): GradientDrawable?

    fun createDefaultDrawable(
        context: Context,
        color: AndesColor
    ): GradientDrawable? {
        return GradientDrawable().apply {
            cornerRadius = context.resources.getDimension(DimenRes.dimenLowerX4)
            setColor(color.getColor(context))
        }
    }
}
