/*
 * Provides URL-safe, unwrapped Base64 conversion between strings and bytes, plus a suspending
 * helper for pairs of nullable values.
 */
package com.quanerex.android.security.attestation.commons

import android.util.Base64
import java.nio.charset.StandardCharsets

internal fun String.base64Decode(): ByteArray =
    Base64.decode(toByteArray(StandardCharsets.UTF_8), Base64.NO_WRAP or Base64.URL_SAFE)

internal fun ByteArray.base64Encode(): String =
    Base64.encodeToString(this, Base64.NO_WRAP or Base64.URL_SAFE)

internal suspend inline fun <T1, T2, R> letIfNotNull(
    pair: Pair<T1?, T2?>,
    block: suspend (T1, T2) -> R): R? {

    // Returns null without calling block when either element is null, so a null result from block
    // itself looks the same.
    return pair.first?.let { t1 -> pair.second?.let { t2 -> block(t1, t2) } }
}
