package logsink

import app.errorhandler.traceability.Traceability
import app.errorhandler.traceability.TraceabilityData
import app.logging.ContainerHolder

/**
 * The error handler's log sink: the RUM session of the app's tracking data. Nothing in the tree
 * records the requests before an error, so no request is inferred. Written from its caller
 * (ErrorTraceModule.createLogSink).
 */
internal class DefaultLogSink : Traceability {
    override val data: TraceabilityData
        get() = TraceabilityData(emptyList(), ContainerHolder.trackingData.sessionId(false).orEmpty())
}
