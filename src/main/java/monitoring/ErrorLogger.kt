package monitoring

import app.support.AppMonitoringLogger

/**
 * Log lines, metric names and error reports of the app, all sent to App Monitoring.
 */
object ErrorLogger {
    fun logger() = Logger

    fun metrics() = Metrics

    fun errorReporter() = ErrorReporter

    object Logger {
        fun log(message: String) = AppMonitoringLogger.logInfo(message)
    }

    object Metrics {
        /** The metric is recorded as a log line carrying its name. */
        fun track(metric: String) = AppMonitoringLogger.logInfo(metric)
    }

    object ErrorReporter {
        fun report(message: String, exception: Exception) = AppMonitoringLogger.logError(message, exception)
    }
}
