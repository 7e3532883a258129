/*
 * Tracks the playback time carried by cast player-state messages and serves it as a playback time
 * source; it stays 0.0 until the first PlayerState event arrives.
 */
package com.bitmovin.player.core.playback2

import com.bitmovin.player.core.cast.CastPlayer2
import com.bitmovin.player.event.PrivateCastEvent

internal class CastPlaybackTimeTracker(
    private val castMessagingService: CastPlayer2,
) : PlaybackTimeSource {

    private var playbackTime: Double = 0.0

    init {
        castMessagingService.on(PrivateCastEvent.PlayerState::class, ::onPlayerState)
    }

    override fun dispose() {
        castMessagingService.removeListener(::onPlayerState)
    }

    override val currentTime: Double
        get() = playbackTime

    /**
     * Both bounds are constant 0.0, whatever the messages report.
     */
    override val maximumTime: Double
        get() = 0.0

    override val minimumTime: Double
        get() = 0.0

    private fun onPlayerState(playerState: PrivateCastEvent.PlayerState) {
        playbackTime = playerState.playerState.currentTime
    }
}
