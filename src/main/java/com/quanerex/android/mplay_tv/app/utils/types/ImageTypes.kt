/*
 * The two image shapes handled here: landscape and poster.
 */
package com.quanerex.android.mplay_tv.app.utils.types

enum class ImageTypes {
    LANDSCAPE,
    POSTER
}
