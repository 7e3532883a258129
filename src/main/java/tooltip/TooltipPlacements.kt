/*
 * Defines two orderings of the four tooltip locations and a factory that hands placement creation
 * to the tooltip's size type.
 */
package tooltip

import com.quanerex.android.jaltebex.tooltip.location.AndesTooltipLocation

val defaultLocations = listOf(
    AndesTooltipLocation.TOP,
    AndesTooltipLocation.BOTTOM,
    AndesTooltipLocation.LEFT,
    AndesTooltipLocation.RIGHT
)

/**
 * Same four locations as defaultLocations, but with LEFT and RIGHT ahead of TOP and BOTTOM.
 */
val horizontalFirstLocations = listOf(
    AndesTooltipLocation.LEFT,
    AndesTooltipLocation.RIGHT,
    AndesTooltipLocation.TOP,
    AndesTooltipLocation.BOTTOM
)

/**
 * Creates the [TooltipPlacement] for [location] through the tooltip's type.
 * */
fun createPlacement(tooltip: TooltipLayoutConfig, location: AndesTooltipLocation): TooltipPlacement =
    tooltip.size.type.createPlacement(tooltip, location)
