/*
 * Converts between DataSpec integer method codes and HTTP verb names; unrecognised codes or names,
 * lower-case ones included, become GET, code 1.
 */
package com.bitmovin.player.core.exoplayer

import androidx.media3.datasource.DataSpec

internal fun DataSpec.toMethodName(): String {
    return when (httpMethod) {
        2 -> "POST"
        3 -> "HEAD"
        else -> "GET"
    }
}

internal fun toMethodCode(httpMethod: String): Int {
    return when (httpMethod) {
        "POST" -> 2
        "HEAD" -> 3
        "GET" -> 1
        else -> 1
    }
}
