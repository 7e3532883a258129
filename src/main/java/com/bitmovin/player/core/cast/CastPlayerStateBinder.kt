package com.bitmovin.player.core.cast

import com.bitmovin.player.base.internal.Disposable
import com.bitmovin.player.core.state.PlayerActions
import com.bitmovin.player.core.state.PlayerStore
import com.bitmovin.player.event.PrivateCastEvent

/**
 * Forwards [PrivateCastEvent.PlayerState] messages from the cast messaging service to the
 * [PlayerStore], updating the playback state with the duration reported by the cast device.
 */
internal class CastPlayerStateBinder(
    private val store: PlayerStore,
    private val castMessagingService: CastPlayer2,
) : Disposable {

    /**
     * Keeps the current playback state and replaces only the duration with the value from the cast
     * device.
     */
    private val playerStateListener: (PrivateCastEvent.PlayerState) -> Unit = {
        store.dispatch(
            PlayerActions.UpdatePlaybackState(
                state = store.playbackState.state.value,
                duration = it.playerState.duration,
            ),
        )
    }

    init {
        // This same lambda instance must be kept, because unsubscribing in dispose matches on it.
        castMessagingService.subscribe(PrivateCastEvent.PlayerState::class, playerStateListener)
    }

    override fun dispose() {
        // This removes the subscription added in init and must be called to stop further store
        // updates.
        castMessagingService.unsubscribe(playerStateListener)
    }
}
