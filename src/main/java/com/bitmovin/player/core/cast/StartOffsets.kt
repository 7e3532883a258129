package com.bitmovin.player.core.cast

import com.bitmovin.player.api.source.SourceOptions
import com.bitmovin.player.api.source.TimelineReferencePoint

/**
 * Returns the source's start offset, or null if the offset is relative to the end of the timeline.
 */
internal fun SourceOptions.startOffsetOrNull(): Double? {
    // Yields null when the offset counts from the end of the timeline, so callers only receive
    // offsets measured from the start.
    return startOffset.takeIf { startOffsetTimelineReference != TimelineReferencePoint.End }
}
