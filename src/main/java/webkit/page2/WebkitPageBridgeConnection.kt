/*
 * Traces the bridge connection as a child of the webview-load trace; connect starts it and
 * sendConnectionInfo finishes it with the given info.
 */
package webkit.page2

import webkit.tracing.WebkitTracer

class WebkitPageBridgeConnection(private val tracker: WebkitTracer?) {
    fun connect() {
        tracker?.startTrace(TRACE_NAME_CONNECT, parentTrace = PageTrace.WebviewLoadTrace.name)
    }

    fun sendConnectionInfo(bridgeConnectionInfo: Map<String, Any>) {
        tracker?.finishTrace(TRACE_NAME_CONNECT, bridgeConnectionInfo)
    }

    fun reportTimeout() {
        // A timeout fails the trace with an empty message, then the abort clears it.
        tracker?.failTrace(TRACE_NAME_CONNECT, CONNECT_TIMEOUT_ERROR_TYPE, "")
        tracker?.abortAll(TRACE_NAME_CONNECT)
    }

    companion object {
        private const val TRACE_NAME_CONNECT = "WebkitPageBridgeConnection"
        private const val CONNECT_TIMEOUT_ERROR_TYPE = "connection_timed_out"
    }
}
