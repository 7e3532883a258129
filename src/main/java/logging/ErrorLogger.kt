package logging

import app.logging.ContainerHolder
import app.support.AppMonitoringLogger

/**
 * Log lines and errors of the app, sent to App Monitoring.
 */
object ErrorLogger {
    fun getInstance() = this

    fun log(message: String) = AppMonitoringLogger.logInfo(message)

    /** Callers pass caught Throwables too; reported like AppMonitoringLogger.logError, message first. */
    fun logError(message: String, exception: Throwable) =
        ContainerHolder.getConfig().recordError(Throwable(message, exception), emptyMap())

    fun recordError(message: String, exception: Exception) = AppMonitoringLogger.logError(message, exception)
}
