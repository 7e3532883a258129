package com.quanerex.android.remote.configuration.keepnite.internal.measure

import kotlinx.coroutines.CoroutineScope

/**
 * Publishes flag evaluation metrics; create() gives the coroutine sender.
 */
internal interface MetricsPublisher {

    fun publish(metrics: Metric, scope: CoroutineScope? = null)

    companion object {
        fun create(): MetricsPublisher = CoroutineMetricsSender
    }
}
