/*
 * Emits and schedules SCTE metadata from the HLS media playlist of one source. On construction it
 * collects non-null window information from the source store on a main scope, and for each value
 * it reads the source's HLS manifest from the current timeline. Only when the media playlist
 * differs from the last one seen does it emit MetadataParsed events for tags not yet handled and
 * rebuild the metadata schedule. dispose cancels the scope, which stops the collection.
 */
package com.bitmovin.player.core.metadata2

import androidx.media3.common.Timeline
import androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist
import androidx.media3.exoplayer.hls.playlist.j_2
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.metadata.Metadata
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.drm2.MetadataSchedule
import com.bitmovin.player.core.drm2.toMicros
import com.bitmovin.player.core.events.EventEmitter4
import com.bitmovin.player.core.exoplayer.ExoPlayerWrapper
import com.bitmovin.player.core.exoplayer.getHlsManifestForSource
import com.bitmovin.player.core.hls.metadata.HlsScteMetadataParser
import com.bitmovin.player.core.playback2.TimeRangeState2
import com.bitmovin.player.core.playback2.windowDuration
import com.bitmovin.player.core.state.SourceStore2
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class ScteMetadataEmitter(
    private val sourceId: String,
    scopeProvider: ScopeProvider,
    private val store: SourceStore2,
    private val eventEmitter: EventEmitter4,
    private val exoPlayer: ExoPlayerWrapper,
    private val schedule: MetadataSchedule,
) : Disposable2 {
    private val scope = scopeProvider.createMainScope()
    /**
     * Given to filterUnhandled to choose which parsed tags are emitted as events.
     */
    private val handledMetadata = hashSetOf<Metadata>()
    /**
     * The last media playlist seen, compared by equality so an unchanged playlist is not processed
     * again.
     */
    private var playlist: HlsMediaPlaylist? = null

    init {
        store.sourceState.windowInformation
            .flow
            .filterNotNull()
            .onEach {
                updatePlaylist(exoPlayer.currentTimeline, it)
            }
            .launchIn(scope)
    }

    override fun dispose() {
        scope.cancel()
    }

    /**
     * Update the playlist from the current Timeline. If the playlist has changed, process
     * it for emitting metadata.
     */
    private fun updatePlaylist(timeline: Timeline, timeRange: TimeRangeState2) {
        // The result is null when no HLS manifest is found for the source, and that null is stored
        // like any other playlist.
        getHlsManifestForSource(timeline, sourceId)?.mediaPlaylist.let {
            // The same playlist, or null seen twice, means there is nothing new to emit or
            // schedule.
            if (playlist == it) {
                return
            }
            // Stored before the null check, so a later non-null playlist counts as a change.
            playlist = it
            if (it == null) {
                return
            }
            // The window duration, converted to microseconds, is the time used to select tags.
            emitScteMetadata(it, timeRange.windowDuration.toMicros())
        }
    }

    private fun emitScteMetadata(playlist: HlsMediaPlaylist, deltaUs: Long) {
        val scteMetadata = playlist.scteTags.getScteTagsForTime(deltaUs)
        scteMetadata.filterUnhandled(handledMetadata).forEach {
            eventEmitter.emit(SourceEvent.MetadataParsed(it, "SCTE"))
        }
        // Scheduling uses every selected tag, not only the unhandled ones that were emitted.
        scheduleScteEvents(scteMetadata)
    }

    private fun scheduleScteEvents(scteEvents: List<j_2>) {
        // Cleared first, so the schedule holds only tags from the newest playlist.
        schedule.clear()
        scteEvents.forEach {
            val metadata = HlsScteMetadataParser.toMetadata(it)
            // Each tag is converted to Metadata and added under its b value.
            schedule.add(MetadataHolder(metadata, "SCTE"), it.b)
        }
    }
}
