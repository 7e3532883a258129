package tracing

import com.quanerex.android.app_monitoring.core.services.tracer.Tracer

/**
 * Opens the viewability module's root spans by name and records errors on a span.
 */
object TracerFactory {
    fun create(operationName: String): Tracer = TracerBuilder(operationName).build()

    fun recordError(span: Tracer, error: Throwable) {
        span.recordError(error as? Exception ?: Exception(error))
    }
}
