/*
 * Keeps the subtitle selection of the local store and a remote cast player aligned in both
 * directions. Remote player-state events are copied into the store, and the active source's
 * remote-selected track is sent to the cast player. Both directions share currentSubtitle, so a
 * track that just arrived from one side is not sent back to it.
 */
package com.bitmovin.player.core.subtitle2

import com.bitmovin.player.api.media.subtitle.SubtitleTrack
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

/**
 * Ensures that the current subtitle during casting is synced between the local player and remote player.
 * Selection of a new track is either driven locally or remotely and the selected track is
 * propagated to the other side.
 */
internal class CastSubtitleSync(
    scopeProvider: ScopeProvider,
    private val store: PlayerStore,
    private val castMessagingService: CastPlayer2,
) : Disposable {

    private val scope = scopeProvider.createMainScope()

    private var currentSubtitle: SubtitleTrack? = null
    private var subtitleJob: Job? = null

    private val playerStateListener: (PrivateCastEvent.PlayerState) -> Unit = { event ->
        val remoteSubtitle = event.playerState.subtitle
            ?.takeIf { it != SubtitleTrackHolder.offTrack }

        if (remoteSubtitle != currentSubtitle) {
            // Updated before dispatching so that, if the dispatched change comes back through the
            // source's remote selection flow, the collector below sees an equal value and does not
            // send it to the cast player.
            currentSubtitle = remoteSubtitle
            store.dispatch(PlayerActions.SubtitleChanged(store.playbackState.subtitleId.value, remoteSubtitle))
        }
    }

    init {
        castMessagingService.on(PrivateCastEvent.PlayerState::class, playerStateListener)

        scope.launch {
            observeSubtitleId()
        }
    }

    override fun dispose() {
        castMessagingService.removeListener(playerStateListener)
        scope.cancel()
    }

    private suspend fun observeSubtitleId() {
        return store.playbackState.subtitleId.flow.collect { id ->
            subtitleJob?.cancel()
            // The previous source's collector is cancelled first, so only the currently active
            // source id drives setSubtitle. Launching in scope means dispose also stops it.
            subtitleJob = scope.launch {
                store.get(SourceStore::class, id).remoteSelectedSubtitleTrack.flow.collect {
                    if (it != currentSubtitle) {
                        currentSubtitle = it
                        castMessagingService.setSubtitle(it?.id)
                    }
                }
            }
        }
    }
}
