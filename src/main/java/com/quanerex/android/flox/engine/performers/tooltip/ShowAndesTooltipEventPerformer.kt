package com.quanerex.android.flox.engine.performers.tooltip

import android.view.View
import android.view.ViewGroup
import androidx.annotation.VisibleForTesting
import andes.tooltip.AndesTooltipCreator
import andes.tooltip.AndesTooltipFactory
import com.quanerex.android.flox.andes_components.andes_tooltip.AndesTooltipComponent
import com.quanerex.android.flox.andes_components.andes_tooltip.AndesTooltipConfigurationFactory
import com.quanerex.android.flox.andes_components.andes_tooltip.model.AndesTooltipBrickData
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.event_data_models.tooltip.ShowAndesTooltipEventData
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import com.quanerex.android.flox.engine.performers.CompletionCallback
import com.quanerex.android.flox.engine.performers.Performer

/**
 * Performer that shows an Andes tooltip anchored to the trigger brick's view.
 *
 * It uses [configurationFactory] to build the configuration and builds a new tooltip with the [tooltipViewFactory].
 * The trigger view is looked up by tag inside the view with id [android.R.id.content] of [Flox.appCompatActivity].
 *
 * If the event data, the flox activity, the tooltip brick or the trigger brick can't be found, the performer does nothing.
 * If there's a callback, it will invoke [CompletionCallback.onComplete] once the tooltip has been set up.
 */
class ShowAndesTooltipEventPerformer : Performer {

    override fun perform(flox: Flox, event: FloxEvent<*>, callback: CompletionCallback?) {
        // Missing event data ends the performer silently and the callback is not invoked.
        val eventData = event.data as ShowAndesTooltipEventData? ?: return
        val activity = flox.appCompatActivity ?: return
        val rootView = activity.findViewById<ViewGroup>(android.R.id.content)
        // The tooltip brick must exist and carry AndesTooltipBrickData; otherwise nothing is shown
        // and the callback is skipped.
        val tooltipBrick = flox.getBrick(eventData.brickId) as? FloxBrick<*> ?: return
        val andesTooltipBrickData = tooltipBrick.data as AndesTooltipBrickData? ?: return

        val triggerBrick = flox.getBrick(eventData.triggerBrickId) ?: return
        val configuration = configurationFactory.buildConfiguration(
            andesTooltipBrickData,
            { flox.performEvent(it as FloxEvent<*>) }
        )
        val andesTooltip = tooltipViewFactory.createTooltip(activity, configuration)
        // Close listeners are attached only when the brick data defines the matching event.
        andesTooltipBrickData.onClose?.let { onCloseEvent ->
            andesTooltip.setOnCloseListener {
                flox.performEvent(onCloseEvent)
            }
        }
        andesTooltipBrickData.onCloseByButton?.let { onCloseByButtonEvent ->
            andesTooltip.setOnCloseByButtonListener {
                flox.performEvent(onCloseByButtonEvent)
            }
        }
        // Content and thumbnail bricks are applied after the listeners are attached and before the
        // tooltip is shown.
        configurationFactory.update(flox, andesTooltipBrickData.contentBrickId, andesTooltip)
        configurationFactory.show(flox, andesTooltipBrickData.thumbnailBrickId, andesTooltip)
        // The trigger is found by its brick id used as a view tag under the content root.
        val triggerBrickView = rootView.findViewWithTag<View>(triggerBrick.id)
        // If no view carries that tag, the tooltip is built but never shown, and the callback
        // still fires.
        triggerBrickView?.let { andesTooltip.show(it) }
        callback?.onComplete()
    }

    companion object {
        @VisibleForTesting
        var configurationFactory: AndesTooltipComponent = AndesTooltipConfigurationFactory()

        @VisibleForTesting
        var tooltipViewFactory: AndesTooltipCreator = AndesTooltipFactory()
    }
}
