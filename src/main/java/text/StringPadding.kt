package text

/** Returns [symbol] repeated once for every character of this string. */
fun String.padToLength(symbol: String): String
        = symbol.repeat(length)
