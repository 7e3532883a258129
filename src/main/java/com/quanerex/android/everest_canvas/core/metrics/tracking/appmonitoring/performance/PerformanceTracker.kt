/*
 * Times one image load at a time using a single shared start timestamp, and hands results to a
 * CanvasLogger off the calling thread. Callers invoke startFlowTime before endFlowTime or
 * cancelFlowTimeAndTrackError, and either ending call clears the start so the next flow begins
 * fresh. Reports run in coroutines on the injected dispatcher.
 */
package com.quanerex.android.everest_canvas.core.metrics.tracking.appmonitoring.performance

import androidx.annotation.VisibleForTesting
import canvas.logging.CanvasLogger
import com.quanerex.android.everest_canvas.core.metrics.tracking.appmonitoring.models.CanvasMetrics
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import urlvalidation.TimeConverter

class PerformanceTracker(
    private val converter: TimeConverter = TimeConverter(),
    private val reporter: CanvasLogger,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) {
    /**
     * SupervisorJob keeps one failed report from cancelling the scope, so later launches still
     * run.
     */
    private val scope = CoroutineScope(SupervisorJob() + dispatcher)

    private var startTime: Long = 0L

    fun startFlowTime() {
        startTime = System.nanoTime()
    }

    fun endFlowTime(imageFormat: String, metrics: CanvasMetrics) {
        // Copied before the reset so the coroutine measures from this flow's start rather than
        // from zero.
        val capturedStartTime = startTime
        resetFlowTime()

        scope.launch {
            val end = System.nanoTime()

            // Converts nanoseconds to milliseconds as a Double: 2,500,000 ns becomes 2.5 ms before
            // the converter formats it.
            val durationMs = (end - capturedStartTime) / 1_000_000.0

            val formatted = converter.convert(durationMs)
            trackToAppMonitoring(formatted, imageFormat, metrics)
        }
    }

    fun cancelFlowTimeAndTrackError(error: Error, metrics: CanvasMetrics) {
        scope.launch {
            reportError(error, metrics)
        }
        resetFlowTime()
    }

    private fun resetFlowTime() {
        startTime = 0L
    }

    private suspend fun trackToAppMonitoring(elapsedTime: Double, imageFormat: String, metrics: CanvasMetrics) {
        withContext(dispatcher) {
            reporter.logPerformance(elapsedTime, imageFormat, metrics)
        }
    }

    @VisibleForTesting
    fun reportError(error: Error, metrics: CanvasMetrics) {
        reporter.logError(error, metrics)
    }
}
