/*
 * Flat VisualStyle. Its background is a rounded shape with no visible border, filled with
 * plainBackgroundColor. It has no overlay, uses the default font, and takes its minimum height
 * from its own plainMinHeight dimension rather than minHeight. Both transform hooks return null
 * for every input, whereas the other styles pass at least the text through.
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

internal object PlainStyle : VisualStyle() {

    override fun createBackground(context: Context) : Drawable {
        // A stroke width of 0 draws no border, so the border color is irrelevant. A color int of 0
        // is fully transparent.
        return DrawableFactory.createStrokedDrawable(
            context = context,
            borderSize = 0,
            borderColor = 0,
            backgroundColor = AndesColorFactory.resolveColorInt(IdResources.plainBackgroundColor, context))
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
        return AndesColorFactory.of(IdResources.neutralColor)
    }

    override fun getBorderColor() : AndesColor {
        return AndesColorFactory.of(IdResources.mutedColor)
    }

    override fun getMinHeight(context: Context) : Int {
        // getDimension yields pixels as a float, and toInt truncates, so 48.75 becomes 48.
        return context.resources.getDimension(DimenRes.plainMinHeight).toInt()
    }

    override fun transformModel(source: LinkConfig?): LinkConfig? {
        // The input is discarded, even when it is non-null.
        return null
    }

    override fun transformText(source: CharSequence?) : CharSequence? {
        // Text is dropped for every input, including non-null text.
        return null
    }

}
