/*
 * Publishes metrics onto a shared flow that collectors subscribe to. Each emit runs in the
 * caller's scope if one is given, otherwise in this object's own scope on the default dispatcher.
 */
package com.quanerex.android.remote.configuration.keepnite.internal.measure

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import scope.LoggingCoroutineScope

internal object CoroutineMetricsSender : MetricsPublisher {
    private val logger = LoggingCoroutineScope(
        "CoroutineMetrics",
        Dispatchers.Default
    )

    /**
     * With no replay, only collectors already subscribed see a metric. Past ten buffered values
     * the oldest is dropped, so tryEmit never suspends.
     */
    val metricsFlow = MutableSharedFlow<Metric>(
        replay = 0,
        extraBufferCapacity = 10,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    override fun publish(
        metrics: Metric,
        scope: CoroutineScope?
    ) {
        (scope ?: logger).launch {
            metricsFlow.tryEmit(metrics)
        }
    }
}
