/*
 * Retrofit interface that posts a metric payload with the key in the DD-API-KEY header. The url
 * argument overrides the default series endpoint, and Retrofit omits the header when apiKey is
 * null.
 */
package datadog2

import app.auth3.LoginRequired
import com.quanerex.android.mplay_tv.app.utils.coremetric.model.DatadogMetricPayload
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

interface DatadogMetricsApi {
    @LoginRequired(promptLogin = false)
    @POST
    suspend fun postMetric(
        @Body
        payload: DatadogMetricPayload,
        @Header("DD-API-KEY")
        apiKey: String?,
        @Url url: String = "https://api.datadoghq.com/api/v1/series",
    ): Response<Unit>
}
