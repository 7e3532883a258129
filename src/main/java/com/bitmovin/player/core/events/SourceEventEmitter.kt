/*
 * Sends source events to this bus's own subscribers, and forwards them to the player's
 * EventEmitter3 only while the set source is active.
 */
package com.bitmovin.player.core.events

import android.os.Handler

import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.core.playback.PlayerSource

class SourceEventEmitter(mainHandler: Handler) : BaseEventBus(mainHandler), SourceEmitter {
    private lateinit var playerEventEmitter: EventEmitter3

    private var source: PlayerSource? = null

    /**
     * Must be called before an active source emits, or reading the lateinit field throws.
     */
    override fun onAnyEvent2(playerEventEmitter: EventEmitter3) {
        this.playerEventEmitter = playerEventEmitter
    }

    /**
     * Any Event that is not a SourceEvent throws ClassCastException here.
     */
    override fun emit(event: Event) {
        emit(event as SourceEvent)
    }

    fun setSource(source: PlayerSource) {
        this.source = source
    }

    fun emit(event: SourceEvent) {
        dispatchEvent(event)

        // With no source set, events reach only local subscribers.
        source?.let {
            // Only emit events on player if the source is the active source
            if (it.isActive) {
                playerEventEmitter.emit(event)
            }
        }
    }
}
