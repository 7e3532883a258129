package com.bitmovin.player.core.error

import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.SourceEvent

/**
 * An abstract class representing a Player error that can be thrown.
 * It can also be used to map player events to [PlayerError].
 */
internal sealed class PlayerError: RuntimeException() {

    /**
     * Wraps a player-level error event so it can be thrown and caught as a [PlayerError].
     */
    internal class PlayerErrorEvent(val errorEvent: PlayerEvent.Error): PlayerError()

    /**
     * Keeps the id of the source that raised the error next to the source error event.
     */
    internal class SourceErrorEvent(val sourceId: String, val errorEvent: SourceEvent.Error): PlayerError()
}
