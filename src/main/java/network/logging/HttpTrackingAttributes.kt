/*
 * Builds tracking maps by delegating to the two extractors. On failure it adds an error_tracking
 * entry with the exception message, which may be null, and its stack trace to the request
 * attributes. For completed calls it nests the request and response maps under separate keys.
 */
package network.logging

import okhttp3.Request
import okhttp3.Response

class HttpTrackingAttributes(
    private val requestAttributeExtractor: RequestAttributeExtractor,
    private val responseAttributeExtractor: ResponseAttributeExtractor
) {
    fun errorAttributes(request: Request, error: Exception): MutableMap<String, Any?> {
        val attr = requestAttributeExtractor.requestAttributes(request)
        attr["error_tracking"] = mapOf(
            "message" to error.message,
            "stack_trace" to error.stackTraceToString()
        )
        return attr
    }

    fun requestResponseAttributes(request: Request, response: Response): Map<String, Any?> {
        return mapOf(
            "request" to requestAttributeExtractor.requestAttributes(request),
            "response" to responseAttributeExtractor.responseAttributes(response)
        )
    }

    companion object
}
