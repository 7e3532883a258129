/*
 * Holds one color per view state for building a state-list background; only otherColor may be
 * null.
 */
package com.quanerex.android.portable_widget.utils

import andes.color.AndesColor

data class BackgroundColorConfig(
    val enabledColor: AndesColor,
    val pressedColor: AndesColor,
    val focusedColor: AndesColor,
    val hoveredColor: AndesColor,
    val disabledColor: AndesColor,
    val otherColor: AndesColor?
)
