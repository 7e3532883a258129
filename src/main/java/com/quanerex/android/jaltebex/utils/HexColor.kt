package com.quanerex.android.jaltebex.utils

private val HEX_COLOR = Regex("^#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})$")

/**
 * True for "#RRGGBB" and "#AARRGGBB", the forms Color.parseColor reads as hex.
 */
fun String.isHexColor(): Boolean = HEX_COLOR.matches(this)
