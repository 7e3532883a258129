/*
 * Builds a filled, rounded background: each call returns a new GradientDrawable with its corner
 * radius from the dimenLowerX4 dimension and its fill from the color resolved against the context.
 */
package backgroundshape

import andes.color.AndesColor
import android.content.Context
import android.graphics.drawable.GradientDrawable
import app.resources7.DimenRes

object FilledBackgroundFactory : BackgroundDrawableFactory {

    override fun createDrawable(
        context: Context,
        color: AndesColor
    ): GradientDrawable? {
        return GradientDrawable().apply {
            cornerRadius = context.resources.getDimension(DimenRes.dimenLowerX4)
            setColor(color.getColor(context))
        }
    }
}
