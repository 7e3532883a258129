/*
 * Image tag kinds, each paired with the string it is written as; LEGACY is the only one with an
 * upper-case value.
 */
package com.quanerex.android.mplay_tv.app.utils.types

enum class ImageTagsTypes(val value: String) {
    VOD_ART("vod_art"),
    KEY_ART("key_art"),
    ICONIC("iconic"),
    OFFICIAL("official"),
    TEXT_FULL("text_full"),
    TEXT_LESS("text_less"),
    THIRD_PARTY("third_party"),
    ALIGN_RIGHT("align_right"),
    POSTER_ART("poster_art"),
    LEGACY("LEGACY"),
    MAIN_SLIDER("main_slider")
}
