package monitoring

import app.support.AppMonitoringLogger

/**
 * Reports an error message of a module (its monitoring scope) to App Monitoring.
 */
object ErrorReporter {
    fun report(scope: String, message: String) =
        AppMonitoringLogger.logErrorWithAttributes(message, IllegalStateException(message), mapOf("scope" to scope))
}
