package logsink

import app.errorhandler.traceability.Traceability
import app.errorhandler.traceability.TraceabilityData
import app.logging.ContainerHolder

/**
 * The lighter log sink (flag "error_handler_response_data_collector_lite"): the RUM session only,
 * read as the debug session id. Written from its caller (ErrorTraceModule.createAlternateLogSink).
 */
internal class AlternateLogSink : Traceability {
    override val data: TraceabilityData
        get() = TraceabilityData(emptyList(), ContainerHolder.trackingData.sessionId(true).orEmpty())
}
