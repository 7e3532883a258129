/*
 * Schedules a DRM license refresh for downloaded content and reports how it ended. A caller must
 * call configure first, because it fills the lateinit Handler, user agent and error callback;
 * using either entry point before that throws an uninitialized-property error. updateFromDownload
 * and onDownloadStateChanged (the latter only for completed downloads) both pass the request's
 * stream keys to postDrmUpdate. postDrmUpdate builds an updater, attaches the shared listener and
 * posts the updater to the I/O Handler. The listener logs success and maps failures to error codes
 * for the callback.
 */
package com.bitmovin.player.core.offline4

import android.content.Context
import android.os.Handler
import androidx.media3.common.StreamKey
import androidx.media3.exoplayer.drm.DrmSession
import androidx.media3.exoplayer.offline.Download
import com.bitmovin.player.api.deficiency.ErrorCode
import com.bitmovin.player.api.deficiency.OfflineErrorCode
import com.bitmovin.player.api.deficiency.PlayerErrorCode
import com.bitmovin.player.api.deficiency.SourceErrorCode
import com.bitmovin.player.api.deficiency.exception.UnsupportedDrmException
import com.bitmovin.player.offline.OfflineContent
import logging.Logger
import java.io.IOException

class DownloadDrmUpdateHandler {
    private lateinit var errorCallback: (String, ErrorCode, Array<String>) -> Unit
    private lateinit var ioHandler: Handler
    private lateinit var userAgent: String
    /**
     * When true, both entry points return without scheduling anything; setting it does not stop
     * updaters that were already posted.
     */
    private var disabled = false

    private val downloadListener = object : DrmLicenseUpdater.LicenseUpdateListener {
        override fun onLicenseUpdated(contentId: String, updated: Boolean) {
            val infoMessage = "Finished DRM update for $contentId. Updated: $updated"
            Logger.log("Bitmovin", infoMessage)
        }

        override fun onLicenseError(contentId: String, exception: Exception) {
            // The exception type picks the code and its arguments: for example, an IOException
            // with message "x" becomes FileAccessDenied with args ["x"], while unsupported-DRM and
            // unrecognised failures pass an empty array.
            val (errorCode: ErrorCode, args: Array<String>) = when (exception) {
                is DrmSession.DrmSessionException -> SourceErrorCode.DrmGeneral to arrayOf(exception.message.orEmpty())
                is IOException -> OfflineErrorCode.FileAccessDenied to arrayOf(exception.message.orEmpty())
                is UnsupportedDrmException -> SourceErrorCode.DrmUnsupported to emptyArray<String>()
                else -> PlayerErrorCode.General to emptyArray<String>()
            }

            errorCallback.invoke(contentId, errorCode, args)
        }
    }

    fun updateFromDownload(offlineContent: OfflineContent, download: Download, context: Context) {
        if (disabled) return
        val keys: List<StreamKey> = download.request.streamKeys
        postDrmUpdate(offlineContent, keys, context)
    }

    fun setDisabled(disabled: Boolean) {
        this.disabled = disabled
    }

    fun configure(ioHandler: Handler, userAgent: String, errorCallback: (String, ErrorCode, Array<String>) -> Unit) {
        this.ioHandler = ioHandler
        this.userAgent = userAgent
        this.errorCallback = errorCallback
    }

    fun onDownloadStateChanged(offlineContent: OfflineContent, download: Download, context: Context) {
        if (disabled) return
        // Only STATE_COMPLETED triggers a license update; every other download state is ignored.
        when (download.state) {
            Download.STATE_COMPLETED -> {
                val keys: List<StreamKey> = download.request.streamKeys
                postDrmUpdate(offlineContent, keys, context)
            }
        }
    }

    private fun postDrmUpdate(content: OfflineContent, keys: List<StreamKey>, context: Context) {
        val updater = OfflineTrackUtils.createLicenseUpdater(content, userAgent, keys, context)
        updater.setListener(downloadListener)
        // The update runs on the Handler's thread, not on the caller's thread.
        ioHandler.post(updater)
    }
}
