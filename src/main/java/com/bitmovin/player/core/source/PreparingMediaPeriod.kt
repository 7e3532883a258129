/*
 * Wraps a MediaPeriod so preparation can start before the player asks for it, while the player's
 * later prepare call and start position are still honoured. The wrapper registers itself as the
 * wrapped period's callback. Its onPrepared runs the onInternallyPrepared hook, forwards to the
 * player's callback through DeferredPeriodCallback, and then applies any seek queued in the
 * meantime. All other MediaPeriod calls pass straight through.
 */
package com.bitmovin.player.core.source

import androidx.media3.exoplayer.LoadingInfo
import androidx.media3.exoplayer.SeekParameters
import androidx.media3.exoplayer.source.MediaPeriod
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.SampleStream
import androidx.media3.exoplayer.source.TrackGroupArray
import androidx.media3.exoplayer.trackselection.ExoTrackSelection
import androidx.media3.exoplayer.upstream.Allocator
import com.bitmovin.player.core.datasource.AllocatorHolder
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

internal class PreparingMediaPeriod(
    private val mediaPeriod: MediaPeriod,
    private val lateinitAllocator: AllocatorHolder,
    val internalMediaPeriodId: MediaSource.MediaPeriodId,
    private val onInternallyPrepared: (MediaPeriod) -> Unit,
    private val onContinueLoadingRequestedCallback: () -> Unit,
    private val onTracksSelectedCallback: (Array<ExoTrackSelection?>) -> Unit,
) : MediaPeriod,
    MediaPeriod.Callback,
    MediaSourceProvider {
    /**
     * Set only in onPrepared, after the queued seek is applied; from then on, prepare seeks
     * directly instead of queueing.
     */
    private var prepared = false
    /**
     * Set once by startPreparing, so the wrapped period's prepare runs at most once however often
     * startPreparing or prepare is called.
     */
    private var prepareRequested = false
    private var pendingMediaPeriodId: MediaSource.MediaPeriodId? = null
    /**
     * Filled by initialize, overwritten or cleared by prepare, and consumed and cleared by
     * onPrepared.
     */
    private var pendingSeekPositionUs: Long? = null
    private val callbackDispatcher = DeferredPeriodCallback(mediaPeriod = this)
    /**
     * Reentrant, so onPrepared can take it even when the wrapped period reports preparation
     * synchronously from inside startPreparing.
     */
    private val lock = ReentrantLock()

    override fun continueLoading(loadingInfo: LoadingInfo): Boolean = mediaPeriod.continueLoading(loadingInfo)

    override fun discardBuffer(
        positionUs: Long,
        toKeyframe: Boolean,
    ) {
        mediaPeriod.discardBuffer(positionUs, toKeyframe)
    }

    override fun getAdjustedSeekPositionUs(
        positionUs: Long,
        seekParameters: SeekParameters,
    ): Long = mediaPeriod.getAdjustedSeekPositionUs(positionUs, seekParameters)

    override fun getBufferStartPositionUs(): Long = mediaPeriod.getBufferStartPositionUs()

    override fun getBufferedPositionUs(): Long = mediaPeriod.getBufferedPositionUs()

    override fun getMediaSource(): MediaPeriod = mediaPeriod

    override fun getNextLoadPositionUs(): Long = mediaPeriod.getNextLoadPositionUs()

    override fun getTrackGroups(): TrackGroupArray = mediaPeriod.getTrackGroups()

    override fun isLoading(): Boolean = mediaPeriod.isLoading

    override fun maybeThrowPrepareError() {
        mediaPeriod.maybeThrowPrepareError()
    }

    override fun onContinueLoadingRequested(source: MediaPeriod) {
        notifyContinueLoadingRequested(source)
    }

    override fun onPrepared(sourcePeriod: MediaPeriod) {
        lock.withLock {
            // The hook runs before the player's callback learns of preparation.
            onInternallyPrepared.invoke(getMediaSource())

            callbackDispatcher.onPrepared(sourcePeriod)
            // Apply a seek that was requested while preparation was still running.
            pendingSeekPositionUs?.let {
                seekToUs(it)
            }
            pendingSeekPositionUs = null
            prepared = true
        }
    }

    override fun prepare(
        callback: MediaPeriod.Callback,
        positionUs: Long,
    ) {
        lock.withLock {
            // Example: startPreparing() runs early at 0, then the player calls prepare at
            // 5_000_000 µs; prepareRequested is already set, so 5_000_000 is queued and onPrepared
            // seeks there.
            when {
                // Already prepared: seek directly.
                prepared -> {
                    seekToUs(positionUs)
                    pendingSeekPositionUs = null
                }

                // Preparation running: seek once it completes.
                prepareRequested -> {
                    pendingSeekPositionUs = positionUs
                }

                else -> {
                    // Preparation itself starts at positionUs, so a seek queued earlier by
                    // initialize is dropped.
                    startPreparing(positionUs)
                    pendingSeekPositionUs = null
                }
            }
        }
        callbackDispatcher.setCallback(callback)
    }

    override fun readDiscontinuity(): Long = mediaPeriod.readDiscontinuity()

    override fun reevaluateBuffer(positionUs: Long) {
        mediaPeriod.reevaluateBuffer(positionUs)
    }

    override fun seekToUs(positionUs: Long): Long = mediaPeriod.seekToUs(positionUs)

    override fun selectTracks(
        selections: Array<ExoTrackSelection?>,
        mayRetainStreamFlags: BooleanArray,
        streams: Array<SampleStream?>,
        streamResetFlags: BooleanArray,
        positionUs: Long,
    ): Long =
        getMediaSource()
            .selectTracks(
                selections,
                mayRetainStreamFlags,
                streams,
                streamResetFlags,
                positionUs,
            ).also {
                // Selections are reported only after the wrapped period has accepted them; the
                // returned position is passed through unchanged.
                onTracksSelectedCallback.invoke(selections)
            }

    /**
     * Queues positionUs as the seek for onPrepared and hands allocator to lateinitAllocator; it
     * does not start preparation.
     */
    fun initialize(
        mediaPeriodId: MediaSource.MediaPeriodId,
        allocator: Allocator,
        positionUs: Long,
    ) {
        pendingMediaPeriodId = mediaPeriodId
        this.lateinitAllocator.setAllocator(allocator)
        pendingSeekPositionUs = positionUs
    }

    /**
     * The default of 0 lets preparation begin before the real start position is known; a position
     * from initialize or a later prepare is applied as a seek in onPrepared.
     */
    fun startPreparing(positionUs: Long = 0) {
        lock.withLock {
            if (prepareRequested) {
                return
            }
            prepareRequested = true
            // The wrapped period calls back into [onPrepared] of this instance,
            // which forwards to [callbackDispatcher].
            getMediaSource().prepare(/* callback= */ this, positionUs)
        }
    }

    /**
     * Runs the internal hook first, then the player's callback.
     */
    fun notifyContinueLoadingRequested(source: MediaPeriod) {
        onContinueLoadingRequestedCallback.invoke()
        // Forward to external callback.
        callbackDispatcher.notifyContinueLoadingRequested(source)
    }
}
