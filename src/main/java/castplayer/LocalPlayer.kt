package castplayer

import com.quanerex.android.mplay_tv.app.common.data.model.UserPreferencesResponse
import com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.PlayerResponse

/**
 * The player on this device as the cast receiver drives it: it loads a content's player response
 * and takes the senders' transport commands, and reports its state to the listener set on it.
 */
interface LocalPlayer {
    fun load(playerResponse: PlayerResponse, userPreferences: UserPreferencesResponse?)
    fun play()
    fun pause()
    fun stop()
    fun seekTo(positionMs: Long)
    fun setStateListener(listener: PlayerStateListener?)
}
