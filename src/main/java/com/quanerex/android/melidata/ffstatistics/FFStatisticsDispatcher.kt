/*
 * Sends feature flag usage counters in a self-rescheduling loop. reschedule schedules a one-shot
 * task on a single-thread executor to run after delaySeconds. That task launches a coroutine in a
 * FeatureFlagsStore scope, which sends the counters and then calls reschedule again, so after
 * start the cycle repeats indefinitely. The delay comes from each server response, and errors also
 * lead to a new schedule.
 */
package com.quanerex.android.melidata.ffstatistics

import com.quanerex.android.melidata.MeliDataTracker
import com.quanerex.android.melidata.featureflags.FeatureFlagMetrics
import com.quanerex.android.melidata.featureflags.FeatureFlagsStore

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class FFStatisticsDispatcher() {

    private val executor: ScheduledExecutorService =
        Executors.newSingleThreadScheduledExecutor()
    private var scheduledTask: ScheduledFuture<*>? = null
    private val featureFlags = FeatureFlagsStore()
    private var job: Job? = null
    companion object
    private val mutex = Mutex()
    private var delaySeconds: Long = 10

    fun start() {
        reschedule()
    }

    fun reschedule() {
        // Cancelling the pending task first keeps at most one scheduled send waiting.
        scheduledTask?.cancel(true)
        scheduledTask = executor.schedule(
            {
                // Replaces a send that may still be running
                job?.cancel()
                job = featureFlags.launch {
                    sendFeatureFlagsStatistics()
                }
            },
            delaySeconds, TimeUnit.SECONDS
        )
    }

    private suspend fun sendFeatureFlagsStatistics() {
        try {
            val featureFlagCounters = FeatureFlagMetrics.getInstance().getCounters()

            if (featureFlagCounters.isNotEmpty()) {
                val response = MeliDataTracker.getInstance().getFFStatisticsTrackSender().sendStatistics(featureFlagCounters)
                // Default delay when the service gives no response
                var nextTimeToSend = 10L
                if (response != null) {
                    // Counters are cleared only on a non-null response: a response of 30 schedules
                    // the next attempt in 30 s, while null keeps the counters and retries in 10 s.
                    FeatureFlagMetrics.getInstance().resetCounters()
                    nextTimeToSend = response.nextTimeToSend
                }
                mutex.withLock {
                    setDelaySeconds(nextTimeToSend)
                }
            }
            reschedule()
        } catch (e: Throwable) {
            println("Error in scheduled task: ${e.message}")
            e.printStackTrace()
            reschedule()
        }

    }

    fun setDelaySeconds(delaySeconds: Long) {
        this.delaySeconds = delaySeconds
    }

}
