package castplayer

import com.quanerex.android.mplay_tv.app.feature.cast.player.contracts.PlayerState

/**
 * Receives a local player's state changes and progress (position and duration in milliseconds).
 */
interface PlayerStateListener {
    fun onStateChanged(playerState: PlayerState)
    fun onProgress(positionMs: Long, durationMs: Long)
}
