package com.bitmovin.player.core.playback

import com.bitmovin.player.api.SeekMode
import com.bitmovin.player.core.playbackstate.PlayheadUpdate.SeekRequest
import com.bitmovin.player.core.playbackstate.SeekOrigin
import com.bitmovin.player.core.state.PlaybackStateEvents.SeekAction
import com.bitmovin.player.core.state.PlayerStore
import com.bitmovin.player.core.state.SourceStore
import com.bitmovin.player.core.playback2.ActiveTimeState
import com.bitmovin.player.core.playback2.LiveSyncController
import com.bitmovin.player.core.time.addOffset
import com.bitmovin.player.core.time.addOffsetToDuration
import com.bitmovin.player.core.time.addSecondsOffsetForType
import com.bitmovin.player.core.util.microsToSeconds
import com.bitmovin.player.core.util.secondsToMicros
import hH.j_2

internal class SeekHandler(
    private val store: PlayerStore,
    private val sourceProvider: SourceList,
    private val timeService: LiveSyncController,
): Seekable {
    private val playbackStateKey get() = store.playbackState.activeSourceId.value
    /**
     * Null when no source state exists or its window is not yet an ActiveTimeState; seek then does
     * nothing.
     */
    private val activeTimeState get() = store.getState(SourceStore::class, playbackStateKey).windowInformation.value as? ActiveTimeState

    override fun seek(time: Double, isPublic: Boolean, mode: SeekMode) {
        // Without an active time window no position can be computed, so the request is dropped
        // rather than dispatched.
        val state = activeTimeState ?: return
        val position = calculateSeekPosition(state, time)

        val seekRequest = SeekRequest(
            currentTimeSeconds = store.playbackState.playhead.value.toDouble(),
            targetTimeSeconds = position,
            origin = if (isPublic) SeekOrigin.Public else SeekOrigin.Internal,
            mode = mode,
        )

        val event = SeekAction(seekRequest)
        store.dispatch(event)
    }

    /**
     * Calculates the absolute seek position for the given time inside the seek window.
     *
     * @param window The information needed about the time stamps to calculate the absolute position
     * @param relativeTime Requested seek time
     * @return Absolute position which can be used for seeking
     */
    private fun calculateSeekPosition(window: ActiveTimeState, relativeTime: Double): Double {
        val latencyOffset = timeService.getCurrentLatency()

        // Positive times are absolute and are converted to a value relative to the live edge; zero
        // and negative values are already relative to it.
        val relativeToCurrent = if (relativeTime > 0) {
            // Absolute: Remove live offset from current time since we need the position relative to the live edge.
            relativeTime - (window.addOffset(latencyOffset.secondsToMicros()).microsToSeconds())
        } else {
            // Relative: Use time as is since it is already relative to the live edge.
            relativeTime
        }
        // The call takes the relative position and the maximum time shift, so the shift limit is
        // applied here before any offsets are added back.
        val relativeBounded = j_2.c(relativeToCurrent, timeService.getMaxTimeShift())

        // Add all necessary offsets to satisfy the seek requirements.
        // Live latency is added to make seeking to non-positive numbers seek relative to the live edge.
        val relativeToLiveWithEndLatencyOffset = window.addOffsetToDuration(latencyOffset.secondsToMicros()).microsToSeconds() + relativeBounded

        // The final conversion depends on the current source's type, so the same relative value
        // can map to different absolute positions per type.
        return window.addSecondsOffsetForType(
            relativeToLiveWithEndLatencyOffset,
            sourceProvider.getCurrentSource().config.type,
        )
    }
}
