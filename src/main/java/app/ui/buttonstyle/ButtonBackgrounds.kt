/*
 * Builds rounded button backgrounds that change with view state. A colour config pairs an enabled
 * colour with a pressed colour. Each colour becomes a GradientDrawable with the given corner
 * radius, and a StateListDrawable chooses between the two by the view's state.
 */
package app.ui.buttonstyle

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import andes.color.AndesColor
import ui.fab.FabStyles
import app.resources7.IdResources
import app.resources7.ResourceIds

internal fun createColorConfig(enabledColor: AndesColor): BackgroundColorConfig {
    // The pressed colour comes from the enabled colour through copyWith with alpha 0.25f, with no
    // resource lookup.
    return BackgroundColorConfig(
        enabledColor = enabledColor,
        pressedColor = enabledColor.copyWith(alpha = 0.25f)
    )
}

internal fun createDefaultColorConfig(context: Context): BackgroundColorConfig {
    // Each colour is resolved through FabStyles.resolveFabStyle from the context, a resource id
    // and a tone colour.
    return BackgroundColorConfig(
        enabledColor = FabStyles.resolveFabStyle(context, ResourceIds.primaryBackgroundEnabled, IdResources.primaryToneColor),
        pressedColor = FabStyles.resolveFabStyle(context, ResourceIds.primaryBackgroundPressed, IdResources.primaryPressedToneColor)
    )
}

internal fun createSecondaryColorConfig(context: Context): BackgroundColorConfig {
    return BackgroundColorConfig(
        enabledColor = FabStyles.resolveFabStyle(context, ResourceIds.secondaryBackgroundEnabled, IdResources.secondaryToneColor),
        pressedColor = FabStyles.resolveFabStyle(context, ResourceIds.secondaryBackgroundPressed, IdResources.secondaryPressedToneColor)
    )
}

internal fun createGradientDrawable(
    context: Context,
    cornerRadius: Float,
    color: AndesColor
): GradientDrawable {
    return GradientDrawable().apply {
        // this. targets the drawable's property, not the parameter of the same name.
        this.cornerRadius = cornerRadius
        setColor(color.getColor(context))
    }
}

internal fun createStateListDrawable(
    context: Context,
    cornerRadius: Float,
    colorConfig: BackgroundColorConfig
): Drawable {
    return StateListDrawable().apply {
        // StateListDrawable uses the first state set that matches, and a pressed button is also
        // enabled, so the pressed entry must come first to ever show; a disabled view matches
        // neither entry.
        addState(
            intArrayOf(android.R.attr.state_pressed),
            createGradientDrawable(context, cornerRadius, colorConfig.pressedColor)
        )
        addState(
            intArrayOf(android.R.attr.state_enabled),
            createGradientDrawable(context, cornerRadius, colorConfig.enabledColor)
        )
    }
}
