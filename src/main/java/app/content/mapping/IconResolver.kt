/*
 * Maps seven fixed icon-name strings to drawable resource ids.
 */
package app.content.mapping

import app.resources.DrawableIds

/**
 * The match is exact and case-sensitive, so "IC_PLAY" or any unlisted name gives null.
 */
internal fun String.iconNameToRes(): Int? {
    return when (this) {
        "ic_clock" -> DrawableIds.duration_24dp
        "ic_close" -> DrawableIds.ic_action_close
        "ic_arrow_right" -> DrawableIds.ic_arrow_right_white
        "ic_refresh" -> DrawableIds.player_refresh_icon
        "ic_play" -> DrawableIds.ic_action_play
        "ic_on_off" -> DrawableIds.ic_action_turn_off
        "ic_search" -> DrawableIds.ic_action_search
        else -> null
    }
}
