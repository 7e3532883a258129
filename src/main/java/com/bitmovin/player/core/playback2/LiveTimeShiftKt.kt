/*
 * Extension helpers on TimeRangeState2 for span and offset arithmetic and for rebuilding a state
 * with changed fields. copyState chooses the builder by concrete subtype, so the result stays
 * Active or Inactive. An ActiveTimeState keeps its bufferDepth and offsetDuration, because
 * copyState cannot change them.
 */
package com.bitmovin.player.core.playback2

import com.bitmovin.player.api.source.SourceType
import com.bitmovin.player.core.drm2.TimeUtils

/**
 * Result is positive whenever maxPosition exceeds minPosition, e.g. min 1000, max 5000 gives
 * 4000.
 */
internal val TimeRangeState2.positionSpan: Long
    get() = maxPosition - minPosition

internal val TimeRangeState2.isActiveState: Boolean
    get() = this is ActiveTimeState

internal val TimeRangeState2.isInactiveState: Boolean
    get() = this is InactiveTimeState

/**
 * Measured from the start of the window: minPosition + offset.
 */
internal fun TimeRangeState2.addOffset(offset: Long): Long {
    return minPosition + offset
}

/**
 * Measured from the window span, e.g. min 1000, max 5000, offset 200 give 4200.
 */
internal fun TimeRangeState2.addOffsetToDuration(offset: Long): Long {
    return positionSpan + offset
}

internal fun TimeRangeState2.addOffsetToPosition(offset: Long): Long {
    return addOffsetToDuration(offset)
}

private fun TimeRangeState2.addSecondsOffset(offset: Double): Double {
    return TimeUtils.toSeconds(maxPosition) + offset
}

/**
 * HLS measures from the span and other types from minPosition. For the state above with offset
 * 200, that gives 4200 versus 1200.
 */
internal fun TimeRangeState2.addOffsetForSource(offset: Long, sourceType: SourceType): Long {
    return if (sourceType == SourceType.Hls) addOffsetToDuration(offset) else addOffset(offset)
}

/**
 * HLS returns the offset unchanged; other types add it to maxPosition in seconds.
 */
internal fun TimeRangeState2.addSecondsOffsetForSource(offset: Double, sourceType: SourceType): Double {
    return if (sourceType == SourceType.Hls) offset else addSecondsOffset(offset)
}

/**
 * When seekable, minPosition moves by the gap between the new maxPosition and the old liveEdge.
 * Example: min 1000, old liveEdge 5000, new max 6000 give min 2000. A non-seekable state keeps its
 * minPosition.
 */
internal fun TimeRangeState2.withTimeRange(maxPosition: Long, liveEdge: Long): TimeRangeState2 {
    return copyState(
        minPosition = if (isSeekable) (minPosition + maxPosition - this.liveEdge) else minPosition,
        maxPosition = maxPosition,
        liveEdge = liveEdge
    )
}

internal fun TimeRangeState2.copyState(
    minPosition: Long = this.minPosition,
    maxPosition: Long = this.maxPosition,
    liveEdge: Long = this.liveEdge,
    seekable: Boolean = this.isSeekable,
    windowDuration: Long = this.windowDuration,
    targetOffset: Long? = this.targetOffset
): TimeRangeState2 {
    // The seekable argument fills isSeekable.
    return when (this) {
        is ActiveTimeState -> copyActiveState(
            minPosition,
            maxPosition,
            liveEdge,
            seekable,
            windowDuration,
            targetOffset,
            bufferDepth,
            offsetDuration
        )
        is InactiveTimeState -> copyInactiveState(
            minPosition,
            maxPosition,
            liveEdge,
            seekable,
            windowDuration,
            targetOffset
        )
    }
}

internal fun ActiveTimeState.copyActiveState(
    minPosition: Long,
    maxPosition: Long,
    liveEdge: Long,
    seekable: Boolean,
    windowDuration: Long,
    targetOffset: Long?,
    bufferDepth: Long,
    offsetDuration: Long
): ActiveTimeState {
    return ActiveTimeState(
        minPosition = minPosition,
        maxPosition = maxPosition,
        liveEdge = liveEdge,
        isSeekable = seekable,
        windowDuration = windowDuration,
        targetOffset = targetOffset,
        bufferDepth = bufferDepth,
        offsetDuration = offsetDuration
    )
}

internal fun InactiveTimeState.copyInactiveState(
    minPosition: Long,
    maxPosition: Long,
    liveEdge: Long,
    seekable: Boolean,
    windowDuration: Long,
    targetOffset: Long?
): InactiveTimeState {
    return InactiveTimeState(
        minPosition = minPosition,
        maxPosition = maxPosition,
        liveEdge = liveEdge,
        isSeekable = seekable,
        windowDuration = windowDuration,
        targetOffset = targetOffset
    )
}
