package analytics

import android.util.Log
import app.monitoring6.MetricsTracker
import metrics.MetricsSignal

/**
 * Where the TV app sends its error logs and metrics. Metrics go to [metricsSignal], which the
 * monitoring setup replaces; until then they are only logged.
 */
object AnalyticsProvider {
    private const val TAG = "AnalyticsProvider"

    @JvmStatic
    var metricsSignal: MetricsSignal = object : MetricsSignal {
        override fun track(name: String, value: Long, map: Map<String, Any>?) {
            Log.d(TAG, "metric $name=$value $map")
        }
    }

    @JvmStatic
    fun getInstance(): AnalyticsProvider = this

    @JvmStatic
    fun createMetricsTracker(): MetricsTracker = MetricsTracker(metricsSignal)

    @JvmStatic
    fun getMetricsTracker(): MetricsTracker = createMetricsTracker()

    @JvmStatic
    fun logger(): Logger = Logger

    fun logError(message: String, e: Throwable? = null) {
        Log.e(TAG, message, e)
    }

    fun logMessage(message: String) {
        Log.i(TAG, message)
    }

    object Logger {
        fun error(message: String, t: Throwable) {
            Log.e(TAG, message, t)
        }
    }
}
