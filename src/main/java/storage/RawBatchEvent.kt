/*
 * Wraps event bytes and optional metadata bytes, with equals, hashCode and toString that work on
 * array contents instead of array references.
 */
package storage

import java.util.Arrays

class RawBatchEvent(val data: ByteArray, val metadata: ByteArray = EMPTY_BYTES) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as RawBatchEvent

        // contentEquals compares element by element; == on arrays compares identity, so equal
        // bytes held in separate arrays would not match.
        if (!data.contentEquals(other.data)) return false
        if (!metadata.contentEquals(other.metadata)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = data.contentHashCode()
        result = 31 * result + metadata.contentHashCode()
        return result
    }

    override fun toString(): String {
        return "RawBatchEvent(data=${Arrays.toString(data)}, metadata=${Arrays.toString(metadata)})"
    }

    companion object {
        private val EMPTY_BYTES = ByteArray(0)
    }
}
