/*
 * Download outcome: idle, the downloaded File, or a message with an optional cause.
 */
package ui.state2

import java.io.File

sealed class DownloadResult {
    object Idle : DownloadResult()
    data class Success(val data: File) : DownloadResult()
    data class Error(val message: String, val error: Throwable?) : DownloadResult()
}
