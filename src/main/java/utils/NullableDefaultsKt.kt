package utils

/** The receiver, or [default] when it is null (written from the addresses callers). */
fun <T> T?.orDefault(default: T): T = this ?: default

/** The receiver, or [other] when it is null. */
fun <T> T?.orElse(other: T?): T? = this ?: other
