/*
 * Holds the weighting rule used to average download progress, plus small factories for the
 * progress tracker and for the HandlerThread and Handler that DownloadProgressTracker builds on.
 */
package com.bitmovin.player.core.offline2

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import androidx.media3.common.C
import androidx.media3.exoplayer.offline.Download
import com.bitmovin.player.core.drm2.MimeTypes2
import com.bitmovin.player.core.offline.ContentDownloadManager
import com.bitmovin.player.core.offlinesupport.TrackIdentifier

internal object DownloadTaskUtils {
    // Relative weight of a download when averaging the overall progress.
    internal fun getDownloadWeight(download: Download): Int {
        // WebVTT requests weigh 1 whatever their stream keys are.
        if (download.request.mimeType == MimeTypes2.SubtitleFormat.WebVtt.mimeType)
            return 1

        // Only the first stream key counts: a TrackIdentifier of type video, audio or text weighs
        // 10, 4 or 1, and anything else, including a request without stream keys, falls through to
        // 5.
        return download.request.streamKeys.firstOrNull()?.let {
            when (it) {
                is TrackIdentifier -> {
                    when(it.type) {
                        C.TRACK_TYPE_VIDEO -> 10
                        C.TRACK_TYPE_AUDIO -> 4
                        C.TRACK_TYPE_TEXT -> 1
                        else -> null
                    }
                }
                else -> null
            }
        } ?: 5
    }

    internal fun createProgressTracker(downloadManager: ContentDownloadManager, updateIntervalMs: Long) =
        DownloadProgressTracker(downloadManager, updateIntervalMs)

    /**
     * The thread is returned unstarted, so the caller must call start before using its looper.
     */
    internal fun createHandlerThread(name: String) = HandlerThread(name)

    internal fun createHandler(looper: Looper) = Handler(looper)
}
