/*
 * Static factory that builds a PreparingMediaPeriod from the wrapped period, the allocator holder,
 * its internal period id and three hooks, passing every argument through unchanged.
 */
package com.bitmovin.player.core.source

import androidx.media3.exoplayer.source.MediaPeriod
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.trackselection.ExoTrackSelection
import com.bitmovin.player.core.datasource.AllocatorHolder

internal abstract class PreparingMediaPeriodFactory {
    companion object {
        @JvmStatic
        fun create(
            mediaPeriod: MediaPeriod,
            lateinitAllocator: AllocatorHolder,
            internalMediaPeriodId: MediaSource.MediaPeriodId,
            onInternallyPrepared: (MediaPeriod) -> Unit,
            onContinueLoadingRequested: () -> Unit,
            onTracksSelectedCallback: (Array<ExoTrackSelection?>) -> Unit,
        ): PreparingMediaPeriod {
            // Arguments follow constructor order; onContinueLoadingRequested becomes the
            // constructor's onContinueLoadingRequestedCallback.
            return PreparingMediaPeriod(
                mediaPeriod,
                lateinitAllocator,
                internalMediaPeriodId,
                onInternallyPrepared,
                onContinueLoadingRequested,
                onTracksSelectedCallback,
            )
        }
    }
}
