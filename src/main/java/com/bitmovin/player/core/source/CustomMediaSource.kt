/*
 * Builds progressive media sources whose periods are CustomProgressiveMediaSource instances rather
 * than the default period type. The nested Factory passes its inherited settings into a
 * CustomMediaSource: the extractor factory, the DRM session manager resolved for each item, the
 * load error policy, the check interval, prepare-error suppression and the download executor
 * supplier. createPeriod then passes those same settings, a new data source and per-period event
 * dispatchers into each period it creates.
 */
package com.bitmovin.player.core.source

import androidx.media3.common.MediaItem
import androidx.media3.common.util.Util
import androidx.media3.datasource.DataSource
import androidx.media3.exoplayer.drm.DrmSessionManager
import androidx.media3.exoplayer.source.MediaPeriod
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaExtractor
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.exoplayer.upstream.Allocator
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy
import androidx.media3.exoplayer.util.ReleasableExecutor
import com.bitmovin.player.api.network.HttpRequestType
import com.bitmovin.player.core.datasource.RequestDataSourceFactory
import com.google.common.base.Supplier

internal class CustomMediaSource(
    mediaItem: MediaItem,
    dataSourceFactory: DataSource.Factory,
    progressiveMediaExtractorFactory: ProgressiveMediaExtractor.Factory,
    drmSessionManager: DrmSessionManager,
    loadableLoadErrorHandlingPolicy: LoadErrorHandlingPolicy,
    continueLoadingCheckIntervalBytes: Int,
    suppressPrepareError: Boolean,
    downloadExecutorSupplier: Supplier<ReleasableExecutor>?,
) : ProgressiveMediaSource(
    mediaItem,
    dataSourceFactory,
    progressiveMediaExtractorFactory,
    drmSessionManager,
    loadableLoadErrorHandlingPolicy,
    continueLoadingCheckIntervalBytes,
    suppressPrepareError,
    downloadExecutorSupplier
) {
    override fun createPeriod(id: MediaSource.MediaPeriodId, allocator: Allocator, startPositionUs: Long): MediaPeriod {
        // Request-aware factories create a data source tagged as a progressive media request
        val dataSource = when (val factory = dataSourceFactory) {
            is RequestDataSourceFactory -> factory.createDataSourceForRequest(HttpRequestType.MediaProgressive)
            else -> factory.createDataSource()
        }
        // The source's transfer listener, if set, is attached before the period is built, so it
        // observes every transfer made through this period's data source.
        transferListener?.let {
            dataSource.addTransferListener(it)
        }

        // Uri, cache key and image duration all come from this one local value; the duration is
        // converted from ms to us, e.g. 5000 ms becomes 5,000,000 us.
        val localConfig = localConfiguration
        // The source itself is the period's listener, and when a supplier is set each period gets
        // its own executor from it.
        return CustomProgressiveMediaSource(
            localConfig.uri,
            dataSource,
            progressiveMediaExtractorFactory.createProgressiveMediaExtractor(playerId),
            drmSessionManager,
            createDrmEventDispatcher(id),
            loadableLoadErrorHandlingPolicy,
            createEventDispatcher(id),
            this,
            allocator,
            localConfig.customCacheKey,
            continueLoadingCheckIntervalBytes,
            suppressPrepareError,
            Util.msToUs(localConfig.imageDurationMs),
            downloadExecutorSupplier?.get()
        )
    }

    /**
     * Only media source creation is overridden, so every other setting of the base factory keeps
     * its inherited behaviour and is forwarded unchanged.
     */
    class Factory(dataSourceFactory: DataSource.Factory) : ProgressiveMediaSource.Factory(dataSourceFactory) {
        /**
         * The DRM session manager is looked up for this particular media item rather than shared
         * by all items.
         */
        override fun createMediaSource(mediaItem: MediaItem): ProgressiveMediaSource {
            return CustomMediaSource(
                mediaItem = mediaItem,
                dataSourceFactory = dataSourceFactory,
                progressiveMediaExtractorFactory = progressiveMediaExtractorFactory,
                drmSessionManager = drmSessionManagerProvider.get(mediaItem),
                loadableLoadErrorHandlingPolicy = loadErrorHandlingPolicy,
                continueLoadingCheckIntervalBytes = continueLoadingCheckIntervalBytes,
                suppressPrepareError = suppressPrepareError,
                downloadExecutorSupplier = downloadExecutorSupplier
            )
        }
    }
}
