/*
 * Builds the Media3 media source factories for Smooth Streaming, HLS, DASH and progressive sources
 * from one DataSourceFactoryHolder, applying live and tweak settings read from the player
 * configuration. The three adaptive factories share the injected loaderFactory, and DASH also gets
 * the shared base URL exclusion list. The DASH factory changes its start position, manifest
 * refresh interval and UTC timing depending on whether the source live config has a target
 * latency, and it forwards manifest parser warnings as SourceEvent.Warning through eventEmitter.
 * DefaultMediaSourceProvider picks one of these factories by source type and then adds the DRM,
 * subtitle and load error settings.
 */
package com.bitmovin.player.core.cache

import androidx.media3.exoplayer.dash.BaseUrlExclusionList
import androidx.media3.exoplayer.dash.DashMediaSource
import androidx.media3.exoplayer.hls.DefaultHlsDataSourceFactory
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.smoothstreaming.SsMediaSource
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.live.SourceLiveConfig
import com.bitmovin.player.core.dash.CustomDashManifestParser
import com.bitmovin.player.core.R.BitmovinDashChunkSource
import com.bitmovin.player.core.R.CustomDashMediaSource
import com.bitmovin.player.core.drm2.MediaUtils
import com.bitmovin.player.core.drm2.TimeUtils
import com.bitmovin.player.core.events.EventEmitter4
import com.bitmovin.player.core.hls.BitmovinHlsMediaSource
import com.bitmovin.player.core.hls.RequestTypeHlsDataSourceFactory
import com.bitmovin.player.core.playback.ConfigService2
import com.bitmovin.player.core.playlist.HlsPlaylistTracker2
import com.bitmovin.player.core.source.CompositeLoaderFactory
import com.bitmovin.player.core.source.CustomMediaSource

class DefaultMediaSourceFactoryProvider(
    private val configService: ConfigService2,
    private val liveConfig: SourceLiveConfig,
    private val bitmovinDashMediaSourceTimeDelegate: CustomDashMediaSource.UtcTimingInjector,
    private val loaderFactory: CompositeLoaderFactory,
    private val baseUrlExclusionList: BaseUrlExclusionList,
    private val eventEmitter: EventEmitter4,
) : MediaSourceFactories {

    /**
     * Starts from createSmoothExtractorFactory, which wraps the holder's data and manifest
     * factories. It then sets the live presentation delay only when liveEdgeOffset is zero or
     * more. A negative offset such as -1.0 skips the call and keeps the library default.
     */
    override fun createSmoothStreamingFactory(factoryHolder: DataSourceFactoryHolder): SsMediaSource.Factory {
        return createSmoothExtractorFactory(factoryHolder)
            .setCompositeSequenceableLoaderFactory(loaderFactory)
            .apply {
                val liveEdgeOffset = configService.config.liveConfig.liveEdgeOffset

                if (liveEdgeOffset >= 0.0) {
                    setLivePresentationDelayMs(MediaUtils.toMillis(liveEdgeOffset))
                }
            }
    }

    /**
     * Segment requests go through RequestTypeHlsDataSourceFactory. Multivariant and variant
     * playlists are loaded by a separate tracker that gets its own data source factories from the
     * holder.
     */
    override fun createHlsFactory(factoryHolder: DataSourceFactoryHolder): HlsMediaSource.Factory {
        return BitmovinHlsMediaSource.BitmovinHlsMediaSourceFactory(
            RequestTypeHlsDataSourceFactory(factoryHolder.dataDataSourceFactory),
        ).apply {
            // EMSG track group exposure follows the tweak about assuming EMSG metadata during
            // chunkless preparation.
            @Suppress("DEPRECATION")
            setExposeEmsgTrackGroup(configService.config.tweaksConfig.assumeEmsgMetadataForHlsChunklessPreparations)
            // The extractor factory is the CustomHlsExtractorFactory returned by
            // createLoadErrorPolicy. The tweak flag decides whether it falls back to
            // filetype-based extractors.
            setExtractorFactory(
                createLoadErrorPolicy(
                    configService.config.tweaksConfig.useFiletypeExtractorFallbackForHls,
                ),
            )
            setAllowChunklessPreparation(configService.config.tweaksConfig.allowChunklessPreparationForHls)
            setCompositeSequenceableLoaderFactory(loaderFactory)
            // The data source factory passed as the first lambda argument is ignored. The manifest
            // and variant factories from the holder are used instead. variantDataSourceFactory
            // must be non-null for HLS, because the !! throws when Media3 invokes this lambda to
            // create the tracker.
            setPlaylistTrackerFactory { _, loadErrorHandlingPolicy, playlistParserFactory ->
                HlsPlaylistTracker2(
                    DefaultHlsDataSourceFactory(factoryHolder.manifestDataSourceFactory),
                    DefaultHlsDataSourceFactory(factoryHolder.variantDataSourceFactory!!),
                    loadErrorHandlingPolicy,
                    playlistParserFactory,
                )
            }
        }
    }

    override fun createDashFactory(factoryHolder: DataSourceFactoryHolder): DashMediaSource.Factory {
        // This optional tweak becomes null when it is unset or negative, for example -1.0, so the
        // 100 or 5000 ms default below applies. Otherwise it goes through TimeUtils.toMillis and
        // is truncated to an Int.
        val localDynamicDashMinimumUpdatePeriod = configService.config.tweaksConfig.localDynamicDashWindowUpdateInterval
            ?.takeIf { it >= 0.0 }?.let { TimeUtils.toMillis(it) }?.toInt()
        @Suppress("DEPRECATION")
        return createDashChunkSourceFactory(
            factoryHolder,
            BitmovinDashChunkSource.Factory(
                dataSourceFactory = factoryHolder.dataDataSourceFactory,
            ),
        )
            .apply {
                // With a target latency, the library start position is turned off, the manifest
                // interval defaults to 100 ms instead of 5000 ms, and the UTC timing injector is
                // installed.
                if (liveConfig.targetLatency != null) {
                    setUseLibraryDefaultStartPosition(false)
                    setNotifyManifestIntervalMs(localDynamicDashMinimumUpdatePeriod ?: 100)
                    setUtcTimingInjector(bitmovinDashMediaSourceTimeDelegate)
                } else {
                    setNotifyManifestIntervalMs(localDynamicDashMinimumUpdatePeriod ?: 5000)
                }
                // Each warning code and message from manifest parsing is emitted as a
                // SourceEvent.Warning on eventEmitter.
                setManifestParser(
                    CustomDashManifestParser { warningCode, message ->
                        eventEmitter.emit(SourceEvent.Warning(warningCode, message))
                    },
                )
                setCompositeSequenceableLoaderFactory(loaderFactory)
                setBaseUrlExclusionList(baseUrlExclusionList)
            }
    }

    /**
     * Progressive media has no manifest, so only the holder's data factory is used.
     */
    override fun createProgressiveFactory(factoryHolder: DataSourceFactoryHolder): CustomMediaSource.Factory =
        CustomMediaSource.Factory(factoryHolder.dataDataSourceFactory)
}
