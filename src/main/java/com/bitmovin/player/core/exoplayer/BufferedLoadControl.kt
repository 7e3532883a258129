/*
 * Extends DefaultLoadControl, built with the library's default thresholds and a trim-on-reset
 * allocator, so that buffer limits can be changed in seconds at runtime and loading can be halted.
 * The setters and properties convert between seconds and the microsecond fields. Prepared player
 * ids are tracked so that resetPlayers can reset each one's loading state. shouldContinueLoading
 * checks the local flag before the parent's decision.
 */
package com.bitmovin.player.core.exoplayer

import androidx.media3.common.C
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.LoadControl.Parameters
import androidx.media3.exoplayer.analytics.PlayerId
import androidx.media3.exoplayer.upstream.DefaultAllocator

import com.bitmovin.player.core.util.microsToSeconds
import com.bitmovin.player.core.util.toMicros

internal open class BufferedLoadControl : DefaultLoadControl(
    /* allocator = */
    DefaultAllocator(
        /* trimOnReset = */
        true,
        /* individualAllocationSize = */
        C.DEFAULT_BUFFER_SEGMENT_SIZE,
    ),
    /* minBufferMs = */
    DefaultLoadControl.DEFAULT_MIN_BUFFER_MS,
    /* maxBufferMs = */
    DefaultLoadControl.DEFAULT_MAX_BUFFER_MS,
    /* bufferForPlaybackMs = */
    DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_MS,
    /* bufferForPlaybackAfterRebufferMs = */
    DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS,
    /* targetBufferBytes = */
    DefaultLoadControl.DEFAULT_TARGET_BUFFER_BYTES,
    /* prioritizeTimeOverSizeThresholds = */
    DefaultLoadControl.DEFAULT_PRIORITIZE_TIME_OVER_SIZE_THRESHOLDS,
    /* backBufferDurationMs = */
    DefaultLoadControl.DEFAULT_BACK_BUFFER_DURATION_MS,
    /* retainBackBufferFromKeyframe = */
    DefaultLoadControl.DEFAULT_RETAIN_BACK_BUFFER_FROM_KEYFRAME,
) {
    /**
     * Starts true; while false, loading is refused whatever the buffer levels are.
     */
    private var continueLoading = true
    /**
     * An immutable set that is replaced on each change, so the loop in resetPlayers walks a
     * snapshot.
     */
    private var playerIds = setOf<PlayerId>()

    var backBufferDurationSec: Double
        get() = microsToSeconds(backBufferDurationUs)
        set(value) {
            backBufferDurationUs = value.toMicros()
        }

    var maxBufferSec: Double
        get() = microsToSeconds(maxBufferUs)
        set(value) {
            maxBufferUs = value.toMicros()
        }

    fun setBufferForPlaybackSec(value: Double) {
        bufferForPlaybackUs = value.toMicros()
    }

    fun setBufferForPlaybackAfterRebufferSec(value: Double) {
        bufferForPlaybackAfterRebufferUs = value.toMicros()
    }

    fun setMinBufferSec(value: Double) {
        minBufferUs = value.toMicros()
    }

    /**
     * Resets loading state for each registered player.
     */
    fun resetPlayers() {
        for (playerId in playerIds) {
            // With no prepared players this does nothing.
            resetPlayerLoadingState(playerId)
        }
    }

    override fun onPrepared(playerId: PlayerId) {
        super.onPrepared(playerId)
        // The id is recorded only after the parent has handled the prepare.
        playerIds += playerId
    }

    override fun onReleased(playerId: PlayerId) {
        // Stop and release both drop the id before the parent handles them, so resetPlayers skips
        // that player.
        playerIds -= playerId
        super.onReleased(playerId)
    }

    override fun onStopped(playerId: PlayerId) {
        playerIds -= playerId
        super.onStopped(playerId)
    }

    override fun shouldContinueLoading(parameters: Parameters): Boolean {
        // Short-circuits: while continueLoading is false, the parent check is not called.
        return continueLoading && super.shouldContinueLoading(parameters)
    }

    fun setContinueLoading(continueLoading: Boolean) {
        this.continueLoading = continueLoading
    }
}
