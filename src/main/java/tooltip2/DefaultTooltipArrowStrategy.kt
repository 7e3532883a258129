/*
 * Default tooltip arrow strategy. Arrow sizes come from one dimension resource, and shapes are
 * chosen by tooltip location. The arrow's horizontal placement is derived from the target view's
 * screen position and width, compared against the tooltip's border width, corner radius, offset
 * and arrow height.
 */
package tooltip2

import android.content.Context
import android.view.View
import app.resources7.DimenRes
import app.ui.views.getLocationOnScreen
import com.quanerex.android.jaltebex.tooltip.location.AndesTooltipLocation
import com.quanerex.android.jaltebex.tooltip.location.ArrowPositionId
import tooltip.ArrowLocation
import tooltip.ArrowPlacement
import tooltip.BottomArrowShape
import tooltip.LeftArrowShape
import tooltip.RightArrowShape
import tooltip.TooltipArrowPoint
import tooltip.TooltipLayoutConfig
import tooltip.TooltipPlacement
import tooltip.TopArrowShape

internal object DefaultTooltipArrowStrategy : TooltipArrowStrategy() {

    fun getArrowDimension(context: Context): Int =
        context.resources.getDimensionPixelSize(DimenRes.tooltip_arrow_dimension)

    /**
     * Ignores hasText and returns the same resource size as getPreferredWidth, which likewise
     * ignores autoSize.
     */
    override fun getDefaultWidth(context: Context, hasText: Boolean) =
        getArrowDimension(context)

    override fun computeArrowBounds(
        arrowLocation: ArrowLocation,
        tooltipLocation: TooltipLayoutConfig,
        padding: Int
    ): TooltipArrowPoint =
        TooltipArrowPoint(
            arrowLocation.getX(tooltipLocation),
            arrowLocation.getY(tooltipLocation)
        )

    override fun createArrowForLocation(
        tooltip: TooltipLayoutConfig,
        location: AndesTooltipLocation
    ): TooltipPlacement = when (location) {
        AndesTooltipLocation.TOP -> TopArrowShape(tooltip)
        AndesTooltipLocation.BOTTOM -> BottomArrowShape(tooltip)
        AndesTooltipLocation.LEFT -> LeftArrowShape(tooltip)
        AndesTooltipLocation.RIGHT -> RightArrowShape(tooltip)
    }

    override fun computeArrowPosition(
        target: View,
        tooltip: TooltipLayoutConfig
    ): ArrowPlacement {
        val x = target.getLocationOnScreen().x
        val width = target.measuredWidth
        // start is the target's horizontal center on screen; integer division drops the half pixel
        // when the width is odd.
        val start = x + width / 2
        val borderWidth = tooltip.borderWidth / 2
        val minPos = tooltip.borderWidth - tooltip.cornerRadius / 2 - tooltip.offset
        val maxPos = tooltip.arrowHeight - start

        val shouldBeInTheMiddle =
            start - borderWidth > 0 && borderWidth + start < tooltip.arrowHeight
        val isLeft = minPos < maxPos

        // The checks run in order, so middle wins over left and right is the fallback. Example: x
        // 100, width 40, borderWidth 10, cornerRadius 8, offset 2 and arrowHeight 200 give start
        // 120 and a halved border of 5. Since 115 > 0 and 125 < 200, the arrow is MIDDLE at 20 - 5
        // = 15. With arrowHeight 100 the middle test fails and maxPos is -20; 4 < -20 is false, so
        // rightPosition is used.
        return when {
            shouldBeInTheMiddle -> {
                val position = width / 2 - tooltip.borderWidth / 2
                ArrowPlacement(ArrowPositionId.MIDDLE, position)
            }
            isLeft -> {
                val position = width / 2 - tooltip.cornerRadius / 2 - tooltip.offset -
                    tooltip.paddingEnd
                ArrowPlacement(ArrowPositionId.LEFT, position)
            }
            else -> rightPosition(tooltip, width)
        }
    }

    override fun getPreferredWidth(context: Context, autoSize: Boolean) =
        getArrowDimension(context)

    override fun getViewWidth(context: Context, view: View): Int = view.measuredWidth
}
