package app.errorhandler.traceability

/**
 * What an error trace carries about the moments before the error: the requests inferred to have
 * led to it and the RUM session. Written from its callers (ErrorTraceFactory, the tracking sources).
 */
class TraceabilityData(
    private val inferredRequests: List<Map<String, String>>,
    private val rumSessionId: String,
) {
    fun getInferredRequests(): List<Map<String, String>> = inferredRequests

    fun getRumSessionId(): String = rumSessionId
}
