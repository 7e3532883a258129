package com.quanerex.android.mplay_tv.app.player.error

/**
 * Told by the player view when playback fails and the viewer asks to try again.
 */
interface PlayerErrorListener {
    fun onRetry()
}
