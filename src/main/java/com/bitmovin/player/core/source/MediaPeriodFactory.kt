/*
 * Creates a media period from a source and wraps it, together with the allocator holder it was
 * created with, into a PreparingMediaPeriod. The period is created right away at start position 0,
 * under an id built only from the period uid. The creation, reset and track selection callbacks
 * are handed through to the wrapper. unwrap maps a wrapper back to the period the source produced,
 * so the source can release the object it created.
 */
package com.bitmovin.player.core.source

import androidx.media3.exoplayer.source.MediaPeriod
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.trackselection.ExoTrackSelection
import com.bitmovin.player.core.datasource.AllocatorHolder

internal object MediaPeriodFactory {
    fun createPeriodHolder(
        mediaSource: MediaSource,
        periodUid: Any,
        onPeriodCreated: (MediaPeriod) -> Unit,
        onReset: () -> Unit,
        selectTracks: (Array<ExoTrackSelection>) -> Unit,
    ): PreparingMediaPeriod = createHolder(mediaSource, periodUid, onPeriodCreated, onReset, selectTracks)

    /**
     * Only MediaSourceProvider instances are unwrapped; any other period is returned as it is.
     */
    private fun unwrapPeriod(mediaPeriod: MediaPeriod): MediaPeriod =
        if (mediaPeriod is MediaSourceProvider) mediaPeriod.unwrappedMediaSource else mediaPeriod

    fun unwrap(mediaPeriod: MediaPeriod): MediaPeriod = unwrapPeriod(mediaPeriod)

    private fun createHolder(
        mediaSource: MediaSource,
        periodUid: Any,
        onPeriodCreated: (MediaPeriod) -> Unit,
        onReset: () -> Unit,
        selectTracks: (Array<ExoTrackSelection>) -> Unit
    ): PreparingMediaPeriod {
        val mediaPeriodId = MediaSource.MediaPeriodId(periodUid)
        // The same holder is passed to createPeriod as the allocator and to the wrapper, so both
        // refer to one shared object.
        val allocatorHolder = AllocatorHolder()
        val mediaPeriod = mediaSource.createPeriod(mediaPeriodId, allocatorHolder, 0L)
        return PreparingMediaPeriodFactory.create(
            mediaPeriod = mediaPeriod,
            allocatorHolder = allocatorHolder,
            internalMediaPeriodId = mediaPeriodId,
            onPeriodCreated = onPeriodCreated,
            onReset = onReset,
            selectTracks = selectTracks,
        )
    }
}
