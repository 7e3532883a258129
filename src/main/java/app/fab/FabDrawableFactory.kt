/*
 * Builds a floating action button background: an override color wins over the hierarchy's
 * background color, and the chosen color becomes a state-list drawable with the given corner
 * radius.
 */
package app.fab

import andes.color.AndesColor
import android.content.Context
import android.graphics.drawable.Drawable
import app.ui.buttonstyle.ButtonBackgrounds
import com.quanerex.android.jaltebex.floatingactionbutton.hierarchy.AndesFloatingActionButtonHierarchy

internal class FabDrawableFactory(
    private val colorOverride: AndesColor?,
    override val normalColor: AndesColor?,
    override val disabledColor: AndesColor?
) : FabDrawableSpec {

    override fun createDrawable(
        context: Context,
        cornerRadius: Float,
        hierarchy: AndesFloatingActionButtonHierarchy
    ): Drawable {
        // A null override falls back to the hierarchy's color, resolved against the context.
        val baseColor = colorOverride ?: hierarchy.hierarchy.backgroundColor(context)
        return ButtonBackgrounds.createStateListDrawable(
            context,
            cornerRadius,
            ButtonBackgrounds.createColorConfig(baseColor)
        )
    }
}
