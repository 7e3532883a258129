/*
 * Drives ad progress and quartile events from player TimeChanged events. Each event first pushes
 * the current time and duration to every listener. It then compares the elapsed fraction against
 * each quartile and notifies a quartile once when it is crossed. The per-quartile flags are the
 * only shared state, and onEvent is synchronized so concurrent events cannot interleave their
 * updates.
 */
package com.bitmovin.player.core.ads

import com.bitmovin.player.api.advertising.AdQuartile
import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.event.EventListener
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.core.ads2.AdEventListener

internal class AdQuartileTracker(
    private val getVideoAdPlayerCallbacks: () -> Iterable<AdEventListener>,
    private val getCurrentTime: () -> Double,
    private val getDuration: () -> Double
) : EventListener {
    /**
     * Maps each quartile to whether it has already been reported. All three start unreported.
     */
    private val quartileStates = mutableMapOf(
        AdQuartile.FirstQuartile to false,
        AdQuartile.MidPoint to false,
        AdQuartile.ThirdQuartile to false
    )

    private fun notifyQuartile(quartile: AdQuartile) {
        getVideoAdPlayerCallbacks.invoke().forEach { it.onAdQuartile(quartile) }
    }

    @Synchronized
    fun onEvent(event: PlayerEvent.TimeChanged) {
        // Current time and duration are read once per listener, not once per event.
        getVideoAdPlayerCallbacks.invoke()
            .forEach { it.onVideoSizeChanged(getCurrentTime.invoke(), getDuration.invoke()) }

        // We need to check the previous state of all quartiles to see if we need to notify us
        val duration = getDuration.invoke()
        // A zero duration would turn the fraction into Infinity or NaN. The quartile check is
        // skipped, but progress has already been sent above.
        if (duration == 0.0) {
            return
        }
        // If a quartile's percentage is 0.5, then with a duration of 20 and a time of 10 the
        // fraction is 0.5 and it fires once. Seeking back to a time of 5 gives 0.25, which clears
        // the flag so that it can fire again.
        quartileStates.keys.forEach { quartile ->
            if (event.time / duration < quartile.percentage) {
                quartileStates[quartile] = false
            } else if (quartileStates[quartile] != true) {
                quartileStates[quartile] = true
                notifyQuartile(quartile)
            }
        }
    }

    override fun onEvent(event: Event) {
        // The cast throws ClassCastException for any other event type, so this listener must only
        // be subscribed to TimeChanged.
        onEvent(event as PlayerEvent.TimeChanged)
    }
}
