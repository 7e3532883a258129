package com.bitmovin.player.core.events

/**
 * The base class of all internal events, carrying a [timestamp].
 */
sealed class TimestampedEvent {
    /**
     * The timestamp when the event was created.
     */
    var timestamp: Long = System.currentTimeMillis()
}
