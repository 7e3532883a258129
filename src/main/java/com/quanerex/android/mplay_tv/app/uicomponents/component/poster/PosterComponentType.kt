/*
 * Selects which of the card's play image and overlay PosterComponent shows.
 */
package com.quanerex.android.mplay_tv.app.uicomponents.component.poster

enum class PosterComponentType {
    PLAY_ICON,
    DEFAULT,
    HAS_PROGRESS
}
