/*
 * Drives one page-load lifecycle trace on a WebkitTracer, letting child traces start only in the
 * order that PageTrace.nextTrace defines. Each step aborts the running child before the next one
 * starts, and an out-of-order step fails the parent. finish and reportError each close the parent
 * at most once, cancel any attached coroutine scope, and send the parent with the gathered info,
 * or abort it if none was added. With a null tracer nothing is sent.
 */
package webkit.page2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import webkit.tracing.WebkitTracer

class PageLifecycleTracker(private val tracker: WebkitTracer?) {
    private var currentTrace: PageTrace = PageTrace.InitializationTrace
    private val traceInfo = mutableMapOf<String, Any>()
    private var coroutineScope: CoroutineScope? = null
    /**
     * This flag only ever goes from false to true; once set, startTrace, finish and reportError
     * return early.
     */
    private var finished: Boolean = false

    fun attachCoroutineScope(coroutineScope: CoroutineScope) {
        this.coroutineScope = coroutineScope
    }

    fun startTrace(trace: PageTrace) {
        tracker ?: return

        if (finished) {
            return
        }

        // The abort runs before the order check, so even a rejected step ends the running child.
        tracker.abortAll(currentTrace.name)

        // From the initial InitializationTrace, only UiCreationTrace is accepted. Calling
        // startTrace(WebviewLoadTrace) first compares UiCreationTrace with WebviewLoadTrace, fails
        // the parent with invalid_trace_order and stops all further tracing. After
        // WebviewLoadTrace, nextTrace is null, so any further start fails.
        if (isUnexpectedTrace(currentTrace.nextTrace(), trace)) {
            reportInvalidTraceOrder(tracker, currentTrace.nextTrace(), trace)
            return
        }

        currentTrace = trace
        tracker.startTrace(trace.name, parentTrace = TRACE_NAME_LIFECYCLE)
    }

    fun finish() {
        tracker ?: return

        if (finished) {
            return
        }

        finished = true

        val lastTrace = PageTrace.WebviewLoadTrace
        // Finishing before WebviewLoadTrace has started records an order failure, but the parent
        // is still sent or aborted below.
        if (isUnexpectedTrace(lastTrace, currentTrace)) {
            reportInvalidTraceOrder(tracker, lastTrace, currentTrace)
        }

        tracker.abortAll(currentTrace.name)
        cancelAndSend(tracker)
    }

    fun reportError(errorType: String, errorMessage: String) {
        tracker ?: return

        if (finished) {
            return
        }

        finished = true
        tracker.failTrace(TRACE_NAME_LIFECYCLE, errorType, errorMessage)
        tracker.abortAll(currentTrace.name)
        cancelAndSend(tracker)
    }

    private fun isUnexpectedTrace(expectedTrace: PageTrace?, providedTrace: PageTrace): Boolean =
        expectedTrace != providedTrace

    private fun reportInvalidTraceOrder(
        tracker: WebkitTracer,
        expectedTrace: PageTrace?,
        providedTrace: PageTrace
    ) {
        finished = true
        tracker.failTrace(
            TRACE_NAME_LIFECYCLE,
            errorType = "invalid_trace_order",
            message = "Attempted to start ${providedTrace.name} " +
                "but expected trace was ${expectedTrace?.name ?: "none"}"
        )
    }

    /**
     * Not guarded by finished; it opens the parent and the current child on the tracer.
     */
    fun flushTraces() {
        tracker?.startTrace(TRACE_NAME_LIFECYCLE)
        tracker?.startTrace(currentTrace.name, parentTrace = TRACE_NAME_LIFECYCLE)
    }

    private fun cancelAndSend(tracker: WebkitTracer) {
        coroutineScope?.cancel()
        // The parent is only sent if addTraceInfo added at least one entry.
        if (traceInfo.isNotEmpty()) {
            tracker.finishTrace(TRACE_NAME_LIFECYCLE, traceInfo)
        } else {
            tracker.abortAll(TRACE_NAME_LIFECYCLE)
        }
    }

    /**
     * The info updates the current child and is also merged into the parent's info; a repeated key
     * overwrites the earlier value.
     */
    fun addTraceInfo(traceInfo: Map<String, Any>) {
        tracker?.updateTrace(currentTrace.name, traceInfo)
        this.traceInfo.putAll(traceInfo)
    }

    companion object {
        private const val TRACE_NAME_LIFECYCLE = "WebkitLifecycleLoad"
    }
}
