/*
 * Builds rounded outline drawables for a box selector whose stroke color follows the view state.
 * Each of the three config functions fills a BoxSelectorColors with idle, pressed and disabled
 * colors through resolveColor. resolveColor reads one token from the box selector style
 * attributes, passing along a fallback resource id. createSelectorDrawable then turns such a
 * config into a StateListDrawable with one stroke shape per state. Colors are read when a config
 * function runs, so later theme changes reach only configs built afterwards.
 */
package andes.selector

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import app.resources7.AttrResources
import app.resources7.IdResources
import app.resources7.ResourceIds
import app.resources.StyleResources
import com.quanerex.android.jaltebex.utils.ContextUtils
import com.quanerex.android.jaltebex.utils.TypedArrayColorUtils

fun primaryColorConfig(context: Context): BoxSelectorColors {
    return BoxSelectorColors(
        resolveColor(context, ResourceIds.idleColor, IdResources.idleFallbackColor),
        resolveColor(context, ResourceIds.pressedColor, IdResources.pressedFallbackColor),
        resolveColor(context, ResourceIds.primaryDisabledColor, IdResources.primaryDisabledFallbackColor),
    )
}

fun secondaryColorConfig(context: Context): BoxSelectorColors {
    return BoxSelectorColors(
        resolveColor(context, ResourceIds.secondaryIdleColor, IdResources.secondaryIdleFallbackColor),
        resolveColor(context, ResourceIds.secondaryPressedColor, IdResources.pressedFallbackColor),
        resolveColor(context, ResourceIds.secondaryDisabledColor, IdResources.idleFallbackColor),
    )
}

/**
 * Uses the same idle and pressed tokens as the primary config and differs only in the disabled
 * token and its fallback.
 */
fun disabledColorConfig(context: Context): BoxSelectorColors {
    return BoxSelectorColors(
        resolveColor(context, ResourceIds.idleColor, IdResources.idleFallbackColor),
        resolveColor(context, ResourceIds.pressedColor, IdResources.pressedFallbackColor),
        resolveColor(context, ResourceIds.disabledConfigDisabledColor, IdResources.disabledFallbackColor),
    )
}

/**
 * Obtains a fresh TypedArray on every call, so each config costs three attribute lookups. The
 * attributes come from the box selector style attribute and its default style. The token at
 * idxToken is resolved with fallbackResId and converted to a color int for the context.
 */
fun resolveColor(
    context: Context,
    idxToken: Int,
    fallbackResId: Int,
): Int {
    val attributes = ContextUtils.obtainStyledAttributes(
        context,
        ResourceIds.AndesBoxSelectorTokens,
        AttrResources.boxSelectorStyle,
        StyleResources.boxSelectorDefaultStyle,
    )
    val color = TypedArrayColorUtils.resolveColor(context, attributes, idxToken, fallbackResId)
    // The array is recycled only after the color has been read, because a recycled TypedArray must
    // not be read again.
    attributes.recycle()
    return color.getColor(context)
}

fun createStrokeDrawable(
    strokeWidth: Int,
    colorValue: Int,
    cornerRadius: Float,
): GradientDrawable {
    return GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        setStroke(strokeWidth, colorValue)
        this.cornerRadius = cornerRadius
    }
}

fun createSelectorDrawable(
    context: Context,
    colorConfig: BoxSelectorColors,
    strokeWidth: Int,
    cornerRadius: Float,
): Drawable {
    // StateListDrawable uses the first entry whose state set matches, so order decides priority. A
    // disabled view shows the disabled stroke even while pressed, and an enabled, pressed and
    // selected view shows the pressed stroke.
    return StateListDrawable().apply {
        // The negated attribute matches only when the view is not enabled.
        addState(intArrayOf(-android.R.attr.state_enabled), createStrokeDrawable(strokeWidth, colorConfig.disabledColor, cornerRadius))
        addState(
            intArrayOf(android.R.attr.state_pressed),
            createStrokeDrawable(strokeWidth, colorConfig.pressedColor, cornerRadius),
        )
        addState(
            intArrayOf(android.R.attr.state_selected),
            createStrokeDrawable(strokeWidth, colorConfig.idleColor, cornerRadius),
        )
        addState(
            intArrayOf(android.R.attr.state_enabled),
            createStrokeDrawable(strokeWidth, colorConfig.idleColor, cornerRadius),
        )
    }
}
