package io.utf8

import streams.ByteStreamBuffer
import math.MathUtils
import java.io.EOFException

/**
 * Checking if the given buffer is utf8 or not.
 *
 * 1. Read the first 64 bytes in the buffer instead of reading the whole buffer.
 * 2. Read only the first 16 characters.
 *
 * @return flag indicating whether the buffer is encoded in utf8 or not
 */
fun ByteStreamBuffer.isProbablyUtf8(): Boolean {
    // Checks at most 64 bytes and 16 code units, so large buffers cost the same as small ones.
    return try {
        val prefix = ByteStreamBuffer()
        // Copies a prefix so the original buffer keeps its read position.
        val byteCount = MathUtils.atMost(size, 64L)
        copyTo(prefix, 0, byteCount)

        for (i in 0 until 16) {
            // A buffer shorter than 16 bytes stops here and still counts as UTF-8.
            if (prefix.exhausted()) {
                break
            }

            val codePoint: Int = prefix.readUnsignedByte()
            // Control characters other than whitespace such as tab or newline mark the buffer as
            // binary.
            if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                return false
            }
        }

        true
    } catch (_: EOFException) {
        false // Truncated UTF-8 sequence.
    }
}
