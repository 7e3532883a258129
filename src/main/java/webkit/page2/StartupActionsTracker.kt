/*
 * Opens the startup-actions trace on a possibly null tracer and closes it by aborting rather than
 * finishing it.
 */
package webkit.page2

import webkit.tracing.WebkitTracer

class StartupActionsTracker(private val tracker: WebkitTracer?) {
    fun startActions() {
        tracker?.startTrace(TRACE_NAME_ACTIONS)
    }

    fun endActions() {
        tracker?.abortAll(TRACE_NAME_ACTIONS)
    }

    companion object {
        private const val TRACE_NAME_ACTIONS = "WebkitStartupActions"
    }
}
