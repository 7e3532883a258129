/*
 * Wraps a media source so the player sees timelines passed through timelineWrapper and periods
 * created by MediaPeriodManager, while listener, enable/disable and error calls go straight to the
 * inner source. prepareSource installs an internal caller that, on each refresh, notifies the
 * period manager first, then MediaSourceManager, then the player's caller. releaseSource
 * unregisters that internal caller, so it must follow prepareSource.
 */
package com.bitmovin.player.core.source

import M0.V_2
import M0.y_2
import android.os.Handler
import androidx.media3.datasource.TransferListener
import androidx.media3.exoplayer.analytics.PlayerId
import androidx.media3.exoplayer.drm.DrmSessionEventListener
import androidx.media3.exoplayer.source.MediaPeriod
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.MediaSourceEventListener
import androidx.media3.exoplayer.upstream.Allocator

internal class WrappedMediaSource(
    private val mediaSource: MediaSource,
    private val periodManager: MediaPeriodManager,
    private val mediaSourceListener: MediaSourceManager,
    private val timelineWrapper: (V_2) -> V_2,
) : MediaSource {
    /**
     * Set in prepareSource and read in releaseSource; releasing before preparing throws an
     * uninitialized-lateinit exception.
     */
    private lateinit var internalCaller: MediaSource.MediaSourceCaller

    override fun addDrmEventListener(
        handler: Handler,
        eventListener: DrmSessionEventListener,
    ) {
        mediaSource.addDrmEventListener(handler, eventListener)
    }

    override fun addEventListener(
        handler: Handler,
        eventListener: MediaSourceEventListener,
    ) {
        mediaSource.addEventListener(handler, eventListener)
    }

    override fun createPeriod(
        id: MediaSource.MediaPeriodId,
        allocator: Allocator,
        positionUs: Long,
    ): PreparingMediaPeriod {
        // Registers the id, allocator and position with the period manager before asking it for
        // the holder for the same id.
        periodManager.preparePeriod(id, allocator, positionUs)

        return periodManager.getPeriodHolder(id)
    }

    override fun disable(caller: MediaSource.MediaSourceCaller) {
        mediaSource.disable(caller)
    }

    override fun enable(caller: MediaSource.MediaSourceCaller) {
        mediaSource.enable(caller)
    }

    /**
     * A null result from the inner source stays null; otherwise it passes through the same wrapper
     * as refreshes.
     */
    override fun getInitialTimeline(): V_2? = mediaSource.getInitialTimeline()?.let { timeline -> wrapTimeline(timeline) }

    override fun getMediaItem(): y_2 = mediaSource.getMediaItem()

    override fun maybeThrowSourceInfoRefreshError() {
        mediaSource.maybeThrowSourceInfoRefreshError()
    }

    override fun prepareSource(
        caller: MediaSource.MediaSourceCaller,
        mediaTransferListener: TransferListener?,
        playerId: PlayerId,
    ) {
        internalCaller =
            MediaSource.MediaSourceCaller { _, wrappedTimeline ->
                val timeline = wrapTimeline(wrappedTimeline)
                periodManager.onTimelineChanged(timeline)
                mediaSourceListener.prepareSourceWithTimeline(this, timeline)
                // The player's caller is notified last, so the period manager and
                // MediaSourceManager already hold the wrapped result when it reacts.
                caller.onSourceInfoRefreshed(this, timeline)
            }
        mediaSource.prepareSource(internalCaller, mediaTransferListener, playerId)
        mediaSourceListener.prepareSource(this)
    }

    override fun releasePeriod(mediaPeriod: MediaPeriod) {
        periodManager.releasePeriod(mediaPeriod)
    }

    override fun releaseSource(caller: MediaSource.MediaSourceCaller) {
        // The inner source was registered with internalCaller, not with the caller passed here, so
        // internalCaller is the one released.
        mediaSource.releaseSource(internalCaller)
        mediaSourceListener.releaseSource(this)
    }

    override fun removeDrmEventListener(eventListener: DrmSessionEventListener) {
        mediaSource.removeDrmEventListener(eventListener)
    }

    override fun removeEventListener(eventListener: MediaSourceEventListener) {
        mediaSource.removeEventListener(eventListener)
    }

    private fun wrapTimeline(timeline: V_2): V_2 = timelineWrapper.invoke(timeline)
}
