package com.quanerex.android.mplay_tv.app.utils.coremetric

import com.quanerex.android.mplay_tv.app.utils.coremetric.model.DatadogMetricPayload
import metrics.DatadogRemote

/**
 * Thin wrapper so UserMonitoring depends only on a suspend send of a ready payload.
 */
internal class RemoteMetricSender(private val remote: DatadogRemote) {
    
    /**
     * Sends a metric payload to the Datadog endpoint.
     */
    suspend fun send(payload: DatadogMetricPayload) {
        // Errors from the remote are not caught here and reach the caller of sendMetric.
        remote.sendMetric(payload)
    }
}
