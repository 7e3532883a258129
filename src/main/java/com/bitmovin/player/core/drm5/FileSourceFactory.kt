/*
 * Wraps the given file in a new DrmStorage on each create call.
 */
package com.bitmovin.player.core.drm5

import java.io.File

object FileSourceFactory {
    fun create(
        file: File,
    ): DrmStorage = DrmStorage(file)
}
