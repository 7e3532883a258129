/*
 * Ad tracking modes, client-side or server-side, each mapped to a string code.
 */
package com.quanerex.android.mplay_tv.app.player.ads

enum class MediaTailorTrackStrategyType(val type:String) {
    CLIENT_SIDE("client_side_tracking"),
    SERVER_SIDE("server_side_tracking"),
}
