/*
 * Keeps a concurrent map of trace entries keyed by trace id. It builds root or child tracers whose
 * spans carry the default tags, and stores each new entry under its id, replacing any entry
 * already there.
 */
package com.quanerex.android.mivitra.page.tracing.tracer

import com.quanerex.android.app_monitoring.core.services.tracer.SpanData
import com.quanerex.android.app_monitoring.core.services.tracer.Tracer
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap
import app.logging.ContainerHolder
import webkit.tracing.TraceEntry

internal class AMTraceList(
    private val defaultTags: Map<String, Serializable>
) : ConcurrentHashMap<String, TraceEntry>() {

    /**
     * With no parent id, a root trace is made. With a known parent id, a child span of that
     * parent's tracer is made. An unknown parent id returns null and stores nothing.
     */
    fun startTrace(traceId: String, parentTraceId: String?): TraceEntry? {
        val parentTrace = parentTraceId?.let { get(it) }
        val traceEntry = when {
            parentTraceId == null -> TraceEntry(ContainerHolder.traces.createTracer(createRootSpan(traceId)))
            parentTrace != null -> TraceEntry(ContainerHolder.traces.createTracer(createChildSpan(traceId, parentTrace.amSpan)), parentTraceId)
            else -> null
        }
        traceEntry?.let { this[traceId] = it }
        return traceEntry
    }

    fun createRootSpan(traceId: String) = SpanData(traceId, tags = defaultTags)
    fun createChildSpan(traceId: String, parentSpan: Tracer) = SpanData(traceId, parentSpan, defaultTags)
}
