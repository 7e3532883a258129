/*
 * Streams a video from a URL into video.mp4 inside outputDir and reports the outcome as a
 * FileState. A non-success status returns an error state after logging a warning. An empty body
 * returns an error state without logging. Exceptions thrown during the request or the copy are
 * logged and returned as an error state. Cancellation is rethrown instead.
 */
package com.quanerex.android.advertising.adn.data.datasource.remote

import ads.analytics.AdLogger
import file.state.FileState
import java.io.File
import kotlin.coroutines.cancellation.CancellationException

class VideoRemoteDataSource(
    private val api: VideoApi,
) {
    suspend fun downloadVideo(outputDir: String, url: String): FileState {
        return try {
            val response = api.fetchVideoStream(url)

            if (!response.isSuccessful) {
                val errorMessage = "Error downloading video from '$url': Code ${response.code()} - ${response.message()}"
                AdLogger.logWarning(
                    adUnit = "VIDEO_SPLASH-SCREEN_ANDROID_1",
                    message = "VideoRemoteDataSource $errorMessage",
                    exception = Exception(errorMessage),
                )
                // Returning here leaves the try block without reaching either catch.
                return FileState.FileErrorState(errorMessage, null)
            }

            val input = response.body()?.byteStream()
                ?: run {
                    // Consider logging error

                    return FileState.FileErrorState("Empty response for '$url': Code ${response.code()} - ${response.message()}", null)
                }

            // The file name is fixed, so each download into the same directory replaces the
            // previous video.
            val outputFile = File(outputDir, "video.mp4")
            // use closes both streams even if copyTo throws, and the exception then reaches the
            // catch below.
            input.use { inputStream ->
                outputFile.outputStream().use { outputStream ->
                    inputStream.copyTo(outputStream)
                }
            }

            FileState.FileSuccessState(outputFile)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            val errorMessage = "Error downloading video from '$url' - ${e.message}"
            AdLogger.logWarning(
                adUnit = "VIDEO_SPLASH-SCREEN_ANDROID_1",
                message = "VideoRemoteDataSource $errorMessage",
                exception = Exception(errorMessage),
                emptyMap(),
                errorType = "fullscreen_download_video",
            )
            // The returned message carries only the URL, while the logged one adds the exception
            // message. The original exception is kept as the cause.
            FileState.FileErrorState("Error downloading video: $url", e)
        }
    }
}
