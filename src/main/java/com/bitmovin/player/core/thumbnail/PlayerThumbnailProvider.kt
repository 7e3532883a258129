/*
 * Supplies thumbnails for one source, choosing between a thumbnail track configured on the source,
 * DASH manifest thumbnails and HLS image streams. When the source state reports loading, the
 * configured track is loaded and the current timeline is examined; later timeline changes arrive
 * through a player listener. Loaded tracks are parsed in coroutines on a main scope and put into a
 * shared ThumbnailStore, which getThumbnail reads. DASH thumbnails are instead translated on each
 * request from the manifest in the timeline. The hasThumbnailTrack flag decides which path
 * applies, and dispose detaches the listener, cancels all work and empties the store.
 */
package com.bitmovin.player.core.thumbnail

import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.exoplayer.hls.HlsManifest
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.deficiency.SourceWarningCode
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.media.thumbnail.Thumbnail
import com.bitmovin.player.api.source.LoadingState
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.dash.DashBaseUrlRetrievalStrategy
import com.bitmovin.player.core.diagnostics.DeficiencyService2
import com.bitmovin.player.core.drm2.DeviceInformationProvider
import com.bitmovin.player.core.drm2.HlsManifestParser
import com.bitmovin.player.core.events.EventEmitter4
import com.bitmovin.player.core.exoplayer.ExoPlayerWrapper
import com.bitmovin.player.core.exoplayer.findPeriodIndex
import com.bitmovin.player.core.exoplayer.findWindowForSource
import com.bitmovin.player.core.exoplayer.getDashManifestForSource
import com.bitmovin.player.core.hlsthumbnails.HlsThumbnailSource
import com.bitmovin.player.core.hlsthumbnails.ImpParseResult
import com.bitmovin.player.core.hlsthumbnails.parseImageStreamInfo
import com.bitmovin.player.core.playback.SourceList
import com.bitmovin.player.core.playersource.WebVttThumbnailTrackParser
import com.bitmovin.player.core.state.SourceStore2
import com.bitmovin.player.core.state.collectWhileLoading
import com.bitmovin.player.core.statefactories.DashThumbnailTranslator
import com.bitmovin.player.core.statefactories.ThumbnailResult
import com.bitmovin.player.core.thumbnail.ThumbnailSourceGroup.ThumbnailSourceRequest
import com.bitmovin.player.core.thumbnail.ThumbnailSourceGroup.ThumbnailSourceUrl
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

