/*
 * Estimates the rendered video frame rate from the frame timestamps of the last second. The
 * constructor registers onFrameRendered with the renderer report processor, and that callback
 * appends the current time under the lock. Reading currentVideoFrameRate copies the timestamps
 * inside the window and converts them to a rate. dispose removes the listener, so no new
 * timestamps arrive after it.
 */
package com.bitmovin.player.core.quality2

import com.bitmovin.player.core.drm2.TimeProvider
import com.bitmovin.player.core.exoplayer.RendererReportProcessor2
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

internal class VideoFrameRateEstimator(
    private val rendererReportProcessor: RendererReportProcessor2,
    private val timeProvider: TimeProvider
) : VideoFrameRateSource {
    private val timestamps = mutableListOf<Long>()
    private val lock = ReentrantLock()

    init {
        rendererReportProcessor.setOnFrameRenderedListener(::onFrameRendered)
    }

    private fun onFrameRendered() {
        lock.withLock {
            val now = timeProvider.getCurrentTime()
            // drops timestamps older than one second
            timestamps.removeWhile { it < now - 1000L }
            timestamps.add(now)
        }
    }

    private fun computeFrameRate(): Float {
        // The window start is taken before the lock, and frames recorded meanwhile are newer, so
        // they still fall inside the window.
        val windowStart = timeProvider.getCurrentTime() - 1000L
        val retained = lock.withLock {
            timestamps.takeLastWhile { it >= windowStart }
        }
        return when {
            // With zero or one frame in the window, the count itself is returned, giving 0 or 1;
            // otherwise the value from averageFrameRate is inverted and scaled, so 40 yields 25.
            retained.size < 2 -> retained.size.toFloat()
            else -> averageFrameRate(retained).let { interval ->
                (1 / interval) * 1000
            }
        }
    }

    override fun dispose() {
        rendererReportProcessor.setOnFrameRenderedListener(null)
    }

    override val currentVideoFrameRate: Float
        get() = computeFrameRate()
}
