package com.quanerex.android.mplay_tv.app.player.presentation

import playback.PlaybackState
import uievent.UIAction

/**
 * Gives the playback state that a UI action leads to from the current one. While an ad plays,
 * only the ad's end leaves the Advertising state.
 */
class PlayerReducer {

    fun reduce(state: PlaybackState, action: UIAction): PlaybackState = when (action) {
        UIAction.AdBreakStart, UIAction.AdStart -> PlaybackState.Advertising
        UIAction.AdBreakEnd, UIAction.AdEnd -> PlaybackState.Playing
        else -> if (state == PlaybackState.Advertising) state else when (action) {
            UIAction.Playback -> PlaybackState.Playing
            UIAction.Pause -> PlaybackState.Paused
            else -> PlaybackState.Buffering
        }
    }
}
