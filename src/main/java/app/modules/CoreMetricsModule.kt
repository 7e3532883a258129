/*
 * Each call builds the metric-sending chain anew, with no caching. A DatadogMetricsApi service is
 * created through WebServiceRequest from a fresh ServiceFactory and a weak reference to the
 * context. It is wrapped in DatadogRemoteImpl with an API key, and that is wrapped in
 * RemoteMetricSender.
 */
package app.modules

import android.content.Context
import app.network.request.WebServiceRequest
import app.network10.ServiceFactory
import com.quanerex.android.mplay_tv.app.utils.coremetric.RemoteMetricSender
import com.quanerex.android.mplay_tv.app.utils.coremetric.remote.DatadogRemoteImpl
import datadog2.DatadogMetricsApi
import java.lang.ref.WeakReference
import metrics.DatadogRemote

class CoreMetricsModule {
    fun provideRemoteConfigApi(context: Context?): DatadogMetricsApi {
        // The cast throws ClassCastException if executeDefault returns anything other than a
        // DatadogMetricsApi.
        return WebServiceRequest(
            DatadogMetricsApi::class.java,
            provideConverterFactory(),
            WeakReference(context)
        ).executeDefault() as DatadogMetricsApi
    }

    fun provideDatadogRemote(context: Context?): DatadogRemote {
        return DatadogRemoteImpl(provideRemoteConfigApi(context), "DATADOG_API_KEY_PLACEHOLDER")
    }

    internal fun provideCoreMetrics(context: Context): RemoteMetricSender {
        return RemoteMetricSender(provideDatadogRemote(context))
    }

    fun provideConverterFactory(): ServiceFactory {
        return ServiceFactory()
    }
}
