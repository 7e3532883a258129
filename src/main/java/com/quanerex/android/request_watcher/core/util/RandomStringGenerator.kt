/*
 * Draws one random letter or digit per value in lengthRange, so the default 1..15 always yields 15
 * characters.
 */
package com.quanerex.android.request_watcher.core.util

object RandomStringGenerator {
    private val ALPHANUMERIC_CHARS = ('A'..'Z') + ('a'..'z') + ('0'..'9')
    private val DEFAULT_LENGTH_RANGE = 1..15

    fun generate(lengthRange: IntRange = DEFAULT_LENGTH_RANGE): String {
        val length = lengthRange.map { ALPHANUMERIC_CHARS.random() }
        return length.joinToString("")
    }
}
