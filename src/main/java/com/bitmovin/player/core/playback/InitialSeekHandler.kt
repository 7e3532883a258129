/*
 * Returns false only when LatencyUtils.isLowLatencyAllowed rejects the source, playback state and
 * playhead mode; otherwise it returns true and may seek an idle playhead to zero through the
 * injected Seekable.
 */
package com.bitmovin.player.core.playback

import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.SeekMode
import com.bitmovin.player.core.playhead.PlaybackState
import com.bitmovin.player.core.playhead.PlayheadMode

internal class InitialSeekHandler(
    private val timeShiftService: Seekable,
    playerConfig: PlayerConfig,
) {
    /**
     * Null when main content decodes during ads, otherwise ClosestSync; seekToStart always passes
     * it with time 0.0.
     */
    private val seekMode = if (playerConfig.tweaksConfig.enableMainContentDecodingDuringAds) {
        null
    } else {
        SeekMode.ClosestSync
    }

    fun seekToStartIfNeeded(
        source: PlayerSource,
        playheadMode: PlayheadMode,
        playback: PlaybackState,
        startRequested: Boolean,
        allowSeek: Boolean,
    ): Boolean {
        if (!LatencyUtils.isLowLatencyAllowed(source, playback, playheadMode)) {
            return false
        }
        // A false allowSeek still returns true, because the latency check passed and only the seek
        // is skipped.
        if (!allowSeek) return true

        if (startRequested && playheadMode is PlayheadMode.IdlePlayheadMode) {
            seekToStart(timeShiftService)
        }
        return true
    }

    private fun seekToStart(seekable: Seekable) {
        seekable.seek(0.0, false, seekMode)
    }
}
