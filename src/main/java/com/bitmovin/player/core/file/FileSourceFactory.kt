package com.bitmovin.player.core.file

import java.io.File

/**
 * Create a file source based on a [File] object.
 *
 * @param file The [File] object.
 * @return The newly created file source.
 */
internal fun create(file: File) = FileSource(file)
