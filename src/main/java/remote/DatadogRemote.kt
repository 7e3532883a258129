package remote

import com.quanerex.android.mplay_tv.app.utils.coremetric.model.DatadogMetricPayload

/**
 * The metrics intake: true when the payload was taken.
 */
interface DatadogRemote {
    suspend fun sendMetric(payload: DatadogMetricPayload): Boolean
}
