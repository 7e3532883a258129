/*
 * Downloads a video into the app's internal files directory through the repository and turns the
 * returned file state into a DownloadResult. Success is logged as info and failure as a warning.
 */
package com.quanerex.android.advertising.adn.domain.usecase

import android.content.Context
import ads.analytics.AdLogger
import com.quanerex.android.advertising.adn.data.repository.VideoRepository
import file.state.FileState.FileErrorState
import file.state.FileState.FileSuccessState
import java.io.File
import ui.state2.DownloadResult

class DownloadVideoUseCase(
    private val repository: VideoRepository,
    private val context: Context
) {
    suspend operator fun invoke(videoUrl: String): DownloadResult {
        // filesDir is app-private storage, so writing there needs no storage permission.
        val directory = context.filesDir.absolutePath
        return when (val result = repository.downloadVideo(directory, videoUrl)) {
            is FileSuccessState -> {
                AdLogger.logInfo(
                    "VIDEO_SPLASH-SCREEN_ANDROID_1",
                    "Video download successful for URL: $videoUrl"
                )
                // The success payload is cast to File, so any other payload type throws
                // ClassCastException here.
                DownloadResult.Success(result.data as File)
            }
            is FileErrorState -> {
                AdLogger.logWarning(
                    "VIDEO_SPLASH-SCREEN_ANDROID_1",
                    "Video download failed for URL: $videoUrl, Error: ${result.message}",
                    exception = Exception(result.error),
                    attributes = emptyMap(),
                    errorType = "fullscreen_download_video"
                )
                // The failure is returned instead of thrown, so callers branch on the result type.
                DownloadResult.Error(result.message, result.error)
            }
        }
    }
}
