/*
 * Turns ad lifecycle calls into public player events, guarded by a single flag. startScheduledAd
 * emits AdBreakStarted and then AdStarted, and sets adBreakActive. finishScheduledAd emits
 * AdFinished and AdBreakFinished only while that flag is set, then clears it. Quartile callbacks
 * are forwarded only while the flag is set, so quartiles that arrive before a start or after a
 * finish are dropped. All three methods synchronize on the instance, which keeps the flag and the
 * order of events consistent across threads.
 */
package com.bitmovin.player.core.ads4

import com.bitmovin.player.api.Player
import com.bitmovin.player.api.advertising.AdQuartile
import com.bitmovin.player.api.advertising.AdSourceType
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.core.ads2.AdEventListener
import com.bitmovin.player.core.ads2.AdItemState
import com.bitmovin.player.core.events.EventEmitter3
import com.bitmovin.player.core.playback2.LiveSyncController

/**
 * Bridges ad-related state changes emitted by an [BitmovinVideoAdPlayer] to the public
 * [EventEmitter3] stream.
 */
internal class ProgressiveAdEventListener(
    private val adPlayer: Player,
    private val eventEmitter: EventEmitter3,
    private val timeService: LiveSyncController,
) : AdEventListener {
    private var adBreakActive: Boolean = false

    @Synchronized
    override fun onAdQuartile(quartile: AdQuartile) {
        // The interface's default handling runs before the guard, so it still runs when no break
        // is active.
        super.onAdQuartile(quartile)
        if (!adBreakActive) {
            return
        }
        eventEmitter.emit(PlayerEvent.AdQuartile(quartile))
    }

    /**
     * Emits the events required to advertise that an ad has started playing: [PlayerEvent.AdBreakStarted]
     * followed by [PlayerEvent.AdStarted].
     */
    @Synchronized
    fun startScheduledAd(scheduledAdItem: AdItemState) {
        val abstimeShift = timeService.duration
        val timeOffset = scheduledAdItem.adItem.position

        eventEmitter.emit(PlayerEvent.AdBreakStarted(scheduledAdItem.adSource))

        eventEmitter.emit(
            PlayerEvent.AdStarted(
                AdSourceType.Progressive,
                scheduledAdItem.ad?.clickThroughUrl,
                0,
                adPlayer.duration,
                scheduledAdItem.updatePositionSeconds(abstimeShift),
                timeOffset,
                0.0,
                scheduledAdItem.ad,
            ),
        )
        adBreakActive = true
    }

    @Synchronized
    fun finishScheduledAd(scheduledAdItem: AdItemState) {
        // A second finish call, or a finish with no start before it, emits nothing.
        if (!adBreakActive) {
            return
        }
        eventEmitter.emit(PlayerEvent.AdFinished(scheduledAdItem.ad))
        eventEmitter.emit(PlayerEvent.AdBreakFinished(scheduledAdItem.adSource))
        adBreakActive = false
    }
}
