/*
 * Carries out ad playback commands on the player store: pausing, resuming content, and applying
 * the content replacement for a scheduled ad item. Pause and play go through store extension
 * functions that also receive the event emitter.
 */
package com.bitmovin.player.core.ads3

import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.core.ads2.AdItemState
import com.bitmovin.player.core.ads4.seekAfterReplacedContent
import com.bitmovin.player.core.events.EventEmitter3
import com.bitmovin.player.core.playback.PlaybackController2
import com.bitmovin.player.core.playback2.LiveSyncController
import com.bitmovin.player.core.status.PlaybackState
import com.bitmovin.player.core.state.PlayerStore
import com.bitmovin.player.core.state.pause
import com.bitmovin.player.core.state.play

internal class GalveZoControls(
    private val store: PlayerStore,
    private val eventEmitter: EventEmitter3,
    private val timeService: LiveSyncController,
    private val playbackService: PlaybackController2,
) : AdControls {
    override fun pause() {
        store.pause(eventEmitter, false)
    }

    override fun resume() {
        // Returns early once playback has reached Finished, so a resume request at that point
        // leaves the player stopped.
        if (store.playbackState.state.value == PlaybackState.Finished) return

        store.play(eventEmitter)
    }

    override fun scheduleAd(scheduledAdItem: AdItemState) {
        // The seek and the duration replacement happen inside seekAfterReplacedContent, which also
        // decides whether and when the trailing lambda runs. The lambda only emits an Info event.
        scheduledAdItem.seekAfterReplacedContent(
            store = store,
            timeService = timeService,
            playbackService = playbackService,
        ) {
            eventEmitter.emit(
                PlayerEvent.Info(
                    "Applied ad content duration replacement.",
                ),
            )
        }
    }
}
