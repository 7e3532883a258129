/*
 * String helpers for hex colour checks, blank defaults and URL masking. maskSensitiveParams
 * decodes the URL, then rewrites each sensitive key's value through maskMatch.
 */
package utils

import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import java.util.regex.Pattern

private val sensitiveParamKeys = listOf("session_id", "APP_TOKEN")

fun String.isHexColorCode(): Boolean {
    // Accepts exactly six or eight hex digits with no leading "#"; the pattern is compiled again
    // on every call.
    val pattern = Pattern.compile("^([a-fA-F0-9]{6}|[a-fA-F0-9]{8})$")
    return pattern.matcher(this).matches()
}

/**
 * Keeps group 1, the "key=" part, and swaps the value for four asterisks, so "session_id=abc"
 * becomes "session_id=****".
 */
internal fun MatchResult.maskMatch(): CharSequence {
    val prefix = groups[1]?.value
    return "$prefix****"
}

/**
 * Null, empty and whitespace-only input all map to "not_value".
 */
fun String?.valueOrDefault(): String = this?.takeIf { it.isNotBlank() } ?: "not_value"

fun String.maskSensitiveParams(): String {
    // 1. Normalize: Decode %xx sequences (e.g. %5B=[) for robust matching
    val decoded = try {
        URLDecoder.decode(this, StandardCharsets.UTF_8.name())
    } catch (e: IllegalArgumentException) { this }

    // 2. Mask on the decoded string, which is also what is returned
    var result = decoded

    for (key in sensitiveParamKeys) {
        // Case-insensitive, and the value runs up to the next "&" or whitespace:
        // "app_token=xyz&a=1" becomes "app_token=****&a=1", because the matched key spelling is
        // kept.
        val regex = Regex("(?i)(${Regex.escape(key)}=)([^&\\s]+)")
        result = result.replace(regex) { match ->
            match.maskMatch()
        }
    }
    return result
}
