/*
 * Changes only windows: getWindow fills the window from the wrapped timeline first, then
 * TimelineOptions adjusts that same object in place using the window index and the enabled flag,
 * while periods and counts pass through unchanged.
 */
package com.bitmovin.player.core.source

import androidx.media3.common.Timeline
import androidx.media3.exoplayer.source.ForwardingTimeline
import com.bitmovin.player.api.source.SourceOptions

/**
 * SourceOptionsTimeline wraps a media source's timeline to apply the timeline options defined in
 * the [sourceOptions].
 */
class SourceOptionsTimeline(
    timeline: Timeline,
    private val sourceOptions: SourceOptions,
    private val sourceOptionsEnabled: Boolean
    ) : ForwardingTimeline(timeline) {

    override fun getWindow(windowIndex: Int, window: Timeline.Window, defaultPositionProjectionUs: Long): Timeline.Window {
        val targetWindow = super.getWindow(windowIndex, window, defaultPositionProjectionUs)

        TimelineOptions.applyTimelineOptions(windowIndex, targetWindow, sourceOptions, sourceOptionsEnabled)

        return targetWindow
    }
}
