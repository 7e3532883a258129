package webkit.tracing

import com.quanerex.android.app_monitoring.core.services.tracer.Tracer

/**
 * Pairs a monitoring span with its parent trace id; null marks a root trace.
 */
internal data class TraceEntry(val amSpan: Tracer, val parentTraceId: String? = null)
