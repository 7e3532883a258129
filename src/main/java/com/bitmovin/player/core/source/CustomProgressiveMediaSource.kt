/*
 * Extends the progressive media period only in how a failed load is answered, and passes every
 * constructor argument unchanged to the base period. The timeUs argument fills the base period's
 * image duration slot. When a load fails, onLoadError asks ErrorClassifier whether to retry, then
 * either returns a fixed loader action or falls back to the base decision.
 */
package com.bitmovin.player.core.source

import android.net.Uri
import androidx.media3.datasource.DataSource
import androidx.media3.exoplayer.drm.DrmSessionEventListener
import androidx.media3.exoplayer.drm.DrmSessionManager
import androidx.media3.exoplayer.source.MediaSourceEventListener
import androidx.media3.exoplayer.source.ProgressiveMediaExtractor
import androidx.media3.exoplayer.source.ProgressiveMediaPeriod
import androidx.media3.exoplayer.upstream.Allocator
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy
import androidx.media3.exoplayer.upstream.Loader
import androidx.media3.exoplayer.util.ReleasableExecutor
import com.bitmovin.player.core.diagnostics.ErrorClassifier
import java.io.IOException

/**
 * A progressive media period that bypasses the default load error handling for errors
 * matched by [ErrorClassifier.shouldNotRetry].
 */
internal class CustomProgressiveMediaSource(
    uri: Uri,
    dataSource: DataSource,
    progressiveMediaExtractor: ProgressiveMediaExtractor,
    drmSessionManager: DrmSessionManager,
    drmEventDispatcher: DrmSessionEventListener.EventDispatcher,
    loadErrorHandlingPolicy: LoadErrorHandlingPolicy,
    mediaSourceEventDispatcher: MediaSourceEventListener.EventDispatcher,
    listener: ProgressiveMediaPeriod.Listener,
    allocator: Allocator,
    customCacheKey: String?,
    continueLoadingCheckIntervalBytes: Int,
    suppressPrepareError: Boolean,
    timeUs: Long,
    downloadExecutor: ReleasableExecutor?,
) : ProgressiveMediaPeriod(
    uri,
    dataSource,
    progressiveMediaExtractor,
    drmSessionManager,
    drmEventDispatcher,
    loadErrorHandlingPolicy,
    mediaSourceEventDispatcher,
    listener,
    allocator,
    customCacheKey,
    continueLoadingCheckIntervalBytes,
    suppressPrepareError,
    timeUs,
    downloadExecutor
) {

    /**
     * Called by the loader after each failed load attempt; the returned action decides what the
     * loader does next.
     */
    override fun onLoadError(
        loadable: ProgressiveMediaPeriod.ExtractingLoadable,
        elapsedRealtimeMs: Long,
        loadDurationMs: Long,
        error: IOException,
        errorCount: Int
    ): Loader.LoadErrorAction {
        return if (ErrorClassifier.shouldNotRetry(error)) {
            // For matched errors the base handling is skipped entirely, so neither errorCount nor
            // the load error handling policy affects the result.
            Loader.e
        } else {
            // Other errors keep the base behaviour, which applies the load error handling policy
            // given to the constructor.
            super.onLoadError(loadable, elapsedRealtimeMs, loadDurationMs, error, errorCount)
        }
    }
}
