/*
 * Emits audio track and audio quality change events by watching the source's connection state.
 * While connected, it follows the player's audio track flow; while disconnected, it combines
 * format support and periods to pick the selection of the first matching period. Both collectors
 * run in one main scope and share currentTrack, the last reported selection, which
 * emitTrackChanges compares against each new one. Disposing cancels the scope and with it all
 * launched collectors.
 */
package com.bitmovin.player.core.audiotrack

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.base.internal.Disposable
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.audio2.AudioSelection
import com.bitmovin.player.core.audio2.AudioSelections
import com.bitmovin.player.core.connection.ConnectionState
import com.bitmovin.player.core.events.EventEmitter4
import com.bitmovin.player.core.source.TrackMatcher
import com.bitmovin.player.core.state.SourceStore2
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

internal class AudioTrackStateManager(
    scopeProvider: ScopeProvider,
    private val store: SourceStore2,
    private val eventEmitter: EventEmitter4,
) : Disposable {
    private val scope = scopeProvider.createMainScope()

    private var audioTrackJob: Job? = null
    private var qualityJob: Job? = null
    /**
     * Written by whichever collector is running, so a switch between modes compares the new
     * selection against the previous mode's last one.
     */
    private var currentTrack: AudioSelection? = null

    init {
        scope.launch {
            store.source.connection.state.collect { state ->
                when (state) {
                    ConnectionState.Connected -> {
                        // On connect, the period-based collector stops so that only the track
                        // collector updates currentTrack.
                        qualityJob?.cancel()
                        audioTrackJob = scope.launch { collectAudioTrack() }
                    }

                    ConnectionState.Disconnected -> {
                        audioTrackJob?.cancel()
                        qualityJob?.cancel()
                        qualityJob = scope.launch { collectQualityChanges() }
                    }

                    else -> {}
                }
            }
        }
    }

    override fun dispose() {
        scope.cancel()
    }

    private suspend fun collectAudioTrack() {
        store.player.audio.track.collect { track ->
            val selection = track?.let { AudioSelection(it, null, true) }
            emitTrackChanges(currentTrack, selection)
            currentTrack = selection
        }
    }

    private suspend fun collectQualityChanges() {
        combine(
            store.player.formatSupport.flow,
            store.player.periods.flow,
        ) { formatSupport, periods ->
            // Keys and entries are both taken from the combined map
            val activePeriod = periods.keys.firstOrNull { TrackMatcher.matches(it, formatSupport) }
            // If no period key matches the format support, the selection becomes null.
            activePeriod?.let { periods[it] }
        }.collect { selection ->
            emitTrackChanges(currentTrack, selection)
            currentTrack = selection
        }
    }

    private fun emitTrackChanges(old: AudioSelection?, newSelection: AudioSelection?) {
        val oldTrack = old?.track
        val newTrack = newSelection?.track

        // Null versus non-null counts as a change, so losing the track emits both track events
        // with a null new track.
        if (oldTrack != newTrack) {
            eventEmitter.emit(SourceEvent.AudioTrackChanged(oldTrack, newTrack))
            eventEmitter.emit(SourceEvent.AudioChanged(oldTrack, newTrack))
        }

        val oldQuality = old?.let { AudioSelections.resolveQuality(it) }
        val newQuality = newSelection?.let { AudioSelections.resolveQuality(it) }
        // Quality is compared on its own, so the same track with a different resolved quality
        // emits only AudioQualityChanged.
        if (oldQuality != newQuality) {
            eventEmitter.emit(SourceEvent.AudioQualityChanged(oldQuality, newQuality))
        }
    }
}
