/*
 * Singleton ArrowLocation that hands its top and bottom offsets to TooltipOffsets.
 */
package tooltip

object TooltipOffsetCalculator : ArrowLocation() {

    override fun getTopOffset(tooltip: TooltipLayoutConfig) = TooltipOffsets.top(tooltip)

    override fun getBottomOffset(tooltip: TooltipLayoutConfig) = TooltipOffsets.bottom(tooltip)
}
