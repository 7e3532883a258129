package analytics

import android.util.Log
import app.monitoring6.MetricsTracker
import com.quanerex.android.app_monitoring.core.services.logs.LogSeverityLevel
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

    @JvmStatic
    fun getErrorTracker(): ErrorTracker = ErrorTracker

    @JvmStatic
    fun getLogger(): SeverityLogger = SeverityLogger

    object ErrorTracker {
        fun trackError(message: String, error: Throwable) {
            Log.e(TAG, message, error)
        }
    }

    /**
     * Writes at the priority the severity names (LogSeverityLevel's levels are android.util.Log's).
     */
    object SeverityLogger {
        fun log(message: String, error: Throwable?, severity: LogSeverityLevel) {
            Log.println(severity.level, TAG, if (error == null) message else "$message\n${Log.getStackTraceString(error)}")
        }
    }

    object Logger {
        fun error(message: String, t: Throwable) {
            Log.e(TAG, message, t)
        }
    }
}
