/*
 * Attaches the source event emitter to the player event emitter and returns it as an
 * EventEmitter4; also creates a new b_2 on each call.
 */
package com.bitmovin.player.core.factory

import androidx.media3.exoplayer.dash.b_2
import com.bitmovin.player.core.events.EventEmitter3
import com.bitmovin.player.core.events.EventEmitter4
import com.bitmovin.player.core.events.SourceEventEmitter

internal abstract class SourceEventModule {
    companion object {

        fun bindEventEmitter(
            sourceEventEmitter: SourceEventEmitter,
            playerEventEmitter: EventEmitter3,
        ): EventEmitter4 {
            // attach runs before the return, so callers receive an emitter that is already
            // connected.
            sourceEventEmitter.attach(playerEventEmitter)
            return sourceEventEmitter
        }

        fun createDashExtractor(): b_2 {
            return b_2()
        }
    }
}
