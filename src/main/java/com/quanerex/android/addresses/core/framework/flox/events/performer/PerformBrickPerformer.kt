/*
 * Handles the "perform_brick" event by re-dispatching the events stored on another brick. It looks
 * up the brick whose id is in the event data. When that brick's data is EventBrickData with a
 * non-null event list, it passes that list to dispatchBricks.
 */
package com.quanerex.android.addresses.core.framework.flox.events.performer

import addresses.flox.bridge.dispatchBricks
import com.quanerex.android.addresses.core.framework.flox.bricks.data.EventBrickData
import com.quanerex.android.addresses.core.framework.flox.events.data.PerformEventBrickData
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import com.quanerex.android.flox.engine.performers.CompletionCallback
import com.quanerex.android.flox.engine.performers.Performer

@addresses.flox.Performer(key = "perform_brick", dataType = com.quanerex.android.addresses.core.framework.flox.events.data.PerformEventBrickData::class)
internal class PerformBrickPerformer : Performer {

    // -- Performer Implementation ------------------------------------------------------------------------------------

    override fun perform(flox: Flox, event: FloxEvent<*>, callback: CompletionCallback?) {
        val data = event.data ?: throw IllegalArgumentException(
            "The perform brick event performers require the data to be not null."
        )

        // The cast throws if the payload is of another type. Only the id is read from it.
        val targetBrickId = (data as PerformEventBrickData).brickId
        flox.getBrick(targetBrickId)?.let { targetBrick ->
            (targetBrick.data as? EventBrickData)?.events?.let { bricks ->
                bricks.dispatchBricks(flox)
            }
        }

        // A missing brick, a brick with other data, or null events are skipped without error, and
        // completion is reported either way.
        callback?.onComplete()
    }
}
