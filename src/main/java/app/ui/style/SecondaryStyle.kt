/*
 * Outlined VisualStyle whose background changes with view state. It is the only style here with a
 * non-null overlay, a tinted bitmap icon, and the only one using secondaryFont. Text and disabled
 * colors are both secondaryColor. getBorderColor reports neutralColor separately from the
 * secondaryColor stroke built into the background. Both transform hooks pass their input through
 * unchanged.
 */
package app.ui.style

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import andes.color.AndesColor
import andes.color.AndesColorFactory
import andes.drawable.DrawableCache
import app.resources7.DimenRes
import app.resources7.DrawableRes
import app.resources7.IdResources
import app.resources7.MiscRes
import app.ui.links.LinkConfig
import com.quanerex.android.jaltebex.utils.d
import ui.typeface.FontLoader

internal object SecondaryStyle : VisualStyle() {

    override fun createBackground(context: Context) : Drawable {
        // StateListDrawable picks the first entry whose states all match. Order matters: if the
        // enabled entry came first, a focused and enabled view would match it, and the focused
        // border would never show.
        val stateList = StateListDrawable()

        // A focused view gets the thicker focusedBorderWidth stroke. The fill and stroke color are
        // the same as in the enabled entry.
        stateList.addState(intArrayOf(android.R.attr.state_focused),
            DrawableFactory.createStrokedDrawable(
                context = context,
                borderSize = context.resources.getDimension(DimenRes.focusedBorderWidth).toInt(),
                borderColor = AndesColorFactory.resolveColorInt(IdResources.secondaryColor, context),
                backgroundColor = AndesColorFactory.resolveColorInt(IdResources.fillColor, context)))

        // There is no entry for the disabled state. A view that is neither focused nor enabled
        // matches nothing here, so no background is drawn.
        stateList.addState(intArrayOf(android.R.attr.state_enabled),
            DrawableFactory.createStrokedDrawable(
                context = context,
                borderSize = context.resources.getDimension(DimenRes.borderWidth).toInt(),
                borderColor = AndesColorFactory.resolveColorInt(IdResources.secondaryColor, context),
                backgroundColor = AndesColorFactory.resolveColorInt(IdResources.fillColor, context)))

        return stateList
    }

    /**
     * The return type narrows the base class's Drawable? to a non-null Drawable.
     */
    override fun createOverlay(context: Context) : Drawable {

        // A new DrawableCache is created on each call. The cast throws ClassCastException if
        // overlayIcon does not resolve to a BitmapDrawable.
        val bitmap = DrawableCache(context).getDrawable(DrawableRes.overlayIcon) as BitmapDrawable

        return bitmap.d(
            context,
            AndesColorFactory.of(IdResources.overlayTintColor),
            AndesColorFactory.resolveColorInt(IdResources.secondaryColor, context),
            context.resources.getDimension(DimenRes.overlaySize).toInt())
    }

    override fun getTypeface(context: Context) : Typeface {
        return FontLoader.load(context, MiscRes.secondaryFont)
    }

    override fun getTextColor() : AndesColor {
        return AndesColorFactory.of(IdResources.secondaryColor)
    }

    override fun getDisabledColor() : AndesColor {
        return AndesColorFactory.of(IdResources.secondaryColor)
    }

    override fun getBorderColor() : AndesColor {
        // This differs from the secondaryColor used for the background stroke.
        return AndesColorFactory.of(IdResources.neutralColor)
    }

    override fun getMinHeight(context: Context) : Int {
        return context.resources.getDimension(DimenRes.minHeight).toInt()
    }

    override fun transformModel(source: LinkConfig?): LinkConfig? {
        return source
    }

    override fun transformText(source: CharSequence?) : CharSequence? {
        return source
    }

}
