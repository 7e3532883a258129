/*
 * Maps ExoPlayer's Long live-edge timings to nullable seconds and maps seconds back again for
 * seeking. Sentinel results become null.
 */
package com.bitmovin.player.core.playback2

import com.bitmovin.player.core.drm2.TimeUtils
import com.bitmovin.player.core.exoplayer.ExoPlayerWrapper

/**
 * ExoPlayer specific implementation for live offset calculations.
 */
internal class ExoLiveOffsetProvider(
    private val exoPlayer: ExoPlayerWrapper
): LiveOffsetProvider {
    // -9223372036854775807L marks an unset time value
    override suspend fun fetchLiveEdge(): Double? {
        // Reads microseconds, then converts them to milliseconds and then to seconds.
        return exoPlayer.fetchLiveEdge()
            .takeIf { it != -9223372036854775807L }
            ?.let { TimeUtils.toSeconds(TimeUtils.microsToMillis(it)) }
    }

    override suspend fun syncLiveEdge(): Double? {
        return exoPlayer.syncLiveEdge()
            .takeIf { it != -9223372036854775807L }
            ?.let { TimeUtils.toSeconds(TimeUtils.microsToMillis(it)) }
    }

    override fun getCurrentLiveOffset(): Double? {
        // Unlike the two methods above, this value goes to seconds without the micro-to-milli
        // step.
        val offset = exoPlayer.currentLiveOffset
        return if (offset == -9223372036854775807L) {
            null
        } else {
            TimeUtils.toSeconds(offset)
        }

    }

    override suspend fun seekToLiveOffset(offset: Double?) {
        // Seconds become microseconds; a null offset is passed on as the sentinel.
        exoPlayer.seekToLiveOffset( if (offset != null) { TimeUtils.toMicros(offset) } else { -9223372036854775807L })
    }
}
