/*
 * Swaps null, empty or whitespace-only strings for default and returns any other string unchanged.
 */
package com.quanerex.android.restclient.extension

internal fun String?.orDefault(default: String = ""): String {
    return if (this == null || isBlank()) default else this
}
