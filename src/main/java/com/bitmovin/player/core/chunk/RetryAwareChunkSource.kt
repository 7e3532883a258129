/*
 * Extends media3's ChunkSampleStream so that chunk load errors classified as non-retryable skip
 * the normal retry handling. All constructor arguments go unchanged to the superclass. Only
 * onLoadError is overridden, and for every other error it defers to the superclass, which applies
 * the load error handling policy.
 */
package com.bitmovin.player.core.chunk

import androidx.media3.exoplayer.drm.DrmSessionEventListener
import androidx.media3.exoplayer.drm.DrmSessionManager
import androidx.media3.exoplayer.source.MediaSourceEventListener
import androidx.media3.exoplayer.source.SequenceableLoader
import androidx.media3.exoplayer.source.chunk.Chunk
import androidx.media3.exoplayer.source.chunk.ChunkSampleStream
import androidx.media3.exoplayer.source.chunk.ChunkSource
import androidx.media3.exoplayer.upstream.Allocator
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy
import androidx.media3.exoplayer.upstream.Loader
import com.bitmovin.player.core.diagnostics.ErrorClassifier
import java.io.IOException
import media.MediaFormat
import output.ChunkOutputFactory

internal class RetryAwareChunkSource(
    primaryTrackType: Int,
    embeddedTrackTypes: IntArray?,
    embeddedTrackFormats: Array<MediaFormat>?,
    chunkSource: ChunkSource,
    callback: SequenceableLoader.Callback<ChunkSampleStream<ChunkSource>>,
    allocator: Allocator,
    positionUs: Long,
    drmSessionManager: DrmSessionManager,
    drmEventDispatcher: DrmSessionEventListener.EventDispatcher,
    loadErrorHandlingPolicy: LoadErrorHandlingPolicy,
    mediaSourceEventDispatcher: MediaSourceEventListener.EventDispatcher,
    retainPendingSamples: Boolean,
    chunkOutputFactory: ChunkOutputFactory?
) : ChunkSampleStream<ChunkSource>(
    primaryTrackType,
    embeddedTrackTypes,
    embeddedTrackFormats,
    chunkSource,
    callback,
    allocator,
    positionUs,
    drmSessionManager,
    drmEventDispatcher,
    loadErrorHandlingPolicy,
    mediaSourceEventDispatcher,
    retainPendingSamples,
    chunkOutputFactory
) {

    /**
     * ErrorClassifier is checked first. For a non-retryable error, the fixed Loader action is
     * returned at once, whatever errorCount is, so neither the superclass nor the load error
     * handling policy sees that error.
     */
    override fun onLoadError(loadable: Chunk, elapsedRealtimeMs: Long, loadDurationMs: Long, error: IOException, errorCount: Int): Loader.LoadErrorAction =
        if (ErrorClassifier.isNonRetryable(error)) Loader.e else super.onLoadError(loadable, elapsedRealtimeMs, loadDurationMs, error, errorCount)
}
