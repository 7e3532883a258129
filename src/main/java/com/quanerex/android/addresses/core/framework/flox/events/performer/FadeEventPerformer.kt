/*
 * Base for fade performers: a subclass supplies the animation and the visibility the brick ends
 * with, and perform wires them to the Flox event. The target view is looked up by brick id and the
 * fade is run on it. Only once the fade completes are the follow-up bricks dispatched, the brick's
 * visibility recorded and the callback completed.
 */
package com.quanerex.android.addresses.core.framework.flox.events.performer

import addresses.constraints2.FloxBrickData
import addresses.flox.bridge.dispatchBricks
import addresses.flox.bridge.findBrickViewById
import addresses.flox.bridge.getBodyData
import android.view.View
import com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints.core.Visibility
import com.quanerex.android.addresses.core.framework.flox.events.data.FadeEventData
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import com.quanerex.android.flox.engine.performers.CompletionCallback
import com.quanerex.android.flox.engine.performers.Performer

abstract class FadeEventPerformer : Performer {

    abstract fun applyFade(
        view: View,
        data: FadeEventData,
        onComplete: () -> Unit
    )

    abstract fun resolveVisibility(data: FadeEventData): Visibility

    override fun perform(
        flox: Flox,
        floxEvent: FloxEvent<*>,
        callback: CompletionCallback?
    ) {
        // Null data is treated as a misconfigured event and throws instead of completing the
        // callback.
        val data = floxEvent.data as FadeEventData?
            ?: throw IllegalArgumentException(
                "The fade in/out event performers require the data to be not null."
            )

        // When no view exists for the brick, nothing runs and the callback is not completed.
        val targetView = flox.findBrickViewById(data.brickId) ?: return

        applyFade(targetView, data) {
            data.onComplete?.dispatchBricks(flox)

            // getBodyData is posted to the view's message queue, so it runs after the current UI
            // pass rather than inside the fade's completion.
            targetView.post {
                flox.getBodyData()
            }

            // Visibility is stored only when the brick's data is FloxBrickData; other data types
            // are left unchanged.
            val brick = flox.getBrick(data.brickId)?.data
            (brick as? FloxBrickData)?.visibility = resolveVisibility(data)

            callback?.onComplete()
        }
    }
}
