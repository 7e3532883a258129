/*
 * Sums the byte size of a file or a whole directory tree by walking it recursively, counting
 * missing paths as zero.
 */
package com.bitmovin.player.core.offline4

import java.io.File

internal fun calculateSize(file: File): Long = calculateSizeRecursive(file)

private fun calculateSizeRecursive(file: File): Long {
    if (!file.exists()) return 0

    if (!file.isDirectory) {
        return file.length()
    }

    var size: Long = file.length()
    // listFiles can return null, and then the children are skipped.
    file.listFiles()?.forEach { child ->
        size += calculateSizeRecursive(child)
    }
    return size
}
