/*
 * Shows a tooltip next to a brick as an overlay of the current FloxFragment. perform finds the
 * hosting fragment, and createTooltipView builds the view and places it against the target brick's
 * visible bounds. perform then adds the view as an overlay and fades it in. The view is tagged
 * with the event id, which the close button uses to remove it again.
 */
package com.quanerex.android.addresses.core.framework.flox.events.performer

import android.view.View
import androidx.fragment.app.Fragment
import addresses.flox.bridge.findBrickViewById
import app.ui.extensions.DisplayHelper
import app.ui.extensions.findFragmentAt
import app.ui.extensions.getVisibleTop
import com.quanerex.android.addresses.core.framework.flox.events.data.ShowTooltipEventData
import com.quanerex.android.addresses.core.presentation.view.core.FloxFragment
import com.quanerex.android.addresses.core.presentation.widgets.AddressesTooltipView
import com.quanerex.android.addresses.core.presentation.widgets.extensions.fadeIn
import com.quanerex.android.addresses.core.presentation.widgets.extensions.getVisibleRect
import com.quanerex.android.addresses.core.presentation.widgets.extensions.measureSize
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import com.quanerex.android.flox.engine.performers.CompletionCallback
import com.quanerex.android.flox.engine.performers.Performer

/**
 * [ShowTooltipEventPerformer] performer that handles the event to show a tooltip.
 */
@addresses.flox.Performer(key = "show_tooltip", dataType = com.quanerex.android.addresses.core.framework.flox.events.data.ShowTooltipEventData::class)
internal class ShowTooltipEventPerformer : Performer {
    override fun perform(flox: Flox, event: FloxEvent<*>, callback: CompletionCallback?) {
        // Null data throws before any view work.
        val data = event.data as ShowTooltipEventData? ?: throw IllegalArgumentException("The show tooltip event performers require the data to be not null.")
        val fragmentManager = flox.activity.supportFragmentManager
        // Only a FloxFragment can host the overlay; any other fragment, or none, yields no
        // tooltip, though completion is still reported.
        val fragment: Fragment? = fragmentManager.findFragmentAt(-1)

        (fragment as? FloxFragment)?.let {
            createTooltipView(flox, data)?.let { tooltipView ->
                tooltipView.onCloseButtonClicked = {
                    it.removeOverlayItemByTag(data.id, true)
                }

                it.addOverlayItem(tooltipView)
                tooltipView.fadeIn()
            }
        }

        callback?.onComplete()
    }

    /**
     * Returns null when no view exists for data.brickId. Otherwise it builds the tooltip as GONE,
     * so that the fadeIn in perform reveals it, and derives its width limit and x/y from the
     * target's visible rect.
     */
    fun createTooltipView(flox: Flox, data: ShowTooltipEventData): AddressesTooltipView? {
        val targetView = flox.findBrickViewById(data.brickId) ?: return null

        return AddressesTooltipView(flox.currentContext).apply {
            tag = data.id
            title = data.title
            text = data.text
            textGravity = data.textGravity
            position = data.position
            caretGravity = data.caretGravity
            dismissible = data.isDismissible

            visibility = View.GONE

            val targetBounds = targetView.getVisibleRect()

            val visibleTop = flox.activity.getVisibleTop()
            // For example, a target top of 300 with a visible top of 80 becomes 220.
            targetBounds.top -= visibleTop
            targetBounds.bottom -= visibleTop

            // Each spacing side is optional and falls back to 0 pixels.
            val spacingLeft = data.spacing?.left?.getDimensionPixelSize(flox.currentContext) ?: 0
            val spacingTop = data.spacing?.top?.getDimensionPixelSize(flox.currentContext) ?: 0
            val spacingRight = data.spacing?.right?.getDimensionPixelSize(flox.currentContext) ?: 0
            val spacingBottom = data.spacing?.bottom?.getDimensionPixelSize(flox.currentContext) ?: 0

            // ABOVE and BELOW allow the width from the target's left edge to the display edge,
            // AT_LEFT the space before the target, and AT_RIGHT the space after it. Both
            // horizontal spacings are then subtracted: a display of 1080, target left 200, ABOVE
            // and spacing 16 each side give 1080 - 200 - 32 = 848.
            val maxWidth = when (data.position) {
                AddressesTooltipView.Position.ABOVE, AddressesTooltipView.Position.BELOW -> {
                    DisplayHelper.getDisplaySize(context).x - targetBounds.left
                }
                AddressesTooltipView.Position.AT_LEFT -> {
                    targetBounds.left
                }
                AddressesTooltipView.Position.AT_RIGHT -> {
                    DisplayHelper.getDisplaySize(context).x - targetBounds.right
                }
            } - spacingLeft - spacingRight


            // The view is measured under the width limit first, because the position calculation
            // needs its size.
            val measuredRect = measureSize(maxWidth)
            val tooltipPos = position.calculateTooltipPosition(targetBounds, measuredRect, data.positionGravity)

            this@apply.maxWidth = maxWidth
            // Spacing shifts x by left minus right and y by top minus bottom; for example, left 16
            // and right 0 moves the tooltip 16 px right.
            x = tooltipPos.x + spacingLeft - spacingRight
            y = tooltipPos.y + spacingTop - spacingBottom
        }
    }
}
