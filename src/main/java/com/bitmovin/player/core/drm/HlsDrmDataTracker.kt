/*
 * Watches a source's time range, and on each emitted value looks up this source's HLS manifest in
 * the player's current timeline and collects the Widevine scheme data from its media playlist
 * segments. Each scheme data not seen before is remembered and, when it carries bytes, emitted as
 * a DrmDataParsed event with PSSH box data, so repeated playlist refreshes report each entry once.
 * The collection runs on a main scope that dispose cancels.
 */
package com.bitmovin.player.core.drm

import androidx.media3.common.DrmInitData
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.hls.HlsManifest
import androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist

import com.bitmovin.player.api.drm.DrmData
import com.bitmovin.player.api.drm.WidevineConfig
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.events.SourceEventEmitter
import com.bitmovin.player.core.exoplayer.ExoPlayerWrapper
import com.bitmovin.player.core.exoplayer.TimelineUtils
import com.bitmovin.player.core.state.SourceStore

import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.x

@OptIn(UnstableApi::class)
internal class HlsDrmDataTracker(
    private val sourceId: String,
    scopeProvider: ScopeProvider,
    store: SourceStore,
    private val eventEmitter: SourceEventEmitter,
    private val exoPlayer: ExoPlayerWrapper,
) : DisposableComponent {
    private val scope = scopeProvider.createMainScope()
    /**
     * Grows for the tracker's whole lifetime; membership uses SchemeData equality, so equal
     * entries from different segments count once.
     */
    private val drmInitData = mutableListOf<DrmInitData.SchemeData>()

    init {
        store.playbackState.timeRange.stateFlow.x().onEach { timeRange ->
            val hlsManifest = TimelineUtils.getHlsManifestForSource(exoPlayer.currentTimeline, sourceId)

            // Nothing is extracted when no HLS manifest is found for this source.
            hlsManifest?.let {
                extractDrmData(hlsManifest)
            }
        }
            .launchIn(scope)
    }

    private fun extractDrmData(playlist: HlsManifest) {
        val segments: List<HlsMediaPlaylist.Segment> = playlist.mediaPlaylist.segments

        val currentDrmInitData: List<DrmInitData.SchemeData> = segments
            .flatMap { segment ->
                segment.drmInitData?.getDataForUuid(WidevineConfig.UUID) ?: emptyList()
            }
            .toList()

        currentDrmInitData
            .asSequence()
            .filter { initData -> initData !in drmInitData }
            .forEach { newInitData ->
                drmInitData += newInitData

                // Entries without data are still recorded as seen but emit no event.
                newInitData.data?.let { initDataBytes ->
                    DrmData(initDataBytes, DrmData.Type.PsshBox)
                        .let { SourceEvent.DrmDataParsed(it) }
                        .also { eventEmitter.emit(it) }
                }
            }
    }

    override fun dispose() {
        scope.cancel()
    }
}
