/*
 * Describes one tooltip position: a preferred location, fallback locations and arrow size.
 * Subclasses decide visibility, attach to a parent and build the arrow.
 */
package tooltip

import android.view.View
import com.quanerex.android.jaltebex.tooltip.location.AndesTooltipLocation
import com.quanerex.android.jaltebex.tooltip.location.ArrowPositionId

sealed class TooltipPlacement(
    val location: AndesTooltipLocation,
    val fallbacks: List<AndesTooltipLocation>,
) {

    abstract val arrowSize: Float

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var arrowPositionInSide: ArrowPositionId

    abstract fun isVisibleOn(view: View?): Boolean

    abstract fun canShow(parentView: View?): Boolean

    abstract fun attachTo(parentView: View)

    abstract fun createArrow(horizontalOffset: Int): TooltipArrowPoint
}
