/*
 * Maps a tab identifier string to its selected or unselected drawable resource id. It returns null
 * for any identifier outside the six known tabs, so callers must handle a missing icon.
 */
package app.icon

import app.resources.DrawableIds

fun String.tabIconResource(selected: Boolean): Int? = when (this) {
    "feed" -> if (selected) DrawableIds.feedSelected else DrawableIds.feedUnselected
    "kids" -> if (selected) DrawableIds.kidsSelected else DrawableIds.kidsUnselected
    "show" -> if (selected) DrawableIds.showSelected else DrawableIds.showUnselected
    "movie" -> if (selected) DrawableIds.movieSelected else DrawableIds.movieUnselected
    "search" -> if (selected) DrawableIds.searchSelected else DrawableIds.searchUnselected
    "settings" -> if (selected) DrawableIds.settingsSelected else DrawableIds.settingsUnselected
    else -> null
}
