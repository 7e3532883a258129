/*
 * Runs a self-rescheduling loop that uploads feature flag statistics. start arms a one-shot timer
 * on a single-thread executor. When the timer fires, a coroutine reads the current statistics,
 * sends them if there are any, adopts the server's nextTimeToSend as the next delay and re-arms
 * the timer, so each cycle schedules the next one.
 */
package com.quanerex.android.melidata.statistics

import com.quanerex.android.melidata.Melidata
import com.quanerex.android.melidata.featureflags.FeatureFlagMetrics
import com.quanerex.android.melidata.featureflags.MetricsCoroutineScope
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class FFStatisticsDispatcher {
    companion object

    private val executor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    private val scope = MetricsCoroutineScope()
    private val mutex = Mutex()

    private var scheduledTask: ScheduledFuture<*>? = null
    private var job: Job? = null

    private var delaySeconds: Long = 10

    fun start() {
        scheduleTask()
    }

    private fun scheduleTask() {
        // Cancelling first means a repeated start replaces the pending run instead of adding a
        // second timer.
        scheduledTask?.cancel(true)

        scheduledTask = executor.schedule({
            launchReschedule()
        }, delaySeconds, TimeUnit.SECONDS)
    }

    private fun launchReschedule() {
        // Keeps at most one send coroutine from this dispatcher active at a time.
        job?.cancel()
        job = scope.launch {
            sendFeatureFlagsStatistics()
        }
    }

    private suspend fun sendFeatureFlagsStatistics() {
        try {
            val statistics = FeatureFlagMetrics.sharedInstance.getFeatureFlagsAsStatisticsMap()
            // Fallback delay: if the send returns null, the next run comes 10 seconds later.
            var timeToSend = 10L

            // With an empty map nothing is sent, and delaySeconds keeps its previous value.
            if (statistics.isNotEmpty()) {
                val response = Melidata.getInstance().statisticsTrackSender.sendStatistics(statistics)
                if (response != null) {
                    // restore is called only when the server answered; after a null response the
                    // metrics are left as they are.
                    FeatureFlagMetrics.sharedInstance.restore()
                    timeToSend = response.nextTimeToSend
                }

                mutex.withLock { delaySeconds = timeToSend }
            }

            scheduleTask()
        } catch (e: Throwable) {
            println("Error in scheduled task: ${e.message}")
            e.printStackTrace()

            // Failures still re-arm the timer, so one error does not end the loop.
            scheduleTask()
        }
    }
}
