/*
 * Shared helpers that turn OkHttp headers and bodies into loggable values for the request and
 * response extractors. headersToMap copies headers into a plain map without Authorization,
 * hasContentEncoding decides whether a body can be shown at all, and isPlainText sniffs a buffer's
 * first code points before a caller reads it as text.
 */
package network.logging

import okio.Buffer
import java.io.EOFException
import okhttp3.Headers

abstract class HttpAttributesBase {

    /**
     * Each header name becomes one key, so repeated headers such as two Set-Cookie lines keep only
     * the last value written by addHeader.
     */
    fun headersToMap(headers: Headers): Map<String, String> {
        val map: MutableMap<String, String> = mutableMapOf()
        for (i in 0 until headers.size) {
            addHeader(map, headers, i)
        }
        // Header names may arrive in any letter case.
        map.keys.removeAll { it.equals("Authorization", ignoreCase = true) }
        return map
    }

    private fun addHeader(
        map: MutableMap<String, String>,
        headers: Headers,
        i: Int
    ) {
        map[headers.name(i)] = headers.value(i)
    }

    fun hasContentEncoding(headers: Headers): Boolean {
        // A missing header means no encoding; identity and gzip count as readable, while any other
        // value, for example "br", returns true.
        val value = headers["Content-Encoding"] ?: return false
        return !value.equals("identity", ignoreCase = true) &&
                !value.equals("gzip", ignoreCase = true)
    }

    fun isPlainText(
        bf: Buffer
    ): Boolean {
        return try {
            val prefix = Buffer()
            // At most 64 bytes are copied into a separate buffer, so bf itself is not consumed and
            // can still be read afterwards.
            val byteCount = minOf(bf.size, 64L)
            bf.copyTo(prefix, 0, byteCount)
            // Checks up to 16 code points; an empty buffer counts as text, and any control
            // character other than whitespace counts as binary.
            repeat(16) {
                if (prefix.exhausted()) {
                    return true
                }
                val codePoint = prefix.readUtf8CodePoint()
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false
                }
            }
            true
        } catch (e: EOFException) {
            false
        }
    }

    companion object
}
