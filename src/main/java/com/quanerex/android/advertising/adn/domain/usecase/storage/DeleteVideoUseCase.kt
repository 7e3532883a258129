/*
 * Removes a stored video by its base name: deleteVideo looks the name up in the folder from
 * getVideoFile, then passes the full stored name to VideoRepository.getStoredVideo and turns the
 * Boolean it returns into a DownloadResult.
 */
package com.quanerex.android.advertising.adn.domain.usecase.storage

import android.content.Context
import com.quanerex.android.advertising.adn.data.repository.VideoRepository
import ui.state2.DownloadResult
import java.io.File

class DeleteVideoUseCase(
    private val repository: VideoRepository,
    private val context: Context
) {

    // Get folder where videos are saved
    fun getVideoFile() = File(context.filesDir, "advertising.adn/video-file")

    suspend fun deleteVideo(fileName: String): DownloadResult {
        // Files are matched by name without extension, so "intro" finds "intro.mp4". listFiles
        // gives null when the folder is missing, which leads to the error branch.
        val file = getVideoFile().listFiles()?.find { it.nameWithoutExtension == fileName }
        val storedFileName = file?.name
        if (storedFileName.isNullOrBlank()) {
            return DownloadResult.Error(
                "File $fileName does not exist. May be already deleted",
                null
            )
        } else {
            val isDeleted = repository.getStoredVideo(storedFileName)
            if (isDeleted) {
                return DownloadResult.Idle
            } else {
                return DownloadResult.Error(
                    "Failed to delete file",
                    Exception("DeleteVideoUseCase: Failed to delete file: $storedFileName")
                )
            }
        }
    }
}
