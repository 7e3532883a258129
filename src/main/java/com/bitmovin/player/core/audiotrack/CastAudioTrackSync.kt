/*
 * Keeps the selected audio track in sync in both directions between the local player store and a
 * cast receiver. Player-state events from the receiver are dispatched to the store for the active
 * source. Changes to the active source's remote selected audio track are sent to the receiver with
 * setAudio. The shared selectedAudioTrack field stops a track that is already recorded from being
 * passed on again. Whenever the active source id changes, collection restarts for the new source.
 */
package com.bitmovin.player.core.audiotrack

import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.base.internal.Disposable
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.cast.CastPlayer2
import com.bitmovin.player.core.state.PlayerActions
import com.bitmovin.player.core.state.PlayerStore
import com.bitmovin.player.core.state.SourceStore
import com.bitmovin.player.event.PrivateCastEvent
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class CastAudioTrackSync(
    scopeProvider: ScopeProvider,
    private val store: PlayerStore,
    private val castMessagingService: CastPlayer2,
) : Disposable {
    /**
     * Holds the last track seen from either side, so a value that arrives from one side is not
     * passed back to it.
     */
    private var selectedAudioTrack: AudioTrack? = null
    private var currentJob: Job? = null
    private val scope = scopeProvider.createMainScope()

    private val playerStateListener = { event: PrivateCastEvent.PlayerState ->
        event.playerState.audio.let { remoteSelectedTrack ->
            if (remoteSelectedTrack != selectedAudioTrack) {
                // Recorded before dispatching, so the same track reaching the source store flow is
                // not sent back to the receiver.
                selectedAudioTrack = remoteSelectedTrack
                store.dispatch(
                    PlayerActions.AudioTrackAction(
                        store.playbackState.activeSourceId().value,
                        remoteSelectedTrack
                    )
                )
            }
        }
    }

    init {
        castMessagingService.on3(PrivateCastEvent.PlayerState::class, playerStateListener)
        scope.launch { observePlaybackState() }
    }

    private suspend fun observePlaybackState() {
        store.playbackState.activeSourceId().asFlow().collect { activeSourceId ->
            currentJob?.cancel()
            // Cancelling the previous job first means only the current active source's track flow
            // is collected at any time.
            currentJob = scope.launch { collectPlaybackState(activeSourceId) }
        }
    }

    private suspend fun collectPlaybackState(sourceId: String) {
        val sourceStore = store.getSourceStore(SourceStore::class, sourceId)

        sourceStore.getRemoteSelectedAudioTrack().asFlow().collect { track ->
            if (track != selectedAudioTrack) {
                selectedAudioTrack = track
                // A null track sends a null id to the receiver.
                castMessagingService.setAudio(track?.id)
            }
        }
    }

    override fun dispose() {
        castMessagingService.off(playerStateListener)
        // Cancelling the scope also stops every per-source job, since each job was launched in it.
        scope.cancel()
    }
}
