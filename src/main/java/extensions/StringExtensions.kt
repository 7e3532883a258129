package extensions

/**
 * A numeric text as an Int; a missing or non-numeric text gives zero.
 */
fun String?.toIntOrZero(): Int = this?.toIntOrNull() ?: 0

/**
 * The value, or the default when there is none.
 */
fun Int?.orDefault(default: Int): Int = this ?: default
