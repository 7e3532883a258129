package logging

import app.support.AppMonitoringLogger

/**
 * Log lines and errors of the app, sent to App Monitoring.
 */
object ErrorLogger {
    fun getInstance() = this

    fun log(message: String) = AppMonitoringLogger.logInfo(message)

    fun logError(message: String, exception: Exception) = AppMonitoringLogger.logError(message, exception)

    fun recordError(message: String, exception: Exception) = AppMonitoringLogger.logError(message, exception)
}
