package com.bitmovin.player.core.playback2

/**
 * Defines the range of seekable positions for a media.
 *
 * @property minPosition the earliest seekable position
 * @property maxPosition the most recent seekable position
 * @property liveEdge the live edge position
 * @property isSeekable whether seeking is possible
 * @property windowDuration the duration of the range of seekable positions (window)
 * @property targetOffset the target live offset, if any
 */

internal sealed class TimeRangeState2(
    val minPosition: Long,
    val maxPosition: Long,
    val liveEdge: Long,
    val isSeekable: Boolean,
    val windowDuration: Long,
    val targetOffset: Long?,
) {
    // targetOffset is not part of equality
    override fun equals(other: Any?): Boolean {
        // Two ranges that differ only in targetOffset compare equal, so a store that deduplicates
        // by equality will not publish a change of target offset alone.
        if (this === other) return true
        if (other !is TimeRangeState2) return false
        if (minPosition != other.minPosition) return false
        if (maxPosition != other.maxPosition) return false
        if (liveEdge != other.liveEdge) return false
        if (isSeekable != other.isSeekable) return false
        return windowDuration == other.windowDuration
    }

    /**
     * Uses the same fields as equals and leaves out targetOffset, keeping hash codes consistent
     * with equality.
     */
    override fun hashCode(): Int {
        var result = minPosition.hashCode()
        result = result * 31 + maxPosition.hashCode()
        result = result * 31 + liveEdge.hashCode()
        result = result * 31 + isSeekable.hashCode()
        result = result * 31 + windowDuration.hashCode()
        return result
    }
}
