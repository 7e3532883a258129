package metrics

import com.quanerex.android.mplay_tv.app.utils.coremetric.model.DatadogMetricPayload

/**
 * Sends one metrics payload to the metrics intake; true when the intake took it.
 */
interface DatadogRemote {
    suspend fun sendMetric(payload: DatadogMetricPayload): Boolean
}
