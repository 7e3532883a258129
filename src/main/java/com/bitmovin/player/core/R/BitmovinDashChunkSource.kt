/*
 * Builds DASH chunk sources whose data source is chosen by track type. Factory extends media3's
 * DefaultDashChunkSource.Factory and overrides createDashChunkSource. That method takes the
 * factory's data source factory. If it is a RequestDataSourceFactory, it asks for a data source
 * for the request type mapped from the track type through RequestTypeMapper; otherwise it creates
 * a plain one. It then attaches the optional transfer listener and passes every argument to
 * BitmovinDashChunkSource. BitmovinDashChunkSource adds no members and forwards everything to
 * DefaultDashChunkSource.
 */
package com.bitmovin.player.core.R

import androidx.media3.datasource.DataSource
import androidx.media3.datasource.TransferListener
import androidx.media3.exoplayer.analytics.PlayerId
import androidx.media3.exoplayer.dash.BaseUrlExclusionList
import androidx.media3.exoplayer.dash.DashChunkSource
import androidx.media3.exoplayer.dash.DefaultDashChunkSource
import androidx.media3.exoplayer.dash.PlayerEmsgHandler
import androidx.media3.exoplayer.dash.manifest.DashManifest
import androidx.media3.exoplayer.source.chunk.BundledChunkExtractor
import androidx.media3.exoplayer.source.chunk.ChunkExtractor
import androidx.media3.exoplayer.trackselection.ExoTrackSelection
import androidx.media3.exoplayer.upstream.CmcdConfiguration
import androidx.media3.exoplayer.upstream.LoaderErrorThrower
import com.bitmovin.player.core.datasource.RequestDataSourceFactory
import com.bitmovin.player.core.source.RequestTypeMapper
import media.MediaFormat

internal class BitmovinDashChunkSource(
    chunkExtractorFactory: ChunkExtractor.Factory,
    manifestLoaderErrorThrower: LoaderErrorThrower,
    manifest: DashManifest,
    baseUrlExclusionList: BaseUrlExclusionList,
    periodIndex: Int,
    adaptationSetIndices: IntArray,
    trackSelection: ExoTrackSelection,
    trackType: Int,
    dataSource: DataSource,
    elapsedRealtimeOffsetMs: Long,
    maxSegmentsPerLoad: Int,
    enableEventMessageTrack: Boolean,
    closedCaptionFormats: List<MediaFormat?>,
    emsgHandler: PlayerEmsgHandler.PlayerTrackEmsgHandler?,
    playerId: PlayerId,
    cmcdConfiguration: CmcdConfiguration?
) : DefaultDashChunkSource(
    chunkExtractorFactory, manifestLoaderErrorThrower, manifest, baseUrlExclusionList, periodIndex,
    adaptationSetIndices, trackSelection, trackType, dataSource, elapsedRealtimeOffsetMs,
    maxSegmentsPerLoad, enableEventMessageTrack, closedCaptionFormats, emsgHandler, playerId,
    cmcdConfiguration
) {

    /**
     * Defaults are the bundled chunk extractor and one segment per load; the superclass
     * constructor takes the extractor factory before the data source factory, the reverse of this
     * constructor's order.
     */
    internal class Factory(
        dataSourceFactory: DataSource.Factory,
        chunkExtractorFactory: ChunkExtractor.Factory = BundledChunkExtractor.FACTORY,
        maxSegmentsPerLoad: Int = 1
    ) : DefaultDashChunkSource.Factory(chunkExtractorFactory, dataSourceFactory, maxSegmentsPerLoad) {

        override fun createDashChunkSource(
            manifestLoaderErrorThrower: LoaderErrorThrower,
            manifest: DashManifest,
            baseUrlExclusionList: BaseUrlExclusionList,
            periodIndex: Int,
            adaptationSetIndices: IntArray,
            trackSelection: ExoTrackSelection,
            trackType: Int,
            elapsedRealtimeOffsetMs: Long,
            enableEventMessageTrack: Boolean,
            closedCaptionFormats: List<MediaFormat?>,
            playerEmsgCallback: PlayerEmsgHandler.PlayerTrackEmsgHandler?,
            transferListener: TransferListener?,
            playerId: PlayerId,
            cmcdConfiguration: CmcdConfiguration?
        ): DashChunkSource {
            // Copied into a local val so the is-check below smart casts this exact value; an
            // inherited property could not be smart cast.
            val dataSourceFactory = this.dataSourceFactory
            val dataSource = if (dataSourceFactory is RequestDataSourceFactory) {
                // The track type becomes a request type, so the factory can build a data source
                // meant for that kind of content request.
                dataSourceFactory.createDataSourceForRequest(RequestTypeMapper.toRequestType(trackType))
            } else {
                dataSourceFactory.createDataSource()
            }

            // Added before the chunk source is built so every later transfer through this data
            // source is reported; a null listener leaves the data source as created.
            transferListener?.let { dataSource.addTransferListener(it) }

            // The order must match the constructor exactly, since neighboring parameters share
            // types such as Int, Long and Boolean, and a swap would still compile.
            return BitmovinDashChunkSource(
                chunkExtractorFactory, manifestLoaderErrorThrower, manifest, baseUrlExclusionList,
                periodIndex, adaptationSetIndices, trackSelection, trackType, dataSource,
                elapsedRealtimeOffsetMs, maxSegmentsPerLoad, enableEventMessageTrack,
                closedCaptionFormats, playerEmsgCallback, playerId, cmcdConfiguration
            )
        }
    }
}
