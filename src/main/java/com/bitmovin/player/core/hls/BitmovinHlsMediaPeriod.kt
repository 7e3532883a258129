/*
 * Extends the media3 HLS period in two ways. It answers the base class's question of whether
 * chunkless preparation should expose an emsg track group in place of ID3. It also builds each
 * sample stream wrapper itself. Every wrapper gets a chunk source whose data source factory
 * replaces plain media requests with a type that TrackTypeMapper derives from the playlist type.
 * The wrapper returned is an HlsChunkLoader. buildSampleStreamWrapper reads the base period's
 * inherited fields, such as extractorFactory, playlistTracker and allocator, which the constructor
 * filled.
 */
package com.bitmovin.player.core.hls

import android.net.Uri
import androidx.media3.common.DrmInitData
import androidx.media3.common.Format
import androidx.media3.datasource.TransferListener
import androidx.media3.exoplayer.analytics.PlayerId
import androidx.media3.exoplayer.drm.DrmSessionEventListener
import androidx.media3.exoplayer.drm.DrmSessionManager
import androidx.media3.exoplayer.hls.HlsChunkSource
import androidx.media3.exoplayer.hls.HlsDataSourceFactory
import androidx.media3.exoplayer.hls.HlsExtractorFactory
import androidx.media3.exoplayer.hls.HlsMediaPeriod
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.hls.HlsSampleStreamWrapper
import androidx.media3.exoplayer.hls.playlist.HlsPlaylistTracker
import androidx.media3.exoplayer.source.CompositeSequenceableLoaderFactory
import androidx.media3.exoplayer.source.MediaSourceEventListener
import androidx.media3.exoplayer.upstream.Allocator
import androidx.media3.exoplayer.upstream.CmcdConfiguration
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy

/**
 * exposeEmsgTrackGroup is the only constructor parameter this class keeps; every other one is
 * handed unchanged to HlsMediaPeriod.
 */
class BitmovinHlsMediaPeriod(
    extractorFactory: HlsExtractorFactory,
    playlistTracker: HlsPlaylistTracker,
    dataSourceFactory: HlsDataSourceFactory,
    transferListener: TransferListener?,
    cmcdConfiguration: CmcdConfiguration?,
    drmSessionManager: DrmSessionManager,
    drmEventDispatcher: DrmSessionEventListener.EventDispatcher,
    loadErrorHandlingPolicy: LoadErrorHandlingPolicy,
    eventDispatcher: MediaSourceEventListener.EventDispatcher,
    allocator: Allocator,
    compositeSequenceableLoaderFactory: CompositeSequenceableLoaderFactory,
    allowChunklessPreparation: Boolean,
    @HlsMediaSource.MetadataType metadataType: Int,
    useSessionKeys: Boolean,
    playerId: PlayerId,
    timestampAdjusterInitializationTimeoutMs: Long,
    private val exposeEmsgTrackGroup: Boolean,
) : HlsMediaPeriod(
    extractorFactory,
    playlistTracker,
    dataSourceFactory,
    transferListener,
    cmcdConfiguration,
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
    timestampAdjusterInitializationTimeoutMs
) {
    /**
     * The value is a private val set at construction, so the answer stays the same for the whole
     * life of the period.
     */
    override fun bitmovinShouldExposeEmsgTrackGroupInsteadOfId3ForChunklessPreparations(): Boolean {
        return this.exposeEmsgTrackGroup
    }

    override fun buildSampleStreamWrapper(
        uid: String,
        playlistType: Int,
        playlistUrls: Array<Uri>,
        playlistFormats: Array<Format>,
        muxedAudioFormat: Format?,
        muxedCaptionFormats: List<Format>?,
        overridingDrmInitData: Map<String, DrmInitData>,
        positionUs: Long
    ): HlsSampleStreamWrapper {
        // The mapped track type becomes the data type that replaces C.DATA_TYPE_MEDIA for requests
        // made by this wrapper's chunk source.
        val trackType = TrackTypeMapper.toTrackType(playlistType)
        // This local shadows the inherited dataSourceFactory, so only the chunk source below gets
        // the remapped factory. Requests of any data type other than C.DATA_TYPE_MEDIA pass
        // through with their type unchanged.
        val dataSourceFactory = RemappedHlsDataSourceFactory(trackType, dataSourceFactory)
        // mediaTransferListener and timestampAdjusterProvider are read from the base period, so
        // each chunk source this period builds gets the same instances.
        val chunkSource = HlsChunkSource(
            extractorFactory,
            playlistTracker,
            playlistUrls,
            playlistFormats,
            dataSourceFactory,
            mediaTransferListener,
            timestampAdjusterProvider,
            timestampAdjusterInitializationTimeoutMs,
            muxedCaptionFormats,
            playerId,
            null,
        )

        // An HlsChunkLoader is returned where the base period expects an HlsSampleStreamWrapper.
        // It is wired to the base period's sampleStreamWrapperCallback like a normal wrapper would
        // be.
        return HlsChunkLoader(
            uid,
            playlistType,
            sampleStreamWrapperCallback,
            chunkSource,
            overridingDrmInitData,
            allocator,
            positionUs,
            muxedAudioFormat,
            drmSessionManager,
            drmEventDispatcher,
            loadErrorHandlingPolicy,
            eventDispatcher,
            metadataType,
        )
    }
}
