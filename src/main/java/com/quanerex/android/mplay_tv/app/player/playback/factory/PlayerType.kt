/*
 * Enumerates the player backends the factory package can select; only one is defined.
 */
package com.quanerex.android.mplay_tv.app.player.playback.factory

internal enum class PlayerType {
    BITMOVIN,
}
