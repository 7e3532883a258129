/*
 * Playback states a cast player can report, from idle to ended.
 */
package com.quanerex.android.mplay_tv.app.feature.cast.player.contracts

enum class PlayerState {
    IDLE,
    BUFFERING,
    PLAYING,
    PAUSED,
    ENDED
}
