/*
 * Supplies no background: createDrawable always returns null, whatever color it is given.
 */
package backgroundshape

import andes.color.AndesColor
import android.content.Context
import android.graphics.drawable.GradientDrawable

object NullBackgroundFactory : BackgroundDrawableFactory {

    override fun createDrawable(
        context: Context,
        color: AndesColor
    ): GradientDrawable? = null
}
