/*
 * Decides whether a tooltip fits on each side of a target view, and where its arrow sits along a
 * vertical side. fitPredicate maps a location to one of four wrappers around private checks. These
 * checks use the view's screen position, bar heights and tooltip margins. computeArrowPlacement
 * compares the target's vertical center with the usable area and picks MIDDLE, TOP or BOTTOM with
 * an offset.
 */
package tooltip

import android.graphics.Point
import android.view.View
import app.callback.BinaryFunction
import com.quanerex.android.jaltebex.tooltip.location.AndesTooltipLocation
import com.quanerex.android.jaltebex.tooltip.location.ArrowPositionId
import views.actionBarSize
import views.getStatusBarSize
import views.hasActionBar
import views.locationOnScreen

val AndesTooltipLocation.fitPredicate: BinaryFunction<TooltipLayoutConfig, View, Boolean>
    get() = when (this) {
        AndesTooltipLocation.BOTTOM -> fitsBelow
        AndesTooltipLocation.TOP -> fitsAbove
        AndesTooltipLocation.LEFT -> fitsLeft
        AndesTooltipLocation.RIGHT -> fitsRight
    }

private val fitsAbove: BinaryFunction<TooltipLayoutConfig, View, Boolean> =
    BinaryFunction { tooltip, view -> tooltip.fitsAbove(view) }

private val fitsBelow: BinaryFunction<TooltipLayoutConfig, View, Boolean> =
    BinaryFunction { tooltip, view -> tooltip.fitsBelow(view) }

private val fitsLeft: BinaryFunction<TooltipLayoutConfig, View, Boolean> =
    BinaryFunction { tooltip, view -> tooltip.fitsLeft(view) }

private val fitsRight: BinaryFunction<TooltipLayoutConfig, View, Boolean> =
    BinaryFunction { tooltip, view -> tooltip.fitsRight(view) }

fun createArrowPlacement(target: View, tooltip: TooltipLayoutConfig): ArrowPlacement =
    tooltip.size.type.arrowPlacement(target, tooltip)

/**
 * Example: view at y=500 with measuredHeight 100 gives viewHeight 50 and targetY 550. With
 * marginStart 40, the half-margin is 20, so tooltipTop is 530 and tooltipBottom is 570. With no
 * action bar, minY is 0, and with borderHeight 1000 the result is MIDDLE with offset -(20+50) =
 * -70.
 */
fun computeArrowPlacement(target: View, tooltip: TooltipLayoutConfig): ArrowPlacement {
    val actionBarHeight = target.actionBarSize
    val statusBarHeight = target.getStatusBarSize(true)
    val topOffset = actionBarHeight + statusBarHeight
    val hasActionBar: Boolean = target.hasActionBar
    val currentLocation: Point = target.locationOnScreen
    val viewY: Int = currentLocation.y
    // Half of the measured height, so targetY is the view's vertical center.
    val viewHeight: Int = target.measuredHeight / 2
    val targetY = viewY + viewHeight
    val marginStart = tooltip.marginStart
    val marginStartTriangle = marginStart / 2
    // Without an action bar the usable area starts at 0. With one, it starts below the action bar
    // and status bar.
    val minY = if (!hasActionBar) 0 else topOffset
    val tooltipTop: Int = targetY - marginStartTriangle
    val tooltipBottom: Int = targetY + marginStartTriangle
    val offsetFromCenter: Int = targetY - tooltip.arrowWidth / 2 - tooltip.offset
    val maxDistanceTop = offsetFromCenter + marginStart
    val maxDistanceBottom: Int = tooltip.borderHeight - targetY
    return when {
        tooltipTop > minY && tooltipBottom < tooltip.borderHeight -> {
            ArrowPlacement(ArrowPositionId.MIDDLE, -(marginStartTriangle+viewHeight))
        }

        // Reached when the centered span crosses minY or borderHeight. TOP is chosen when
        // offsetFromCenter plus marginStart is smaller than the room from the center down to
        // borderHeight. Otherwise BOTTOM is chosen.
        maxDistanceTop < maxDistanceBottom -> {
            ArrowPlacement(
                ArrowPositionId.TOP,
                -(viewHeight + tooltip.cornerRadius / 2 + tooltip.offset + tooltip.marginEnd)
            )
        }

        else -> {
            ArrowPlacement(
                ArrowPositionId.BOTTOM,
                (-marginStart - viewHeight + tooltip.cornerRadius / 2) + tooltip.offset + tooltip.marginEnd
            )
        }
    }
}


// compute if the tooltip fits on the parent view for the different locations

private fun TooltipLayoutConfig.fitsAbove(view: View): Boolean {
    val topOffset = with(view) {
        actionBarSize + getStatusBarSize(true)
    }

    // The bar heights are computed either way but subtracted only when the view has an action bar.
    return if (!view.hasActionBar) {
        view.locationOnScreen.y - marginStart > 0
    } else {
        view.locationOnScreen.y - marginStart - topOffset > 0
    }
}

private fun TooltipLayoutConfig.fitsBelow(view: View): Boolean {
    // Uses the laid-out height, and the check fails once the view's top plus marginStart and that
    // height reach borderHeight.
    val padding = marginStart + view.height
    val tooltipBottomY = view.locationOnScreen.y + padding
    return tooltipBottomY < borderHeight
}

private fun TooltipLayoutConfig.fitsLeft(view: View): Boolean {
    val viewX: Int = view.locationOnScreen.x
    // True only when more than paddingStart pixels lie left of the view.
    return viewX - paddingStart > 0
}

private fun TooltipLayoutConfig.fitsRight(view: View): Boolean {
    val viewX: Int = view.locationOnScreen.x
    return viewX + view.width + paddingStart < arrowHeight
}
