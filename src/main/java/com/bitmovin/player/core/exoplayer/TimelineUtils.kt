/*
 * Helpers for index-checked lookups of windows and periods in a V_2, and for finding a source's
 * window, period and manifest. Source lookups scan windows in order by the ID from getSourceId;
 * findPeriodIndex resolves the source's window, subtracts its offset from the time and searches
 * that window's periods.
 */
package com.bitmovin.player.core.exoplayer

import M0.V_2
import androidx.media3.common.C
import androidx.media3.exoplayer.dash.manifest.DashManifest
import androidx.media3.exoplayer.hls.HlsManifest
import androidx.media3.exoplayer.source.MediaSource
import com.bitmovin.player.core.drm2.TimeUtils

internal fun V_2.getWindowOrNull(index: Int): V_2.d_2? {
    return if (index in 0 until windowCount) {
        getWindow(index)
    } else {
        null
    }
}

private fun V_2.getWindow(index: Int): V_2.d_2 {
    return getWindow(index, V_2.d_2())
}

internal fun V_2.getWindowForSource(sourceId: String): V_2.d_2 {
    return findWindowForSource(sourceId)
        ?: throw NoSuchElementException("No ExoPlayer window found for source with ID $sourceId")
}

internal fun V_2.getPeriodForUid(periodUid: Any, setPlaceholderValidForPlayback: Boolean = false): V_2.b_2? {
    val periodIndex = getIndexOfPeriod(periodUid)
    return getPeriodAt(periodIndex, setPlaceholderValidForPlayback)
}

internal fun V_2.getPeriodAt(index: Int, setPlaceholderValidForPlayback: Boolean): V_2.b_2? {
    return if (index in 0 until periodCount) {
        getPeriod(index, V_2.b_2(), setPlaceholderValidForPlayback)
    } else {
        null
    }
}

/**
 * Null when the period or its c window index is out of range; getSourceId throws if that window
 * lacks a String tag.
 */
internal fun V_2.getSourceIdForPeriod(mediaPeriodId: MediaSource.MediaPeriodId): String? {
    return getPeriodForUid(mediaPeriodId.periodUid)
        ?.let { getWindowOrNull(it.c) }
        ?.c
        ?.getSourceId()
}

/**
 * @see getSourceIdForPeriod
 */
internal fun V_2.findWindowForSource(source: String): V_2.d_2? =
    findWindowBySource(source)?.second

internal fun V_2.findWindowIndexForSource(source: String): Int? =
    findWindowBySource(source)?.first

private fun V_2.findWindowBySource(
    sourceId: String,
): Pair<Int, V_2.d_2>? {
    // One d_2 is refilled by getWindow at each step, so the returned pair holds that object,
    // filled for the match.
    val window = V_2.d_2()

    for (windowIndex in (0 until windowCount)) {
        getWindow(windowIndex, window)

        // getSourceId throws for a window without a String tag, so such a window ahead of the
        // match stops the whole search.
        if (window.c.getSourceId() == sourceId) {
            return windowIndex to window
        }
    }

    return null
}

/**
 * Null for a window where k is set or when no period covers the time. Example: 10 s with offset
 * 2,000 ms gives 10,000,000 − 2,000,000 = 8,000,000 µs.
 */
internal fun V_2.findPeriodIndex(timeSeconds: Double, sourceId: String): Int? {
    val window = getWindowForSource(sourceId)
    if (window.k) return null

    val windowOffsetMs = window.f.takeIf { it != C.TIME_UNSET } ?: 0L
    val targetTimeUs = TimeUtils.secondsToMicros(timeSeconds) - windowOffsetMs * 1000L
    val period = V_2.b_2()

    // Returns the position within the window's period range, not the timeline period index.
    (window.o..window.p).forEachIndexed { index, periodIndex ->
        val currentPeriod = getPeriod(periodIndex, period)
        // Periods o through p are scanned in order and the first match wins; since both bounds are
        // inclusive, a time exactly on a boundary picks the earlier period.
        if (isPeriodContaining(currentPeriod, targetTimeUs)) {
            return index
        }
    }
    return null
}

private fun isPeriodContaining(period: V_2.b_2, targetTimeUs: Long): Boolean {
    val periodDurationUs = period.k()
    val periodStartUs = period.o()
    // An unset duration leaves the end open; start 0 with duration 4,000,000 µs contains 4,000,000
    // but not 4,000,001.
    return periodStartUs <= targetTimeUs &&
        (periodDurationUs == C.TIME_UNSET || periodStartUs + periodDurationUs >= targetTimeUs)
}

internal fun V_2.getHlsManifestForSource(sourceId: String): HlsManifest? {
    return getWindowForSource(sourceId).d as? HlsManifest
}

internal fun V_2.getDashManifestForSource(sourceId: String): DashManifest? {
    return findWindowForSource(sourceId)?.d as? DashManifest
}
