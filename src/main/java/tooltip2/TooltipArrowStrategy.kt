/*
 * Defines what a tooltip arrow strategy must provide: sizing, shape choice, bounds and horizontal
 * placement. It also shares a fixed arrow size and the right-side placement formula.
 */
package tooltip2

import android.content.Context
import android.view.View
import com.quanerex.android.jaltebex.tooltip.location.AndesTooltipLocation
import com.quanerex.android.jaltebex.tooltip.location.ArrowPositionId
import tooltip.ArrowLocation
import tooltip.ArrowPlacement
import tooltip.TooltipArrowPoint
import tooltip.TooltipLayoutConfig
import tooltip.TooltipPlacement

internal sealed class TooltipArrowStrategy {

    abstract fun computeArrowPosition(target: View, tooltip: TooltipLayoutConfig): ArrowPlacement

    abstract fun createArrowForLocation(
        tooltip: TooltipLayoutConfig,
        location: AndesTooltipLocation
    ): TooltipPlacement

    abstract fun getPreferredWidth(context: Context, autoSize: Boolean): Int

    abstract fun getDefaultWidth(context: Context, hasText: Boolean): Int

    abstract fun getViewWidth(context: Context, view: View): Int

    abstract fun computeArrowBounds(
        arrowLocation: ArrowLocation,
        tooltipLocation: TooltipLayoutConfig,
        padding: Int
    ): TooltipArrowPoint

    /**
     * Fixed at 16 for every strategy, regardless of context or dimension resources.
     */
    val arrowSize: Int = 16

    /**
     * Mirrors the left-side formula with the signs flipped, and also subtracts the full border
     * width. For example, width 40, borderWidth 10, cornerRadius 8, offset 2 and paddingEnd 3 give
     * -10 + 20 + 4 + 2 + 3 = 19.
     */
    fun rightPosition(tooltip: TooltipLayoutConfig, width: Int): ArrowPlacement {
        val xPos = -tooltip.borderWidth + width / 2 + tooltip.cornerRadius / 2 +
            tooltip.offset + tooltip.paddingEnd
        return ArrowPlacement(ArrowPositionId.RIGHT, xPos)
    }
}
