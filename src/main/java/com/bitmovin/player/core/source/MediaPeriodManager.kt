/*
 * Keeps one PreparingMediaPeriod per period uid for a single media source and reports each
 * holder's callbacks to MediaSourceManager, tagged with that uid. Holders are created lazily by
 * preparePeriod, getPeriodHolder or the first non-empty timeline. releasePeriod removes a holder,
 * so a later request for the same uid builds a new one. Every read and write of the holder map
 * happens inside synchronized methods.
 */
package com.bitmovin.player.core.source

import androidx.media3.common.Timeline
import androidx.media3.exoplayer.source.MediaPeriod
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.upstream.Allocator

/**
 * A MediaPeriodManager creates and keeps track of a range of [androidx.media3.exoplayer.source.MediaPeriod]s.
 * It will also start preparing the first contained [androidx.media3.exoplayer.source.MediaPeriod]
 * when a timeline replaces a missing or empty one, if [shouldContinueLoading] is enabled.
 */
class MediaPeriodManager(
    private val mediaSource: MediaSource,
    private val mediaSourceListener: MediaSourceManager,
    private val shouldContinueLoading: Boolean
) {
    private var timeline: Timeline? = null

    /**
     * Repeated requests for a uid return the same holder until releasePeriod removes it.
     */
    private val periodHolders: MutableMap<Any, PreparingMediaPeriod> = mutableMapOf()

    fun onTimelineChanged(timeline: Timeline) {
        val previousTimeline = this.timeline
        this.timeline = timeline

        // Fires only when the period count goes from none to some, e.g. null to 1 or 0 to 2; an
        // update from 1 to 3 periods does not trigger preparing again.
        if ((previousTimeline == null || previousTimeline.periodCount == 0) && timeline.periodCount > 0) {
            maybeContinueLoading()
        }
    }

    @Synchronized
    fun preparePeriod(
        externalMediaPeriodId: MediaSource.MediaPeriodId,
        allocator: Allocator,
        positionUs: Long
    ) {
        // If the holder already exists, for example because the first timeline started preparing
        // it, initialize is called on that existing holder.
        getOrCreatePeriodHolder(externalMediaPeriodId.periodUid)
            .initialize(
                externalMediaPeriodId,
                allocator,
                positionUs
            )
    }

    fun getPeriodHolder(mediaPeriodId: MediaSource.MediaPeriodId): PreparingMediaPeriod {
        return getOrCreatePeriodHolder(mediaPeriodId.periodUid)
    }

    @Synchronized
    fun releasePeriod(mediaPeriod: MediaPeriod) {
        // The source receives the period it created, not the wrapper around it.
        mediaSource.releasePeriod(MediaPeriodFactory.unwrap(mediaPeriod))

        // Only wrappers are stored in the map, so releasing a plain period leaves the map
        // untouched.
        if (mediaPeriod is PreparingMediaPeriod) {
            periodHolders.remove(mediaPeriod.internalMediaPeriodId.periodUid)
        }
    }

    private fun getPeriodHolderAt(index: Int): PreparingMediaPeriod {
        val timeline = timeline
            ?: throw IllegalStateException("Can not create a period for index, if no timeline is known")
        return getOrCreatePeriodHolder(timeline.getUidOfPeriod(index))
    }

    @Synchronized
    private fun getOrCreatePeriodHolder(periodUid: Any): PreparingMediaPeriod {
        return periodHolders[periodUid] ?: MediaPeriodFactory.createPeriodHolder(
            mediaSource,
            periodUid,
            { mediaPeriod -> mediaSourceListener.onPeriodCreated(periodUid, mediaPeriod) },
            { mediaSourceListener.reset() },
            { tracks -> mediaSourceListener.selectTracks(periodUid, tracks) }
        ).also {
            periodHolders[periodUid] = it
        }
    }

    @Synchronized
    private fun maybeContinueLoading() {
        if (!shouldContinueLoading) {
            return
        }

        // Starts preparing the holder of the timeline's first period without waiting for the
        // player to request it.
        getPeriodHolderAt(0).startPreparing()
    }
}
