/*
 * Helpers that drain a DataSource into a byte array, either by growing a buffer until input ends
 * or by filling a fixed-size block.
 */
package com.bitmovin.player.core.datasource

import androidx.media3.common.C
import androidx.media3.datasource.DataSource
import java.util.Arrays

internal fun DataSource.readAll(): ByteArray = readAllGrowing()

internal fun DataSource.readExactly(length: Int): ByteArray = readBlock(length)

private fun DataSource.readAllGrowing(): ByteArray {
    var buffer = ByteArray(2048)
    var writeOffset = 0

    while (true) {
        val bytesRead = read(buffer, writeOffset, buffer.size - writeOffset)
        // A zero-byte read also ends the loop, so the result holds only the bytes counted so far.
        if (bytesRead == C.RESULT_END_OF_INPUT || bytesRead == 0) {
            return buffer.sliceArray(0 until writeOffset)
        }
        writeOffset += bytesRead
        // For example, after 2048 bytes the buffer grows to 4096, while partly filled buffers keep
        // the same array.
        buffer = maybeGrow(buffer, writeOffset)
    }
}

// Enlarges the buffer by another 2048 bytes once it is completely filled.
private fun maybeGrow(buffer: ByteArray, filled: Int): ByteArray =
    if (buffer.size == filled) Arrays.copyOfRange(buffer, 0, buffer.size + 2048) else buffer

private fun DataSource.readBlock(length: Int): ByteArray {
    val buffer = ByteArray(length)
    var writeOffset = 0

    while (writeOffset < length) {
        val bytesRead = read(buffer, writeOffset, length - writeOffset)
        // If input ends early, the remaining bytes stay zero, because the returned array always
        // has length bytes.
        if (bytesRead == C.RESULT_END_OF_INPUT) break
        writeOffset += bytesRead
    }

    return buffer
}

internal fun Long.toIntSafe(overflow: () -> Int): Int =
    if (this in Int.MIN_VALUE..Int.MAX_VALUE) {
        toInt()
    } else {
        overflow()
    }

internal fun Map<String, List<String>>.flattenHeaders(): Map<String, String> =
    map { (key, values) -> key to values.joinToString(",") }.toMap()
