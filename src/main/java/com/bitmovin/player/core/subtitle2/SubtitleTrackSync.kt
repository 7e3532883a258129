/*
 * Keeps subtitle track added, removed and changed events in step with whichever track list
 * applies. While the source connection is Disconnected, it follows the source store's tracks; once
 * Connected, it follows the tracks the player reports. Each new list is diffed against the merged
 * lists stored so far, the events are emitted, and then the stored lists are replaced, with the
 * inactive one emptied.
 */
package com.bitmovin.player.core.subtitle2

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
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

internal class SubtitleTrackSync(
    scopeProvider: ScopeProvider,
    private val store: SourceStore2,
    private val eventEmitter: EventEmitter4,
) : Disposable {
    /**
     * Every collector is launched in this scope, so cancelling it in dispose stops them all.
     */
    private val scope = scopeProvider.createMainScope()

    private var sourceTracks = listOf<SubtitleTrack>()
    private var sourceTracksJob: Job? = null

    private var playerTracks = listOf<SubtitleTrack>()
    private var playerTracksJob: Job? = null

    init {
        scope.launch {
            store.source.connection.flow.collect {
                when (it) {
                    ConnectionState.Connected -> {
                        // The source list is kept until the first player emission, so the first
                        // player diff is taken against the source tracks and shared tracks produce
                        // no events.
                        sourceTracksJob?.cancel()
                        playerTracksJob = scope.launch { collectPlayerTracks() }
                    }
                    ConnectionState.Disconnected -> {
                        playerTracksJob?.cancel()
                        sourceTracksJob?.cancel()
                        // Both collectors are stopped before source collection restarts, so only
                        // one of them feeds events.
                        sourceTracksJob = scope.launch { collectSourceTracks() }
                    }
                    else -> {}
                }
            }
        }
    }

    override fun dispose() {
        scope.cancel()
    }

    private fun mergeTracks() = sourceTracks + playerTracks

    private fun emitTrackEvents(tracks: List<SubtitleTrack>) {
        // Forced tracks are left out of both sides, so they never produce events. For example, old
        // [A, B] and new [B, C] emit removal events for A, then added events for C, then one
        // SubtitleTracksChanged event.
        val oldTracks = mergeTracks().filterNot { it.isForced }
        val newTracks = tracks.filterNot { it.isForced }
        // List minus removes every element equal to one in the other list, so the diff depends on
        // SubtitleTrack equality.
        val removedTracks = oldTracks - newTracks
        val addedTracks = newTracks - oldTracks
        removedTracks.forEach {
            eventEmitter.emit(SourceEvent.SubtitleTrackRemoved(it))
        }
        removedTracks.forEach {
            @Suppress("DEPRECATION")
            eventEmitter.emit(SourceEvent.SubtitleRemoved(it))
        }
        addedTracks.forEach {
            eventEmitter.emit(SourceEvent.SubtitleTrackAdded(it))
        }
        addedTracks.forEach {
            @Suppress("DEPRECATION")
            eventEmitter.emit(SourceEvent.SubtitleAdded(it))
        }
        // SubtitleTracksChanged is sent only when the diff is non-empty, and it carries the
        // non-forced lists.
        if (removedTracks.isNotEmpty() || addedTracks.isNotEmpty()) {
            eventEmitter.emit(SourceEvent.SubtitleTracksChanged(oldTracks, newTracks))
        }
    }

    private suspend fun collectSourceTracks() {
        with(store) {
            combine(
                tracks.formatSupport.flow,
                tracks.trackList.flow,
                tracks.trackGroups.flow,
                tracks.excludedTracks.flow,
            ) { formatSupport, trackList, trackGroups, excludedTracks ->
                // Source tracks plus those of the first matching track group, without excluded ones
                trackList + trackGroups.keys.firstOrNull {
                    it.matches(formatSupport)
                }?.let { trackGroups[it] }.orEmpty() - excludedTracks
            }.collect {
                // Events are emitted before the fields change because emitTrackEvents diffs
                // against the stored lists.
                emitTrackEvents(it)
                sourceTracks = it
                playerTracks = listOf()
            }
        }
    }

    private suspend fun collectPlayerTracks() {
        with(store) {
            tracks.playerTracks.flow
                .collect {
                    emitTrackEvents(it)
                    // Emptying the source list means later diffs compare only against earlier
                    // player tracks.
                    sourceTracks = listOf()
                    playerTracks = it
                }
        }
    }
}
