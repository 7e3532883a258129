/*
 * Keeps the most recent player state received from the cast messaging service and derives
 * duration, time shift and maximum time shift from it, while the latency values stay fixed. Each
 * incoming state is compared with the stored one, and a CastTimeUpdated event is emitted only when
 * current time or duration differs. Nothing is known until the first state message arrives, so the
 * getters fall back to -1.0 or 0.0. playbackService must be assigned before duration is read.
 */
package com.bitmovin.player.core.playback2

import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.live.TargetSynchronizationConfig
import com.bitmovin.player.casting.PlayerState
import com.bitmovin.player.core.cast.CastPlayer
import com.bitmovin.player.core.events.PlayerEventEmitter
import com.bitmovin.player.core.playback.ConfigService
import com.bitmovin.player.core.playback.PlaybackController
import com.bitmovin.player.event.PrivateCastEvent

internal class CastPlaybackProperties(
    private val castMessagingService: CastPlayer,
    private val eventEmitter: PlayerEventEmitter,
    private val configService: ConfigService
): LiveSyncController {

    /**
     * Assigned from outside after construction; reading duration before that throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var playbackService: PlaybackController
    private var playerState: PlayerState? = null

    init {
        // The listener runs for every PlayerState message until dispose removes it.
        castMessagingService.addListener(PrivateCastEvent.PlayerState::class, ::onPlayerState)
    }

    override val duration: Double
        get() {
            // A live stream always reports infinity, whatever duration the remote state holds.
            if (playbackService.isLive) {
                return Double.POSITIVE_INFINITY
            }

            return playerState?.duration ?: -1.0
        }

    override var targetLatency: Double? = null
    override val latency: Double? = null
    override val currentLatency: Double get() = 0.0
    override var catchupConfig: TargetSynchronizationConfig? = null
    override var fallbackConfig: TargetSynchronizationConfig? = null
    /**
     * Returns the remote value only when time shift is enabled in the config and the value is at
     * most getTimeShiftLimit(); otherwise 0.0. Example: with a limit of 10.0, a remote 5.0 passes
     * and 15.0 yields 0.0.
     */
    override val maxTimeShift: Double get() {
        return playerState?.maxTimeShift
            ?.takeIf {
                configService.config.playbackConfig.isTimeShiftEnabled
            }
            ?.takeIf {
                it <= configService.getTimeShiftLimit()
            } ?: 0.0
    }

    override val timeShift: Double
        get() = playerState?.timeShift ?: 0.0

    override fun dispose() {
        playerState = null
        castMessagingService.removeListener(::onPlayerState)
    }

    private fun onPlayerState(state: PrivateCastEvent.PlayerState) {
        // The comparison must run before the field is overwritten, or the new state would be
        // compared with itself.
        val updated = isPlayerStateChanged(
            state = state.playerState,
            old = playerState,
        )
        playerState = state.playerState
        // The event goes out after the new state is stored, so listeners that read duration or
        // timeShift see the updated values.
        if (updated) {
            eventEmitter.emit(PlayerEvent.CastTimeUpdated())
        }
    }

}
