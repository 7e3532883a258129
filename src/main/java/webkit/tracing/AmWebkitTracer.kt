/*
 * Implements WebkitTracer on app-monitoring spans, keeping each trace id's TraceEntry in an
 * AMTraceList seeded with the device and deeplink default tags. startTrace registers a span,
 * updateTrace and failTrace add tags or an error label to a live span, and finishTrace or abortAll
 * finish spans and drop them. Calls for an id that was never started, or is already finished, find
 * no entry and do nothing.
 */
package webkit.tracing

import com.quanerex.android.app_monitoring.core.services.tracer.Tracer
import com.quanerex.android.mivitra.page.tracing.tracer.AMTraceList

internal class AmWebkitTracer(deeplink: String) : WebkitTracer {
    companion object

    private val traceTags = TraceTags(deeplink)
    private val traces = AMTraceList(traceTags.defaultTags())

    override fun startTrace(
        traceId: String,
        traceInfo: Map<String, Any>?,
        parentTraceId: String?
    ) {
        // The list may return null here, in which case the info tags are skipped.
        traces.startTrace(traceId, parentTraceId)?.also { trace ->
            if (traceInfo != null) trace.amSpan.addTags(traceInfo)
        }
    }

    override fun updateTrace(traceId: String, traceInfo: Map<String, Any>) {
        traces[traceId]?.amSpan?.addTags(traceInfo)
    }

    override fun failTrace(
        traceId: String,
        errorKind: String,
        errorMessage: String
    ) {
        traces[traceId]?.amSpan?.addLabel(errorKind, errorMessage)
    }

    override fun finishTrace(traceId: String, trackInfo: Map<String, Any>?) {
        traces[traceId]?.also { trace ->
            trace.amSpan.apply {
                trackInfo?.let {
                    addTags(it)
                }
                finish()
            }
        }
        // Removal runs even when no entry was found, so a second finish for the same id does
        // nothing.
        traces.remove(traceId)
    }

    override fun abortAll(stoppingCause: String) {
        // Traces with a parent are finished as is; root traces are marked as interrupted first.
        traces.values.partition { it.parentTraceId != null }
            .run {
                first.forEach {
                    it.amSpan.finish()
                }
                second.forEach {
                    it.amSpan.apply {
                        addLabel("webkit_tracing_interrupted", stoppingCause)
                        finish()
                    }
                }
            }
        // Clearing after finishing means later calls for any aborted id find no entry.
        traces.clear()
    }

    /**
     * Each key goes through prefixedTag so it gains the prefix and a Serializable value before
     * addExtra.
     */
    private fun Tracer.addTags(tags: Map<String, Any>) = tags.forEach {
        traceTags.prefixedTag(it.key, it.value).let { entry ->
            addExtra(entry.first, entry.second)
        }
    }
}
