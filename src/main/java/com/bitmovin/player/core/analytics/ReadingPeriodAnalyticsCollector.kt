/*
 * Extends the default analytics collector and also implements F1_2 by forwarding both
 * reading-period calls to the injected readingPeriodTracker, so the per-renderer reading-period
 * state is held by that tracker, not here. getPeriodIndex separately maps a media period id to a
 * window index through the queue tracker's timeline.
 */
package com.bitmovin.player.core.analytics

import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector
import androidx.media3.exoplayer.analytics.F1_2
import androidx.media3.exoplayer.source.MediaSource
import com.bitmovin.player.core.exoplayer.getPeriodForUid
import mediautil.Clock

internal class ReadingPeriodAnalyticsCollector(
    private val readingPeriodTracker: F1_2,
) : DefaultAnalyticsCollector(Clock.DEFAULT),
    F1_2 {
    /**
     * Returns null when the queue tracker has no timeline for this id or that timeline has no
     * period with its uid; otherwise it returns the period's windowIndex, so the result is a
     * window index.
     */
    fun getPeriodIndex(mediaPeriodId: MediaSource.MediaPeriodId): Int? =
        mediaPeriodQueueTracker.getMediaPeriodIdTimeline(mediaPeriodId)?.let {
            it.getPeriodForUid(mediaPeriodId.periodUid)?.windowIndex
        }

    override fun getReadingPeriodIdForRenderer(rendererIndex: Int): MediaSource.MediaPeriodId? = readingPeriodTracker.getReadingPeriodIdForRenderer(rendererIndex)

    override fun updateReadingPeriodIdForRenderer(
        rendererIndex: Int,
        mediaPeriodId: MediaSource.MediaPeriodId?,
    ) {
        readingPeriodTracker.updateReadingPeriodIdForRenderer(rendererIndex, mediaPeriodId)
    }
}
