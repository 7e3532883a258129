/*
 * Packs a message, an error and a severity into LogEvent objects and hands them to a
 * ListenerRegistry.
 */
package app.monitoring6

import com.quanerex.android.app_monitoring.core.services.logs.LogSeverityLevel
import app.listeners.ListenerRegistry
import app.listeners.LogEvent as LogEvent2

class LogReporter(private val logs: ListenerRegistry) {
    fun log(message: String, error: Throwable, severityLevel: LogSeverityLevel) {
        // The event is built without params.
        logs.addListener(LogEvent2(severityLevel, message, error))
    }

    fun logWithParams(
            message: String,
            params: Map<String, Any>,
            error: Throwable,
            severityLevel: LogSeverityLevel
    ) {
        // Same as log, except that the event also carries params.
        logs.addListener(LogEvent2(severityLevel, message, error, params))
    }
}
