/*
 * Builds GradientDrawable shapes that all share the cornerRadius dimension. One shape has a solid
 * stroke and an optional fill. The other has a dashed stroke whose border and fill default to
 * colors resolved from the context. The style objects call these helpers to build their
 * backgrounds, often one per state inside a StateListDrawable.
 */
package app.ui.style

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import andes.color.AndesColorFactory
import app.resources7.DimenRes
import app.resources7.IdResources

internal object DrawableFactory {

    fun createStrokedDrawable(context: Context,
                              borderSize: Int,
                              borderColor: Int,
                              backgroundColor: Int?): Drawable {

        val myGrad = GradientDrawable()
        myGrad.cornerRadius = context.resources.getDimension(DimenRes.cornerRadius)
        myGrad.setStroke(borderSize, borderColor)

        // A null background leaves the shape with no fill color set, so only its stroke is drawn.
        if (backgroundColor != null) {
            myGrad.setColor(backgroundColor)
        }

        return myGrad
    }

    /**
     * The defaulted borderColor comes before the required dashLength. Callers must therefore use
     * named arguments to skip it, as the style objects do.
     */
    fun createRoundedDrawable(context: Context,
                              borderSize: Int,
                              borderColor: Int = AndesColorFactory.resolveColorInt(IdResources.defaultBorderColor, context),
                              dashLength: Float,
                              backgroundColor: Int = AndesColorFactory.resolveColorInt(IdResources.defaultFillColor, context)) : Drawable {

        val myGrad = GradientDrawable()
        myGrad.cornerRadius = context.resources.getDimension(DimenRes.cornerRadius)
        // Dash width and gap both take dashLength, so a length of 4px draws 4px dashes separated
        // by 4px gaps.
        myGrad.setStroke(borderSize, borderColor, dashLength, dashLength)
        myGrad.setColor(backgroundColor)

        return myGrad
    }


}
