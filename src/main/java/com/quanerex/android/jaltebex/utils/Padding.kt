package com.quanerex.android.jaltebex.utils

/**
 * Padding of a design-system view by side, in dp; a null side keeps the view's own.
 */
data class Padding(
    val left: Int?,
    val top: Int?,
    val right: Int?,
    val bottom: Int?,
)
