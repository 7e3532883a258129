/*
 * Forwards ad playback callbacks to the player's event emitter as the matching events. A flag
 * gates Playing events: they pass only after onPlay, and onSourceChanged resets the flag.
 * onTimeChanged forwards only the time and drops the duration.
 */
package com.bitmovin.player.core.ads2

import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.core.events.EventEmitter3

internal class PlaybackEventEmitter(private val eventEmitter: EventEmitter3) : ExtendedAdListener {
    /**
     * Set true by onPlay and false only by onSourceChanged, so after one Play every Playing event
     * passes until the source changes.
     */
    private var playing = false

    override fun onTimeChanged(time: Double, duration: Double) {
        eventEmitter.emit(PlayerEvent.TimeChanged(time))
    }

    override fun onPaused(time: Double) {
        eventEmitter.emit(PlayerEvent.Paused(time))
    }

    override fun onPlay(time: Double) {
        eventEmitter.emit(PlayerEvent.Play(time))
        playing = true
    }

    override fun onPlaying(time: Double) {
        if (playing) {
            eventEmitter.emit(PlayerEvent.Playing(time))
        }
    }

    override fun onSourceChanged(sourceConfig: SourceConfig) {
        playing = false
    }

    override fun onStallStarted() {
        eventEmitter.emit(PlayerEvent.StallStarted())
    }

    override fun onStallEnded() {
        eventEmitter.emit(PlayerEvent.StallEnded())
    }
}
