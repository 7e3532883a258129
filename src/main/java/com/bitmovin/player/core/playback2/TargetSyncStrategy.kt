package com.bitmovin.player.core.playback2

import com.bitmovin.player.api.live.TargetSynchronizationConfig
import com.bitmovin.player.core.playback.PlaybackController2
import com.bitmovin.player.core.providers.BufferGuard

/**
 * Implementation only requires [PlaybackController2.timeShift] to be always 0.0.
 * do nothing when [TargetSynchronizationConfig] is null
 */
internal class TargetSyncStrategy(
    private val bufferGuard: BufferGuard,
): LowLatencySeekService {

    /**
     * Chooses a config by which side of targetOffset currentTime lies on. A null config, or a
     * check that returns false, means no seek. A seek is requested as timeShift(0.0).
     */
    override fun synchronize(
        currentTime: Double,
        targetOffset: Double,
        bufferedUntil: Double,
        behindLiveConfig: TargetSynchronizationConfig?,
        aheadOfLiveConfig: TargetSynchronizationConfig?,
        playbackService: PlaybackController2,
    ) {
        val seekAction = if (currentTime > targetOffset) {
            behindLiveConfig?.let { isBehindBeyondThreshold(it, currentTime, targetOffset, bufferedUntil) }
        } else {
            aheadOfLiveConfig?.let { isAheadBeyondThreshold(it, currentTime, targetOffset) }
        } ?: false

        if (seekAction) {
            playbackService.timeShift(0.0)
        }
    }

    private fun isBehindBeyondThreshold(
        config: TargetSynchronizationConfig,
        currentTime: Double,
        targetOffset: Double,
        bufferedUntil: Double
    ): Boolean {
        // Example: target 3, threshold 2 and current 6 give 6 < 5, which is false, so the position
        // lies outside the threshold.
        val isInsideThreshold = currentTime < targetOffset + config.seekThreshold
        // Even outside the threshold, no seek happens when the target is buffered and bufferGuard
        // accepts the distance currentTime - targetOffset.
        val isTargetBuffered = (targetOffset <= bufferedUntil
                && bufferGuard.isBufferedBy((currentTime - targetOffset)))

        return !isInsideThreshold && !isTargetBuffered
    }

    private fun isAheadBeyondThreshold(
        config: TargetSynchronizationConfig,
        currentTime: Double,
        targetOffset: Double
    ): Boolean {
        // Example: current 1, threshold 0.5 and target 3 give 1.5 < 3, so a seek happens.
        return currentTime + config.seekThreshold < targetOffset
    }
}
