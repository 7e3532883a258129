/*
 * Converts each LogEvent passed to addListener into an OpenTelemetry log record, emitted at once
 * through the lazily created "AppMonitoring" logger. The record gets the mapped severity,
 * attributes built by MonitoringUtils, exception fields when the event has a throwable, and the
 * message as body.
 */
package monitoring2

import app.listeners.ListenerRegistry
import app.listeners.LogEvent as LogEvent2
import io.opentelemetry.api.common.Attributes
import io.opentelemetry.api.logs.Logger
import app.monitoring.provider.Telemetry
import app.monitoring5.MonitoringUtils
import com.quanerex.android.app_monitoring.core.services.logs.LogSeverityLevel
import io.opentelemetry.api.logs.Severity
import java.util.Locale

class LogReporter : ListenerRegistry {

    companion object {
        private fun createTracer(): Logger {
            return Telemetry.getInstance().loggerProvider.get("AppMonitoring")
        }
    }

    private val tracer by lazy { createTracer() }

    override fun addListener(log: LogEvent2) {
        val logRecord = tracer.logRecordBuilder()
        val severity = mapSeverity(log)
        val exceptionAttributes = buildExceptionFields(log)
        val buildAttributes = MonitoringUtils.buildAttributes(log.attributes, "custom")

        logRecord.setSeverity(severity)
        // Locale.ROOT keeps the text stable across device locales: INFO gives "info" even under a
        // Turkish locale, where default lowercasing would produce a dotless ı.
        logRecord.setSeverityText(severity.name.lowercase(Locale.ROOT))
        buildAttributes?.let { logRecord.setAllAttributes(buildAttributes) }
        exceptionAttributes?.let { extra -> logRecord.setAllAttributes(extra) }
        logRecord.setBody(log.message)
        logRecord.emit()
    }

    /**
     * Null without a throwable; a cause is stored via toString, i.e. its class name and message.
     */
    private fun buildExceptionFields(logEvent: LogEvent2) =
        logEvent.throwable?.let { e ->
            Attributes.builder().apply {
                put("exception", true)
                e.message?.let { put("exception.message", it) }
                e.cause?.let { put("exception.cause", it.toString()) }
            }.build()
        }

    private fun mapSeverity(logEvent: LogEvent2): Severity =
        when (logEvent.severity) {
            LogSeverityLevel.INFO -> Severity.INFO
            LogSeverityLevel.DEBUG -> Severity.DEBUG
            LogSeverityLevel.WARN -> Severity.WARN
            // Any level not listed here falls to UNDEFINED_SEVERITY_NUMBER, whose text becomes
            // "undefined_severity_number".
            LogSeverityLevel.VERBOSE -> Severity.TRACE
            else -> Severity.UNDEFINED_SEVERITY_NUMBER
        }
}