internal class PlayerThumbnailProvider(
    private val sourceId: String,
    scopeProvider: ScopeProvider,
    private val store: SourceStore2,
    private val eventEmitter: EventEmitter4,
    private val sourceProvider: SourceList,
    private val playerConfig: PlayerConfig,
    private val exoPlayer: ExoPlayerWrapper,
    private val deviceInformationProvider: DeviceInformationProvider,
    private val deficiencyService: DeficiencyService2,
    private val thumbnailTimelineStore: ThumbnailStore,
    private val webVttThumbnailTrackParser: WebVttThumbnailTrackParser,
    private val impThumbnailParser: HlsThumbnailSource,
    private val dashThumbnailTranslator: DashThumbnailTranslator,
    private val hlsManifestParser: HlsManifestParser,
    private val dashBaseUrlRetrievalStrategy: DashBaseUrlRetrievalStrategy,
) : ThumbnailProvider {
    private val scope = scopeProvider.createMainScope()
    private var loadJob: Job? = null
    /**
     * Last HLS manifest seen for this source's window; it is compared by equality, so image
     * streams are reloaded only when the manifest changes.
     */
    private var currentHlsStream: HlsManifest? = null

    // Set once a configured thumbnail track is loaded; manifest thumbnails are ignored then
    private var hasThumbnailTrack = false

    private val playerListener = object : Player.Listener {
        override fun onTimelineChanged(timeline: Timeline, reason: Int) {
            updateFromTimeline(timeline)
        }
    }

    init {
        store.getSourceState()
            .collectWhileLoading(scope) {
                loadConfiguredThumbnailTrack()

                // Timeline changes seen while the source was unloaded were dropped by
                // updateFromTimeline, so the current timeline is read again here once loading
                // starts.
                updateFromTimeline(exoPlayer.currentTimeline)
            }

        exoPlayer.addListener(playerListener)
    }

    private fun loadConfiguredThumbnailTrack() {
        // A track without a url only raises a warning and leaves hasThumbnailTrack false, so
        // manifest thumbnails remain in use.
        sourceProvider.getSourceById(sourceId).config.thumbnailTrack?.let { track ->
            if (track.url == null) {
                eventEmitter.emit(
                    SourceEvent.Warning(
                        SourceWarningCode.ThumbnailLoadingFailed,
                        message = "Thumbnail track was provided without an url.",
                    ),
                )
            } else {
                loadThumbnailTrack(ThumbnailSourceUrl(track.url))
                // From here on updateFromTimeline returns early and getThumbnail skips the DASH
                // path, reading only the store filled by this track.
                hasThumbnailTrack = true
            }
        }
    }

    private fun isSourceUnloaded(): Boolean = (store.getSourceState().loadingState.value == LoadingState.Unloaded)

    /**
     * The listener is removed first so timeline changes stop reaching updateFromTimeline; then
     * pending loads are cancelled and the store is emptied.
     */
    override fun dispose() {
        exoPlayer.removeListener(playerListener)
        scope.cancel()
        thumbnailTimelineStore.clear()
    }

    override fun getThumbnail(time: Double): Thumbnail? {
        val deviceResolution = deviceInformationProvider.getResolution()
        // Without a configured track, a DASH manifest in the timeline is translated on every call
        // for the device resolution. If there is no DASH manifest, the lookup falls through to the
        // store, which holds HLS image-stream thumbnails.
        if (!hasThumbnailTrack) {
            val timeline = exoPlayer.currentTimeline
            val dashManifest = timeline.getDashManifestForSource(sourceId)

            if (dashManifest != null) {
                // When no period index is found for the time, null is returned and the store is
                // not consulted.
                val periodIndex = timeline.findPeriodIndex(time, sourceId) ?: return null
                val thumbnailResult = dashThumbnailTranslator.translate(
                    timeInSeconds = time,
                    width = deviceResolution,
                    manifest = dashManifest,
                    periodIndex = periodIndex,
                    dashBaseUrlRetrievalStrategy::selectBaseUrl,
                )

                return when (thumbnailResult) {
                    is ThumbnailResult.Success -> thumbnailResult.thumbnail
                    is ThumbnailResult.Failure -> {
                        // A translation failure is reported as a ThumbnailParsingFailed warning
                        // and the caller gets null rather than a store lookup.
                        deficiencyService.report(
                            SourceEvent.Warning(
                                SourceWarningCode.ThumbnailParsingFailed,
                                thumbnailResult.message,
                            ),
                        )
                        null
                    }
                }
            }
        }

        return thumbnailTimelineStore.getThumbnailAt(time, deviceResolution)
    }

    private fun updateFromTimeline(timeline: Timeline) {
        // A configured track takes precedence over manifest thumbnails, and nothing is loaded
        // while the source is in the Unloaded state.
        if (hasThumbnailTrack || isSourceUnloaded()) return

        val currentPeriod = timeline.findWindowForSource(sourceId)
        val latestHlsStream = currentPeriod?.manifest as? HlsManifest

        // This also returns when both values are null, that is when the source has no window or
        // its manifest is not an HlsManifest.
        if (currentHlsStream == latestHlsStream) {
            return
        }

        currentHlsStream = latestHlsStream
        if (currentPeriod != null && shouldParseImageThumbnails(currentPeriod, playerConfig.tweaksConfig)) {
            return
        }

        currentHlsStream?.let { loadHlsImageStreams(it) }
    }

    private fun loadHlsImageStreams(stream: HlsManifest) {
        scope.launch {
            // Tags are selected by a substring match on the image stream tag name. Each one that
            // fails to parse is reported and dropped, so the request may carry an empty list.
            val tags = stream.mediaPlaylist.tags

            val streams = tags
                .filter { it.contains("#EXT-X-IMAGE-STREAM-INF") }
                .mapNotNull { tag ->
                    when (val imageStreamInfo = parseImageStreamInfo(hlsManifestParser, tag)) {
                        is ImpParseResult.Success -> imageStreamInfo.imageStreamInfo
                        is ImpParseResult.Failure -> {
                            deficiencyService.report(imageStreamInfo.warning)
                            null
                        }
                    }
                }

            loadThumbnailTrack(
                ThumbnailSourceRequest(
                    stream.mediaPlaylist.baseUri,
                    streams,
                ),
            )
        }
    }

    private fun loadThumbnailTrack(source: ThumbnailSourceGroup) {
        // The previous load is cancelled and the store cleared first because addThumbnails
        // appends; otherwise thumbnails from an older load would remain next to the new ones.
        loadJob?.cancel()
        thumbnailTimelineStore.clear()
        loadJob = scope.launch {
            val tracks = when (source) {
                is ThumbnailSourceUrl -> webVttThumbnailTrackParser.parse(source)
                is ThumbnailSourceRequest -> impThumbnailParser.loadThumbnails(source)
            }
            thumbnailTimelineStore.addThumbnails(tracks)
        }
    }
}
