/*
 * Converts hex strings to bytes, and bytes to unpadded, URL-safe, single-line Base64.
 */
package com.bitmovin.player.core.drm2

import android.util.Base64

fun ByteArray.encodeBase64(): String {
    return Base64.encodeToString(this, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
}

fun String.padToEvenLength(): String {
    // Adds a leading zero to odd-length input, so "abc" becomes "0abc" and parses as two bytes.
    return if (length % 2 != 0) "0$this" else this
}

fun String.hexToBytes(): ByteArray {
    // Odd-length input yields an empty array instead of throwing.
    if (length % 2 != 0) {
        return byteArrayOf()
    }
    val result = ByteArray(length / 2)
    for (i in 0 until length step 2) {
        result[i / 2] = ((this[i].digitValue(16) shl 4) + this[i + 1].digitValue(16)).toByte()
    }
    return result
}

fun Char.digitValue(radix: Int) = Character.digit(this, radix)
