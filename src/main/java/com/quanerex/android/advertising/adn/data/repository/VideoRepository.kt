/*
 * Fronts video caching by routing each call to one source: downloading goes to the remote data
 * source, while saving and deleting go to local storage.
 */
package com.quanerex.android.advertising.adn.data.repository

import com.quanerex.android.advertising.adn.data.datasource.local.storage.VideoStorageDataSource
import com.quanerex.android.advertising.adn.data.datasource.remote.VideoRemoteDataSource
import file.state.FileState
import java.io.File

class VideoRepository(
    private val videoStorageDataSource: VideoStorageDataSource,
    private val videoRemoteDataSource: VideoRemoteDataSource
) {
    /**
     * Delegates to deleteVideoFile for this URL and returns whatever that call returns.
     */
    suspend fun getStoredVideo(
        videoUrl: String
    ) = videoStorageDataSource.deleteVideoFile(videoUrl)
    suspend fun downloadVideo(
        videoUrl: String,
        videoName: String
    ) = videoRemoteDataSource.downloadVideo(videoUrl, videoName)

    suspend fun saveVideo(videoUrl: String, file: File): FileState {
        return videoStorageDataSource.saveVideoFile(videoUrl, file)
    }
}
