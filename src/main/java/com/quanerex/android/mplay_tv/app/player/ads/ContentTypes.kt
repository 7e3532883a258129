/*
 * Content categories, each paired with a string code; LIVE_CHANNEL's code has no underscore.
 */
package com.quanerex.android.mplay_tv.app.player.ads

enum class ContentTypes(val type: String){
    MOVIE("MOVIE"),
    EPISODE("EPISODE"),
    SHOW("SHOW"),
    LIVE_CHANNEL("LIVECHANNEL"),
}
