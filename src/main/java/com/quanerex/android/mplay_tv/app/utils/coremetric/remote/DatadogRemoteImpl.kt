package com.quanerex.android.mplay_tv.app.utils.coremetric.remote

import com.quanerex.android.mplay_tv.app.utils.coremetric.model.DatadogMetricPayload
import datadog2.DatadogMetricsApi
import kotlin.coroutines.cancellation.CancellationException
import metrics.DatadogRemote

class DatadogRemoteImpl(
    private val api: DatadogMetricsApi,
    private val apiKey: String
) : DatadogRemote {
    /**
     * Failures never propagate: any exception other than cancellation, or a non-2xx response, is
     * reported as false so metric sending cannot crash the caller.
     */
    override suspend fun sendMetric(payload: DatadogMetricPayload): Boolean {
        return try {
            // The setting metrics.api.url points the metrics at another intake (the stand-in in
            // stubs/intake on this machine).
            val response = System.getProperty("metrics.api.url")?.let { api.postMetric(payload, apiKey, it) }
                ?: api.postMetric(payload, apiKey)
            response.isSuccessful
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
}
