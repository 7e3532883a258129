/*
 * Lists the action buttons, pairing each with a string id and an icon name.
 */
package com.quanerex.android.mplay_tv.app.feature.vcp.ui.provider.buttons

/**
 * Every id is distinct, but icon names repeat across entries, so only id can identify a button.
 */
enum class ButtonTypes(val id: String, val icon: String) {
    PLAY("watch_free", "ic_play"),
    WATCH_NOW("watch_now", "ic_play"),
    CONTINUE("continuous_keep_watching", "ic_play"), //Keep watching
    RESTART("restart", "ic_refresh"),
    MORE_INFORMATION("more_info", "ic_arrow_right"),
    CHANNEL_SCHEDULE("program_schedule", "ic_arrow_right"),
    RELATED_CONTENT("related_content",  "ic_arrow_right"),
    EPISODES("episodes_and_seasons",  "ic_arrow_right"),
    LOGIN("login", ""),
    DELETE_FROM_KEEP_WATCHING("remove_from_keep_watching", "ic_close"),
    TRAILER("trailer", "ic_play"),
    TRANSACTION("transaction", "ic_arrow_right");
}
