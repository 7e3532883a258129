package reporting

import app.support.AppMonitoringLogger

/**
 * Log lines of the app, sent to App Monitoring.
 */
object ErrorLogger {
    fun getLogger() = Logger

    object Logger {
        fun log(message: String) = AppMonitoringLogger.logInfo(message)
    }
}
