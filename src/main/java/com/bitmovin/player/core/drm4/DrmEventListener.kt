/*
 * Turns DRM session manager errors into source warning events, so DRM failures reach the player's
 * listeners as warnings rather than being rethrown from here. The error's type picks the warning
 * code: failed license HTTP responses, expired keys, or a general code for everything else.
 */
package com.bitmovin.player.core.drm4

import androidx.media3.datasource.HttpDataSource
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.exoplayer.drm.DrmSessionEventListener
import androidx.media3.exoplayer.drm.KeysExpiredException
import androidx.media3.exoplayer.source.MediaSource
import com.bitmovin.player.api.deficiency.SourceWarningCode
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.core.events.EventEmitter

internal class DrmEventListener(
    private val eventEmitter: EventEmitter<SourceEvent>
) : DrmSessionEventListener {

    override fun onDrmSessionManagerError(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?, error: Exception) {
        // Branches are checked in order. Any error that is neither an invalid HTTP response code
        // nor a KeysExpiredException falls into the general branch.
        when (error) {
            is HttpDataSource.InvalidResponseCodeException -> {
                // The message carries the server's status, e.g. a 403 response gives
                // "...ResponseCode: 403, ResponseMessage: Forbidden".
                eventEmitter.emit(
                    SourceEvent.Warning(
                        code = SourceWarningCode.DrmRequestFailed,
                        message = "Network Error while getting DRM Licenses. ResponseCode: ${error.responseCode}," +
                            " ResponseMessage: ${error.responseMessage}"
                    )
                )
            }
            is KeysExpiredException -> {
                eventEmitter.emit(
                    SourceEvent.Warning(
                        code = SourceWarningCode.DrmKeyExpired,
                        message = "DRM Keys expired."
                    )
                )
            }
            else -> {
                // Only an ExoPlaybackException adds its errorCode, as in "General DRM Error
                // (internal code N)". Any other exception gives just "General DRM Error", and its
                // own message is dropped.
                eventEmitter.emit(
                    SourceEvent.Warning(
                        code = SourceWarningCode.DrmGeneral,
                        message = "General DRM Error" + if (error is ExoPlaybackException) {
                            " (internal code ${error.errorCode})"
                        } else {
                            ""
                        }
                    )
                )
            }
        }
    }
}
