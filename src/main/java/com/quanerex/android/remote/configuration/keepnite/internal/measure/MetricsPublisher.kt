package com.quanerex.android.remote.configuration.keepnite.internal.measure

import kotlinx.coroutines.CoroutineScope

<<<<<<< HEAD
/**
 * Publishes flag evaluation metrics; create() gives the coroutine sender.
 */
internal interface MetricsPublisher {

=======
internal interface MetricsPublisher {
>>>>>>> part/events
    fun publish(metrics: Metric, scope: CoroutineScope? = null)

    companion object {
        fun create(): MetricsPublisher = CoroutineMetricsSender
    }
}
