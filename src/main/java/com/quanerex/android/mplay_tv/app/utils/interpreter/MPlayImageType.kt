/*
 * Lists the image shapes: vertical and horizontal posters and a preview.
 */
package com.quanerex.android.mplay_tv.app.utils.interpreter

enum class MPlayImageType {
    VERTICAL_POSTER,

    HORIZONTAL_POSTER,

    PREVIEW
}
