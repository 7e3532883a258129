/*
 * Turns store state into audio track and audio quality added, removed and changed events. While
 * connected, it follows the source's track list and selected track. While disconnected, it follows
 * the qualities of the period that matches the current format support. Both paths diff against the
 * last emitted state, which is kept in three fields, and must emit before replacing those fields.
 */
package com.bitmovin.player.core.audiotrack

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.audio.quality.AudioQuality
import com.bitmovin.player.base.internal.Disposable
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.connection.ConnectionState
import com.bitmovin.player.core.events.EventEmitter4
import com.bitmovin.player.core.source.matches
import com.bitmovin.player.core.state.SourceStore2
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

internal class AudioTrackManager(
    scopeProvider: ScopeProvider,
    private val store: SourceStore2,
    private val eventEmitter: EventEmitter4,
) : Disposable {

    private val scope = scopeProvider.createMainScope()
    private var qualityJob: Job? = null
    private var trackJob: Job? = null
    private var qualitiesByTrack: Map<AudioTrack, List<AudioQuality>> = emptyMap()
    private var audioTracks: List<AudioTrack> = emptyList()
    private var audioQualities: List<AudioQuality> = emptyList()

    init {
        scope.launch {
            // Switching state cancels the other path's job before starting this one's; any other
            // state leaves running jobs untouched.
            store.connection.state.flow.collect { state ->
                when (state) {
                    ConnectionState.Connected -> {
                        qualityJob?.cancel()
                        trackJob = scope.launch { observeTracks() }
                    }
                    ConnectionState.Disconnected -> {
                        trackJob?.cancel()
                        qualityJob?.cancel()
                        qualityJob = scope.launch { observeQualities() }
                    }
                    else -> {}
                }
            }
        }
    }

    override fun dispose() {
        // Cancelling the scope also stops the connection collector and both observer jobs launched
        // in it.
        scope.cancel()
    }

    // Known tracks without qualities take precedence over the quality map entries
    private fun buildTrackMap(): Map<AudioTrack, List<AudioQuality>> =
        qualitiesByTrack + audioTracks.associateWith { emptyList<AudioQuality>() }

    private suspend fun observeTracks() {
        combine(
            store.source.audioTracks.flow,
            store.source.selectedAudioTrack.flow,
        ) { tracks, selected -> tracks to selected }.collect { (tracks, selected) ->
            val newMap = tracks.associateWith { emptyList<AudioQuality>() }
            emitTrackChanges(newMap, selected)
            // Fields are replaced only after emitting, because emitTrackChanges diffs against
            // them; audioQualities is cleared since tracks here yield no qualities.
            qualitiesByTrack = emptyMap()
            audioTracks = tracks
            audioQualities = emptyList()
        }
    }

    private suspend fun observeQualities() {
        combine(
            store.source.formatSupport.flow,
            store.source.qualitiesByPeriod.flow,
            store.source.audioSelections.flow,
        ) { formatSupport, qualitiesByPeriod, selections ->
            val period = qualitiesByPeriod.keys.find { it.matches(formatSupport) }
            val map = qualitiesByPeriod[period] ?: emptyMap()
            val selection = selections[period]
            map to selection
        }.collect { (map, selection) ->
            emitTrackChanges(map, selection?.track)
            qualitiesByTrack = map
            audioTracks = emptyList()
            // Only the selected track's qualities are kept, matching what emitQualityChanges just
            // compared against.
            audioQualities = selection?.let { map[it.track] } ?: emptyList()
        }
    }

    private fun emitTrackChanges(
        newMap: Map<AudioTrack, List<AudioQuality>>,
        newSelected: AudioTrack?,
    ) {
        val oldMap = buildTrackMap()
        // Tracks are compared by key only, so a track in both maps raises no event even if its
        // qualities changed. Example: old {A, B} and new {B, C} remove A, add C and report a
        // change from [A, B] to [B, C].
        val removed = oldMap - newMap.keys
        val added = newMap - oldMap.keys
        val time = store.playbackState.state.value

        for (track in removed.keys) {
            eventEmitter.emit(SourceEvent.AudioTrackRemoved(track))
            eventEmitter.emit(SourceEvent.AudioRemoved(track, time))
        }
        for (track in added.keys) {
            eventEmitter.emit(SourceEvent.AudioTrackAdded(track))
            eventEmitter.emit(SourceEvent.AudioAdded(track, time))
        }
        if (removed.isNotEmpty() || added.isNotEmpty()) {
            // The fields still hold the old state here, so buildTrackMap yields the previous track
            // list.
            eventEmitter.emit(SourceEvent.AudioTracksChanged(buildTrackMap().keys.toList(), newMap.keys.toList()))
        }

        val newQualities = newSelected?.let { newMap[it] } ?: emptyList()
        emitQualityChanges(newQualities)
    }

    private fun emitQualityChanges(newQualities: List<AudioQuality>) {
        // List minus drops every occurrence: old [q1, q2] and new [q2, q3] give removed [q1] and
        // added [q3].
        val removed = audioQualities - newQualities
        val added = newQualities - audioQualities

        for (quality in removed) {
            eventEmitter.emit(SourceEvent.AudioQualityRemoved(quality))
        }
        for (quality in added) {
            eventEmitter.emit(SourceEvent.AudioQualityAdded(quality))
        }
        if (removed.isNotEmpty() || added.isNotEmpty()) {
            // audioQualities is still the old list here, since callers update it only after this
            // returns.
            eventEmitter.emit(SourceEvent.AudioQualitiesChanged(audioQualities, newQualities))
        }
    }
}
