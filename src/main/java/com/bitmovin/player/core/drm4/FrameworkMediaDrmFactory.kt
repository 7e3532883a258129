/*
 * Creates the ClearKey-aware FrameworkMediaDrm for a uuid, returning construction errors as a
 * failed Result instead of throwing.
 */
package com.bitmovin.player.core.drm4

import android.media.UnsupportedSchemeException
import androidx.media3.exoplayer.drm.FrameworkMediaDrm
import androidx.media3.exoplayer.drm.UnsupportedDrmException
import java.util.UUID

internal class FrameworkMediaDrmFactory : PlayerVideoUi {
    override fun create(uuid: UUID): Result<FrameworkMediaDrm> {
        return try {
            // An unsupported scheme and any other construction error become
            // UnsupportedDrmException with different reason values, keeping the original exception
            // as the cause.
            Result.success(ClearKeyAwareMediaDrm(uuid))
        } catch (exception: UnsupportedSchemeException) {
            Result.failure(UnsupportedDrmException(1, exception))
        } catch (exception: Exception) {
            Result.failure(UnsupportedDrmException(2, exception))
        }
    }
}
