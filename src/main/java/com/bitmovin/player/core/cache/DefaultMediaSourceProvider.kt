/*
 * Assembles the complete MediaSource for the single source identified by sourceId. It looks up the
 * player source, builds its data source factories and picks the type-specific factory from
 * mediaSourceFactoryProvider. It applies DRM, subtitle parsing and load error settings common to
 * every type and creates the manifest source. It then dispatches SourceChangedAction with the
 * resolved target latency and attaches DRM and download listeners on mainHandler. Finally it wraps
 * the result in a WrappedMediaSource and merges it with any side-loaded subtitle sources that pass
 * filtering.
 */
package com.bitmovin.player.core.cache

import android.os.Handler
import androidx.media3.exoplayer.drm.DrmSessionManagerProvider
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.extractor.text.SubtitleParser
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.source.SourceType
import com.bitmovin.player.core.drm4.DrmEventListener
import com.bitmovin.player.core.exoplayer.RetryLoadErrorPolicy
import com.bitmovin.player.core.playback.SourceList
import com.bitmovin.player.core.playback.SourceLiveConfigFactory
import com.bitmovin.player.core.quality.DownloadQualityListener
import com.bitmovin.player.core.source.MediaSourceManager
import com.bitmovin.player.core.state.PlayerActions
import com.bitmovin.player.core.state.SourceStore2

/**
 * Core class that creates a MediaSource for the given source
 */
class DefaultMediaSourceProvider(
    private val sourceId: String,
    private val playerConfig: PlayerConfig,
    private val mainHandler: Handler,
    private val sourceProvider: SourceList,
    private val mediaSourceListener: MediaSourceManager,
    private val dataSourceFactoryProvider: SourceFactoryProvider,
    private val mediaSourceFactoryProvider: MediaSourceFactories,
    private val subtitleMediaSourceFactory: PlaylistFilter,
    private val downloadQualityTranslator: DownloadQualityListener,
    private val bitmovinLoadErrorHandlingPolicy: RetryLoadErrorPolicy,
    private val subtitleParserFactory: SubtitleParser.Factory,
    private val store: SourceStore2,
) : DrmMediaSourceFactory {

    /**
     * Each call builds a fresh chain of factories and sources. The caller supplies the DRM session
     * manager provider used by the main factory.
     */
    override fun createMediaSource(
        drmSessionManagerProvider: DrmSessionManagerProvider,
    ): MediaSource {
        val playerSource = sourceProvider.getSourceById(sourceId)
        val dataSourceFactory = dataSourceFactoryProvider.createSourceFactory(playerSource)
        // The source's own live config is resolved against the player-level one. The resulting
        // targetLatency feeds both the store action and the live-to-VOD flag below.
        val resolvedLiveConfig = SourceLiveConfigFactory.resolveSourceLiveConfig(
            sourceLiveConfig = playerSource.config.liveConfig,
            playerConfig.liveConfig,
        )

        // The when covers every SourceType. Whichever factory is chosen receives the same four
        // settings in the apply block.
        val factory = when (playerSource.config.type) {
            // Dash MPD
            SourceType.Dash -> mediaSourceFactoryProvider.createDashFactory(dataSourceFactory)
            // HLS M3U8
            SourceType.Hls -> mediaSourceFactoryProvider.createHlsFactory(dataSourceFactory)
            // Smooth Streaming
            SourceType.Smooth -> mediaSourceFactoryProvider.createSmoothStreamingFactory(dataSourceFactory)
            // Progressive progress
            SourceType.Progressive -> mediaSourceFactoryProvider.createProgressiveFactory(dataSourceFactory)
        }.apply {
            // The same tweak flag is passed to filterPlaylists below, so embedded and side-loaded
            // subtitles use the same parsing mode.
            @Suppress("DEPRECATION")
            experimentalParseSubtitlesDuringExtraction(playerConfig.tweaksConfig.parseSubtitlesDuringExtraction)
            setDrmSessionManagerProvider(drmSessionManagerProvider)
            setSubtitleParserFactory(subtitleParserFactory)
            setLoadErrorHandlingPolicy(bitmovinLoadErrorHandlingPolicy)
        }

        val source = createSourceItem(playerSource, playerConfig)
        val manifestSource = factory.createMediaSource(source)
        // The action is dispatched after the manifest source exists and before any listener is
        // attached to it.
        store.dispatch(PlayerActions.SourceChangedAction(sourceId, resolvedLiveConfig.targetLatency))

        // Both listeners are called on mainHandler. DRM events go to the player source's own
        // eventEmitter.
        manifestSource.apply {
            addDrmEventListener(mainHandler, DrmEventListener(playerSource.eventEmitter))
            addEventListener(mainHandler, downloadQualityTranslator)
        }

        // Live-to-VOD conversion is allowed only when no target latency was resolved. For example,
        // a targetLatency of null passes true.
        val playlistSource = createPlaylistSource(
            manifestSource,
            mediaSourceListener,
            playerSource.config.options,
            resolvedLiveConfig.targetLatency == null,
        )

        // Unsupported or incomplete subtitle tracks are dropped inside filterPlaylists. The pairs
        // that remain keep the order of playerSource.config.subtitleTracks.
        val subtitlePlaylistSources = subtitleMediaSourceFactory.filterPlaylists(
            playerSource.config.subtitleTracks,
            dataSourceFactory.dataDataSourceFactory,
            subtitleParserFactory,
            playerConfig.tweaksConfig.parseSubtitlesDuringExtraction,
            bitmovinLoadErrorHandlingPolicy,
        )

        // Formats are handed over in the same order as the subtitle sources merged on the next
        // line.
        mediaSourceListener.setStreamKeys(subtitlePlaylistSources.map { it.first })

        // With no accepted subtitle tracks, the wrapped playlist source is returned unmerged.
        return mergeMediaSources(playlistSource, subtitlePlaylistSources.map { it.second })
    }

}
