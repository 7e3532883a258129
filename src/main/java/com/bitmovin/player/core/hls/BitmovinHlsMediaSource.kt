/*
 * Provides an HLS media source whose periods are BitmovinHlsMediaPeriod, so the emsg-versus-ID3
 * flag reaches each period. It also provides a factory that builds this source. The factory stores
 * the flag through its setter. On createMediaSource it fills in a default extractor factory,
 * applies subtitle settings and picks a playlist parser, then passes everything to the source. The
 * source keeps the flag and hands it to each period it creates. The setter only affects sources
 * built after it is called.
 */
package com.bitmovin.player.core.hls

import androidx.media3.common.MediaItem
import androidx.media3.common.util.Assertions
import androidx.media3.exoplayer.drm.DrmSessionManager
import androidx.media3.exoplayer.hls.DefaultHlsExtractorFactory
import androidx.media3.exoplayer.hls.HlsDataSourceFactory
import androidx.media3.exoplayer.hls.HlsExtractorFactory
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.hls.playlist.FilteringHlsPlaylistParserFactory
import androidx.media3.exoplayer.hls.playlist.HlsPlaylistParserFactory
import androidx.media3.exoplayer.hls.playlist.HlsPlaylistTracker
import androidx.media3.exoplayer.source.CompositeSequenceableLoaderFactory
import androidx.media3.exoplayer.source.MediaPeriod
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.upstream.Allocator
import androidx.media3.exoplayer.upstream.CmcdConfiguration
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy

/**
 * exposeEmsgTrackGroup is kept here only to be forwarded to periods; all other arguments go
 * straight to HlsMediaSource.
 */
class BitmovinHlsMediaSource(
    mediaItem: MediaItem,
    dataSourceFactory: HlsDataSourceFactory,
    extractorFactory: HlsExtractorFactory,
    compositeSequenceableLoaderFactory: CompositeSequenceableLoaderFactory,
    cmcdConfiguration: CmcdConfiguration?,
    drmSessionManager: DrmSessionManager,
    loadErrorHandlingPolicy: LoadErrorHandlingPolicy,
    playlistTracker: HlsPlaylistTracker,
    elapsedRealTimeOffsetMs: Long,
    allowChunklessPreparation: Boolean,
    @HlsMediaSource.MetadataType metadataType: Int,
    useSessionKeys: Boolean,
    timestampAdjusterInitializationTimeoutMs: Long,
    private val exposeEmsgTrackGroup: Boolean,
) : HlsMediaSource(
    mediaItem,
    dataSourceFactory,
    extractorFactory,
    compositeSequenceableLoaderFactory,
    cmcdConfiguration,
    drmSessionManager,
    loadErrorHandlingPolicy,
    playlistTracker,
    elapsedRealTimeOffsetMs,
    allowChunklessPreparation,
    metadataType,
    useSessionKeys,
    timestampAdjusterInitializationTimeoutMs
) {
    override fun createPeriod(
        id: MediaSource.MediaPeriodId,
        allocator: Allocator,
        startPositionUs: Long
    ): MediaPeriod {
        // Both dispatchers are bound to this period id, so load and DRM events from the new period
        // are reported against it.
        val eventDispatcher = createEventDispatcher(id)
        val drmEventDispatcher = createDrmEventDispatcher(id)
        val playerId = playerId
        // Each period receives this source's exposeEmsgTrackGroup; the remaining arguments are
        // fields inherited from HlsMediaSource.
        return BitmovinHlsMediaPeriod(
            extractorFactory,
            playlistTracker,
            dataSourceFactory,
            mediaTransferListener,
            null,
            drmSessionManager,
            drmEventDispatcher,
            loadErrorHandlingPolicy,
            eventDispatcher,
            allocator,
            compositeSequenceableLoaderFactory,
            allowChunklessPreparation,
            metadataType,
            useSessionKeys,
            playerId,
            timestampAdjusterInitializationTimeoutMs,
            exposeEmsgTrackGroup = exposeEmsgTrackGroup,
        )
    }

    /**
     * Extends the media3 HLS factory only to carry the emsg flag into BitmovinHlsMediaSource; all
     * other builder settings come from the inherited fields.
     */
    class BitmovinHlsMediaSourceFactory(hlsDataSourceFactory: HlsDataSourceFactory) :
        HlsMediaSource.Factory(hlsDataSourceFactory) {

        /**
         * Defaults to false. The value is copied into each source at creation, so a later change
         * affects only sources created afterwards.
         */
        private var exposeEmsgTrackGroup: Boolean = false

        fun setExposeEmsgTrackGroup(exposeEmsgTrackGroup: Boolean) {
            this.exposeEmsgTrackGroup = exposeEmsgTrackGroup
        }

        override fun createMediaSource(mediaItem: MediaItem): HlsMediaSource {
            // localConfiguration is required. Without it the assertion throws before any field is
            // changed, and the later !! uses rely on this check.
            Assertions.checkNotNull(mediaItem.localConfiguration)
            // A missing extractor factory is replaced by a DefaultHlsExtractorFactory and stored
            // back, so later calls reuse that same instance.
            val extractorFactory = this.extractorFactory ?: DefaultHlsExtractorFactory().also {
                this.extractorFactory = it
            }
            // Only a non-null override is applied; otherwise the extractor factory keeps whatever
            // subtitle parser factory it already has.
            subtitleParserFactoryOverride?.let {
                extractorFactory.setSubtitleParserFactory(it)
            }
            // This is set on every call, so a shared extractor factory follows the value in effect
            // for the most recently created source.
            extractorFactory.experimentalParseSubtitlesDuringExtraction(parseSubtitlesDuringExtraction)
            // When the item lists stream keys, playlists are parsed through a filtering wrapper
            // limited to those keys. With an empty list, the configured parser is used as is.
            val playlistParser: HlsPlaylistParserFactory = if (!mediaItem.localConfiguration!!.streamKeys.isEmpty()) {
                FilteringHlsPlaylistParserFactory(
                    this.playlistParserFactory,
                    mediaItem.localConfiguration!!.streamKeys
                )
            } else {
                this.playlistParserFactory
            }
            // Each source gets its own playlist tracker built from the same data source factory
            // and load error policy, and a DRM session manager chosen for this media item.
            return BitmovinHlsMediaSource(
                mediaItem,
                hlsDataSourceFactory,
                extractorFactory,
                compositeSequenceableLoaderFactory,
                null,
                drmSessionManagerProvider.get(mediaItem),
                loadErrorHandlingPolicy,
                playlistTrackerFactory.createTracker(
                    hlsDataSourceFactory,
                    loadErrorHandlingPolicy,
                    playlistParser
                ),
                elapsedRealTimeOffsetMs,
                allowChunklessPreparation,
                metadataType,
                useSessionKeys,
                timestampAdjusterInitializationTimeoutMs,
                exposeEmsgTrackGroup
            )
        }
    }
}
