/*
 * VisualStyle whose background covers the focused, enabled and disabled states. Enabled views get
 * a solid primaryColor border, and disabled ones get a dashed rounded border. Text and border
 * colors are neutralColor, and the disabled color is mutedColor. There is no overlay and it uses
 * the default font. Both transform hooks pass their input through unchanged.
 */
package app.ui.style

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import andes.color.AndesColor
import andes.color.AndesColorFactory
import app.resources7.AttrResources
import app.resources7.DimenRes
import app.resources7.IdResources
import app.resources7.MiscRes
import app.ui.links.LinkConfig
import ui.typeface.FontLoader

internal object TertiaryStyle : VisualStyle() {

    override fun createBackground(context: Context) : Drawable {
        val stateList = StateListDrawable()

        // Checked first, so a focused view gets the focus border whether or not it is enabled.
        stateList.addState(intArrayOf(android.R.attr.state_focused),
            DrawableFactory.createStrokedDrawable(
                context = context,
                borderSize = context.resources.getDimension(DimenRes.focusedBorderWidth).toInt(),
                borderColor = AndesColor(AttrResources.focusedBorderAttr, IdResources.focusedBorderColor).getColor(context),
                backgroundColor = AndesColorFactory.resolveColorInt(IdResources.fillColor, context)))

        stateList.addState(intArrayOf(android.R.attr.state_enabled),
            DrawableFactory.createStrokedDrawable(
                context = context,
                borderSize = context.resources.getDimension(DimenRes.borderWidth).toInt(),
                borderColor = AndesColorFactory.resolveColorInt(IdResources.primaryColor, context),
                backgroundColor = AndesColorFactory.resolveColorInt(IdResources.fillColor, context)))

        // A negative state id matches when that state is absent. Together with the enabled entry,
        // this means every view state selects some drawable. backgroundColor is left out, so the
        // fill defaults to defaultFillColor.
        stateList.addState(intArrayOf(-android.R.attr.state_enabled),
            DrawableFactory.createRoundedDrawable(
                context = context,
                borderSize = context.resources.getDimension(DimenRes.borderWidth).toInt(),
                borderColor = AndesColorFactory.resolveColorInt(IdResources.primaryColor, context),
                dashLength = context.resources.getDimension(DimenRes.dashLength)))

        return stateList
    }

    override fun createOverlay(context: Context) : Drawable? {
        return null
    }

    override fun getTypeface(context: Context) : Typeface {
        return FontLoader.load(context, MiscRes.defaultFont)
    }

    override fun getTextColor() : AndesColor {
        return AndesColorFactory.of(IdResources.neutralColor)
    }

    override fun getDisabledColor() : AndesColor {
        return AndesColorFactory.of(IdResources.mutedColor)
    }

    override fun getBorderColor() : AndesColor {
        return AndesColorFactory.of(IdResources.neutralColor)
    }

    override fun getMinHeight(context: Context) : Int {
        // getDimension returns pixels as a float, and toInt truncates any fraction.
        return context.resources.getDimension(DimenRes.minHeight).toInt()
    }

    override fun transformModel(source: LinkConfig?): LinkConfig? {
        return source
    }

    override fun transformText(source: CharSequence?) : CharSequence? {
        return source
    }

}
