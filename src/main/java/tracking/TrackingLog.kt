package tracking

import com.quanerex.android.app_monitoring.core.services.logs.LogSeverityLevel

/**
 * A log line for App Monitoring: its severity, name and attributes.
 */
data class TrackingLog(
    val level: LogSeverityLevel,
    val name: String,
    val attributes: Map<String, Any?>,
)
