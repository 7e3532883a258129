package app.errorhandler.traceability

/**
 * A sink of traceability data, read once for each reported error (ErrorReporter); the log sinks
 * of ErrorTraceModule are its kinds. Written from its callers.
 */
interface Traceability {
    val data: TraceabilityData
}
