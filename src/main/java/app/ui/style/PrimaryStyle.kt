/*
 * Outlined VisualStyle. Its background is a rounded shape with a dashed primaryColor border and
 * the default fill color from createRoundedDrawable. Text, disabled and border colors are all
 * primaryColor. There is no overlay. transformModel drops its input, while transformText passes
 * text through unchanged.
 */
package app.ui.style

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import andes.color.AndesColor
import andes.color.AndesColorFactory
import app.resources7.DimenRes
import app.resources7.IdResources
import app.resources7.MiscRes
import app.ui.links.LinkConfig
import ui.typeface.FontLoader

internal object PrimaryStyle : VisualStyle() {

    override fun createBackground(context: Context) : Drawable {
        // backgroundColor is left out, so createRoundedDrawable falls back to defaultFillColor
        // resolved from this context.
        return DrawableFactory.createRoundedDrawable(
            context = context,
            borderSize = context.resources.getDimension(DimenRes.borderWidth).toInt(),
            borderColor = AndesColorFactory.resolveColorInt(IdResources.primaryColor, context),
            dashLength = context.resources.getDimension(DimenRes.dashLength))
    }

    override fun createOverlay(context: Context) : Drawable? {
        return null
    }

    override fun getTypeface(context: Context) : Typeface {
        return FontLoader.load(context, MiscRes.defaultFont)
    }

    override fun getTextColor() : AndesColor {
        return AndesColorFactory.of(IdResources.primaryColor)
    }

    override fun getDisabledColor() : AndesColor {
        // The disabled color equals the text color, so this style does not mark a disabled state
        // by color.
        return AndesColorFactory.of(IdResources.primaryColor)
    }

    override fun getBorderColor() : AndesColor {
        return AndesColorFactory.of(IdResources.primaryColor)
    }

    override fun getMinHeight(context: Context) : Int {
        // Uses the same minHeight dimension as the secondary and tertiary styles.
        return context.resources.getDimension(DimenRes.minHeight).toInt()
    }

    /**
     * Returns null for every input.
     */
    override fun transformModel(source: LinkConfig?): LinkConfig? {
        return null
    }

    override fun transformText(source: CharSequence?) : CharSequence? {
        return source
    }

}
