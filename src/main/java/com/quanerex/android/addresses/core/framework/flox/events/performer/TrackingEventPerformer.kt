/*
 * Handles flox events registered under the "tracking" key. When the event data is a FloxTracking,
 * its tracks are sent through the flox instance.
 */
package com.quanerex.android.addresses.core.framework.flox.events.performer

import addresses.flox.bridge.sendTrackingEvents
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import com.quanerex.android.flox.engine.performers.CompletionCallback
import com.quanerex.android.flox.engine.performers.Performer
import com.quanerex.android.flox.engine.tracking.FloxTrack
import com.quanerex.android.flox.engine.tracking.FloxTracking

@addresses.flox.Performer(key = "tracking", dataType = com.quanerex.android.flox.engine.tracking.FloxTracking::class)
internal class TrackingEventPerformer : Performer {

    override fun perform(flox: Flox, event: FloxEvent<*>, callback: CompletionCallback?) {
        (event.data as? FloxTracking)?.let { data ->
            @Suppress("UNCHECKED_CAST")
            (data.tracks as List<FloxTrack<*>>?)?.sendTrackingEvents(flox)
        }
        // This runs even when the data is not FloxTracking or has no tracks, so the callback
        // always completes the event.
        callback?.onComplete()
    }
}
