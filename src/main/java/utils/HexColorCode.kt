@file:JvmName("HexColorCode")

package utils

/**
 * Whether a page's colour is a hexadecimal code (RRGGBB or AARRGGBB, with or without '#') rather
 * than a named colour. Not in the tree; written from its callers (the bar colour action, the page
 * view), which otherwise resolve the colour by its name.
 */
fun isHexColorCode(color: String): Boolean = HEX_COLOR.matches(color)

private val HEX_COLOR = Regex("#?([0-9A-Fa-f]{6}|[0-9A-Fa-f]{8})")
