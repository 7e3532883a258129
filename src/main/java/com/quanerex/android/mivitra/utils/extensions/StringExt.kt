package com.quanerex.android.mivitra.utils.extensions

import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import java.util.regex.Pattern

private val sensitiveParamNames = listOf("session_id", "APP_TOKEN")

fun String.isEmptyString(): Boolean {
    return Pattern.compile("").matcher(this).matches()
}

fun String.obfuscateMeliURL(): String {
    var url = this
    try {
        // Decoding first lets the pattern find an encoded name such as session_id%3D. An illegal
        // escape throws IllegalArgumentException and leaves the input unchanged.
        url = URLDecoder.decode(url, StandardCharsets.UTF_8.name())
    } catch (_: IllegalArgumentException) {
    }
    // Masks the value captured for every sensitive parameter name
    sensitiveParamNames.forEach { param ->
        val paramPattern = "(${Pattern.quote(param)}=)[^&]*"
        val regex = paramPattern.toRegex()
        // Group 1 keeps the name and the equals sign, and [^&]* stops at the next ampersand, so
        // a=1&session_id=abc&b=2 becomes a=1&session_id=****&b=2.
        url = regex.replace(url) { matchResult ->
            "${matchResult.groups[1]?.value}****"
        }
    }
    return url
}
