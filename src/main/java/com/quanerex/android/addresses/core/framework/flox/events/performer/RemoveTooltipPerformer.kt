/*
 * Handles the remove_tooltip event. It asks the FloxFragment returned by findFragmentAt(-1) on the
 * activity's fragment manager to remove the overlay item tagged with the event's brick id.
 */
package com.quanerex.android.addresses.core.framework.flox.events.performer

import app.ui.extensions.findFragmentAt
import com.quanerex.android.addresses.core.framework.flox.events.data.RemoveTooltipEventData
import com.quanerex.android.addresses.core.presentation.view.core.FloxFragment
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import com.quanerex.android.flox.engine.performers.CompletionCallback
import com.quanerex.android.flox.engine.performers.Performer

@addresses.flox.Performer(key = "remove_tooltip", dataType = com.quanerex.android.addresses.core.framework.flox.events.data.RemoveTooltipEventData::class)
internal class RemoveTooltipPerformer : Performer {

    // -- Performer Implementation ------------------------------------------------------------------------------------

    override fun perform(flox: Flox, event: FloxEvent<*>, callback: CompletionCallback?) {
        val data = event.data ?: throw IllegalArgumentException(
            "The remove tooltip event performers require the data to be not null."
        )
        // After this cast, data is smart-cast to RemoveTooltipEventData. A payload of another type
        // throws here.
        data as RemoveTooltipEventData

        // If no fragment is found, or the fragment is not a FloxFragment, nothing is removed.
        val activity = flox.activity
        (activity.supportFragmentManager.findFragmentAt(-1) as? FloxFragment)
            ?.removeOverlayItemByTag(data.brickId)

        // Completion is reported whether or not an overlay item was removed.
        callback?.onComplete()
    }
}
