/*
 * Decides how playback reacts to an ExoPlaybackException: only renderer-type errors can get
 * anything but Ignore, and getResolution passes them, with the previous exception, to a DRM
 * disallowed-operation check.
 */
package com.bitmovin.player.core.exoplayer

import androidx.media3.common.PlaybackException
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.exoplayer.ExoPlaybackExceptionResolution
import androidx.media3.exoplayer.p_2

internal class ExoPlaybackExceptionResolver : p_2 {

    override fun getResolution(
        exception: ExoPlaybackException,
        lastException: ExoPlaybackException?,
    ): ExoPlaybackExceptionResolution {
        return when (exception.type) {
            ExoPlaybackException.TYPE_RENDERER -> getRendererExceptionResolution(exception, lastException)
            else -> ExoPlaybackExceptionResolution.Ignore
        }
    }

    private fun getRendererExceptionResolution(
        exception: ExoPlaybackException,
        lastException: ExoPlaybackException?,
    ): ExoPlaybackExceptionResolution {
        // A lower bitrate is tried only when there is no previous exception, or when none of
        // lastException's suppressed exceptions or h() already holds this code for lastException's
        // renderer format.
        return if (exception.errorCode == PlaybackException.ERROR_CODE_DRM_DISALLOWED_OPERATION &&
            (lastException == null || lastException.isNotDuplicate(PlaybackException.ERROR_CODE_DRM_DISALLOWED_OPERATION))
        ) {
            ExoPlaybackExceptionResolution.TryLowerBitrateTrack
        } else {
            ExoPlaybackExceptionResolution.Ignore
        }
    }
}
