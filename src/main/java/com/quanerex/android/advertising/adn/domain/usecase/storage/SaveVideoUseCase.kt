/*
 * Stores a downloaded video file through VideoRepository and converts the repository's FileState
 * into a DownloadResult, logging a warning before any failure is returned.
 */
package com.quanerex.android.advertising.adn.domain.usecase.storage

import com.quanerex.android.advertising.adn.data.repository.VideoRepository
import ui.state2.DownloadResult
import file.state.FileState
import java.io.File
import ads.analytics.AdLogger

class SaveVideoUseCase(private val repository: VideoRepository) {
    suspend fun saveVideo(fileName: String, file: File): DownloadResult {
        return when (val result = repository.saveVideo(fileName, file)) {
            is FileState.FileSuccessState -> DownloadResult.Success(result.data as File)
            is FileState.FileErrorState -> {
                AdLogger.logWarning(
                    "VIDEO_SPLASH-SCREEN_ANDROID_1",
                    "Video save failed for file: $fileName, Error: ${result.message}",
                    Exception(result.error),
                    emptyMap(),
                    "fullscreen_save_local_video"
                )

                // The repository's own message and error are passed through unchanged.
                DownloadResult.Error(result.message, result.error)
            }
        }
    }
}
