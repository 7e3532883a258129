package tracing

import app.logging.ContainerHolder
import com.quanerex.android.app_monitoring.core.services.tracer.SpanData
import com.quanerex.android.app_monitoring.core.services.tracer.Tracer

/**
 * Opens a span of the app monitoring's traces, optionally as a child of [parent]; the caller
 * finishes the tracer it gets.
 */
class TracerBuilder @JvmOverloads constructor(
    private val operationName: String,
    private val parent: Tracer? = null
) {

    fun build(): Tracer = ContainerHolder.traces.createTracer(SpanData(operationName, parent))

    fun start(): Tracer = build()
}
