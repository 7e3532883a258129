/*
 * Builds a BitmovinDownloadManager, passing every argument through unchanged; the three files back
 * its stored offline state, completed-task count and completed-task weight.
 */
package com.bitmovin.player.core.offline

import android.content.Context
import androidx.media3.exoplayer.offline.D_2
import androidx.media3.exoplayer.offline.x_2
import java.io.File

/**
 * Creates new instances of our custom download manager.
 */
internal fun createDownloadManager(
    context: Context,
    downloadIndex: D_2,
    downloaderFactory: x_2,
    downloadStateFile: File,
    completedTaskCountFile: File,
    completedTaskWeightFile: File,
): BitmovinDownloadManager {
    // Construction runs the manager's init, which already pauses or resumes downloads from the
    // stored state.
    return BitmovinDownloadManager(
        context,
        downloadIndex,
        downloaderFactory,
        downloadStateFile,
        completedTaskCountFile,
        completedTaskWeightFile,
    )
}
