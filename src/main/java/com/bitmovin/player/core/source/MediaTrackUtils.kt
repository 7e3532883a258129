package com.bitmovin.player.core.source

import android.util.Pair
import androidx.media3.common.Format
import androidx.media3.common.Timeline
import androidx.media3.common.TrackGroup
import androidx.media3.exoplayer.source.TrackGroupArray

/**
 * Utility class containing some helper functionality for the [MediaSourceStateAggregator].
 */
internal object MediaTrackUtils {
    /**
     * Adds a [TrackGroup] made of the [subtitleFormats] to the [trackGroups].
     *
     * @return A new [TrackGroupArray] instance, or [trackGroups] when there are no [subtitleFormats]
     */
    fun filterTrackGroups(trackGroups: TrackGroupArray, subtitleFormats: List<Format>): TrackGroupArray {
        // Returning the same instance avoids copying when nothing is added.
        if (subtitleFormats.isEmpty()) return trackGroups
        // First create the TrackGroup list out of the TrackGroupArray
        val trackGroupList = ArrayList<TrackGroup>(trackGroups.length).apply {
            for (i in 0 until trackGroups.length) add(trackGroups[i])
        }

        // afterwards append a TrackGroup made of the subtitle formats
        val filteredTrackGroups =
            trackGroupList + TrackGroup(*subtitleFormats.toTypedArray())

        // convert the list back to the TrackGroupArray
        return filteredTrackGroups.toTypedArray().run { TrackGroupArray(*this) }
    }

    /**
     * Finds the [CombinedPeriodId] for the given [periodUid]
     * in the given [window] of the [timeline].
     */
    fun getPeriodUid(
        timeline: Timeline,
        periodUid: Any,
        window: Timeline.Window
    ): CombinedPeriodId? {
        return findPeriodUid(timeline, periodUid, window)
    }

    private fun findPeriodUid(
        timeline: Timeline,
        periodUid: Any,
        window: Timeline.Window
    ): CombinedPeriodId? {
        // With a single period the window's only period is used without comparing uids, so the
        // given periodUid is paired with it as is.
        if (window.firstPeriodIndex == window.lastPeriodIndex) {
            // The window contains only one period.
            val uid = timeline.getUidOfPeriod(window.firstPeriodIndex)
            return CombinedPeriodId.create(uid, periodUid)
        }
        // The window contains multiple periods.
        for (i in IntRange(window.firstPeriodIndex, window.lastPeriodIndex)) {
            val uid = timeline.getUidOfPeriod(i)
            // In multi-period windows a period matches only when its uid is a Pair whose second
            // element equals periodUid; other uid shapes never match.
            if (uid is Pair<*, *> && uid.second == periodUid) {
                return CombinedPeriodId.create(uid, periodUid)
            }
        }
        // No period of the window matched, so the caller treats the timing as missing.
        return null
    }
}
