/*
 * Extends SingleSampleMediaSource so its media periods are LoadErrorHandlingSource instances built
 * from the base class's spec, data source factory, transfer listener, format, duration and error
 * policy. Factory overrides createMediaSource so the sources it builds are this subclass, carrying
 * the factory's track id, load error policy, end-of-stream flag and tag.
 */
package com.bitmovin.player.core.exoplayer

import M0.y_2
import androidx.media3.datasource.DataSource
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.SingleSampleMediaSource
import androidx.media3.exoplayer.upstream.Allocator
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy
import com.bitmovin.player.core.source.LoadErrorHandlingSource

internal class SubtitleMediaSource(
    trackId: String?,
    subtitle: y_2.k_2,
    dataSourceFactory: DataSource.Factory,
    durationUs: Long,
    loadErrorHandlingPolicy: LoadErrorHandlingPolicy,
    treatLoadErrorsAsEndOfStream: Boolean,
    tag: Any?,
) : SingleSampleMediaSource(
    trackId,
    subtitle,
    dataSourceFactory,
    durationUs,
    loadErrorHandlingPolicy,
    treatLoadErrorsAsEndOfStream,
    tag,
) {

    class Factory(dataSourceFactory: DataSource.Factory) : SingleSampleMediaSource.Factory(dataSourceFactory) {
        /**
         * Returns the subclass type, so callers need no cast.
         */
        override fun createMediaSource(subtitle: y_2.k_2, durationUs: Long): SubtitleMediaSource {
            return SubtitleMediaSource(
                trackId,
                subtitle,
                dataSourceFactory,
                durationUs,
                loadErrorHandlingPolicy,
                treatLoadErrorsAsEndOfStream,
                tag,
            )
        }
    }

    override fun createPeriod(
        id: MediaSource.MediaPeriodId,
        allocator: Allocator,
        startPositionUs: Long,
    ): LoadErrorHandlingSource {
        // Each call builds a new period with an event dispatcher for id; allocator and
        // startPositionUs are not used.
        return LoadErrorHandlingSource(
            dataSpec,
            dataSourceFactory,
            transferListener,
            format,
            durationUs,
            loadErrorHandlingPolicy,
            createEventDispatcher(id),
            treatLoadErrorsAsEndOfStream,
        )
    }
}
