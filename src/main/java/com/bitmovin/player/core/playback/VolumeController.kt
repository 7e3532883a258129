/*
 * Mirrors the store's volume state onto the ExoPlayer wrapper and emits Muted or Unmuted when the
 * muted flag flips between updates. Collection of the volume flow starts in init on a main scope
 * and stops on dispose.
 */
package com.bitmovin.player.core.playback

import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.base.internal.Disposable
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.connection.AudioState
import com.bitmovin.player.core.events.EventEmitter3
import com.bitmovin.player.core.exoplayer.ExoPlayerWrapper
import com.bitmovin.player.core.state.StateStore2
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class VolumeController(
    scopeProvider: ScopeProvider,
    private val store: StateStore2,
    private val eventEmitter: EventEmitter3,
    private val exoPlayer: ExoPlayerWrapper,
) : Disposable {
    private val scope = scopeProvider.createMainScope()
    /**
     * Null until the first update, so the first value never emits Muted or Unmuted.
     */
    private var currentVolume: AudioState? = null

    init {
        store.playerState
            .volume
            .asFlow()
            .onEach(::processVolumeChange)
            .launchIn(scope)
    }

    override fun dispose() {
        scope.cancel()
    }

    private fun processVolumeChange(volume: AudioState) {
        if (volume.isMuted) {
            exoPlayer.setVolume(0f)

            if (currentVolume?.isMuted == false) {
                eventEmitter.emit(PlayerEvent.Muted())
            }
        } else {
            // Level is on a 0 to 100 scale, so for example 50 becomes 0.5f.
            exoPlayer.setVolume(volume.level / 100f)

            if (currentVolume?.isMuted == true) {
                eventEmitter.emit(PlayerEvent.Unmuted())
            }
        }
        // Stored after the comparisons so that the next update compares against this one.
        currentVolume = volume
    }
}
