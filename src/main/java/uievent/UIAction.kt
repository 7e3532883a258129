package uievent

import com.quanerex.android.mplay_tv.app.player.event.ActionArgs

/**
 * The player events, as UI actions: the player view model turns each into a PlaybackState.
 */
sealed class UIAction : ActionArgs {
    data object Playback : UIAction()
    data object Pause : UIAction()
    data object Seek : UIAction()
    data object AdBreakStart : UIAction()
    data object AdBreakEnd : UIAction()
    data object AdStart : UIAction()
    data object AdEnd : UIAction()
}
