/*
 * Turns source subtitle state into SubtitleTrackChanged and SubtitleChanged events, and picks
 * which state to follow from the connection state. While connected, the remote-selected track is
 * followed as it is. While disconnected, the locally selected track is followed, forced tracks are
 * reported as null, and the track selector is invalidated on change. Any other connection state
 * leaves the running collector in place. currentSubtitleTrack is shared by both collectors, so the
 * first event after a mode switch compares against the last track seen in either mode.
 */
package com.bitmovin.player.core.subtitle2

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.base.internal.Disposable
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.connection.ConnectionState
import com.bitmovin.player.core.events.EventEmitter4
import com.bitmovin.player.core.state.SourceStore2
import com.bitmovin.player.core.trackselection.BitmovinTrackSelector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Handles subtitle state changes and emits respective events.
 */
internal class SubtitleController(
    private val store: SourceStore2,
    private val eventEmitter: EventEmitter4,
    private val trackSelector: BitmovinTrackSelector,
    scopeProvider: ScopeProvider,
) : Disposable {
    private val scope: CoroutineScope = scopeProvider.createMainScope()

    private var connectedJob: Job? = null
    private var disconnectedJob: Job? = null

    /**
     * Used to avoid emitting duplicate events.
     */
    private var currentSubtitleTrack: SubtitleTrack? = null

    /**
     * Used to control refreshing the subtitle track track selection predicate/matcher.
     */
    private var lastSubtitleTrack: SubtitleTrack? = null

    init {
        scope.launch {
            store.connection.state.flow.collect { connectionState ->
                when (connectionState) {
                    ConnectionState.Connected -> {
                        disconnectedJob?.cancel()

                        // The remote collector replaces the local one, which is cancelled just
                        // above.
                        connectedJob = scope.launch {
                            observeSubtitleTrackSelection()
                        }
                    }

                    ConnectionState.Disconnected -> {
                        // Both jobs are cancelled so the local collector is the only one running.
                        connectedJob?.cancel()
                        disconnectedJob?.cancel()

                        disconnectedJob = scope.launch {
                            observeSubtitleTrackChanges()
                        }
                    }

                    else -> {}
                }
            }
        }
    }

    override fun dispose() {
        scope.cancel()
    }

    private suspend fun observeSubtitleTrackChanges() {
        store.source.selectedSubtitleTrack.flow.collect { selectedTrack ->
            // Reset the track selector to enforce a reselection in case the subtitle track changed.
            // This would happen if a subtitle track is already preselected and a new selection follows.
            if (selectedTrack != lastSubtitleTrack) {
                // Invalidation happens only for local changes, and before events are emitted.
                // lastSubtitleTrack is never touched by the remote collector.
                trackSelector.invalidateSelection()
            }

            // Forced tracks count as "no track" for events. Going from forced A to normal B emits
            // null→B. Going from forced A to forced C compares null with null and emits nothing,
            // although currentSubtitleTrack still becomes C.
            val oldTrack = currentSubtitleTrack?.takeUnless { it.isForced }
            val newTrack = selectedTrack?.takeUnless { it.isForced }

            emitSubtitleTrackEvents(oldTrack = oldTrack, newTrack = newTrack)

            // The unfiltered track is stored, so the next comparison filters it again.
            currentSubtitleTrack = selectedTrack
            lastSubtitleTrack = selectedTrack
        }
    }

    /**
     * Handles the remote track selection events.
     */
    private suspend fun observeSubtitleTrackSelection() {
        // Unlike the local path, forced tracks are not filtered here and the selector is not
        // invalidated.
        store.source.remoteSelectedSubtitleTrack.flow.collect { remoteSelectedSubtitleTrack ->
            emitSubtitleTrackEvents(
                oldTrack = currentSubtitleTrack,
                newTrack = remoteSelectedSubtitleTrack,
            )
            currentSubtitleTrack = remoteSelectedSubtitleTrack
        }
    }

    private fun emitSubtitleTrackEvents(oldTrack: SubtitleTrack?, newTrack: SubtitleTrack?) {
        // Check if subtitle track changed.
        if (newTrack == oldTrack) {
            return
        }
        // Both events always carry the same old and new tracks, and SubtitleTrackChanged is
        // emitted first.
        eventEmitter.emit(SourceEvent.SubtitleTrackChanged(oldTrack, newTrack))

        eventEmitter.emit(SourceEvent.SubtitleChanged(oldTrack, newTrack))
    }
}
