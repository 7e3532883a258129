/*
 * Three concrete trackers, each of which only picks a trace name and fills in defaults before
 * handing everything to PerformanceMonitorTracker, where tracing actually happens. Being nested in
 * a sealed class, these are the only subclasses. With the defaults they start disabled, take their
 * tracer service from ContainerHolder.traces, and get a new PerformanceTraceFactory per instance.
 */
package com.quanerex.android.flox.appmonitoring.performance

import com.quanerex.android.app_monitoring.core.services.tracer.Tracer
import com.quanerex.android.app_monitoring.core.services.tracer.TracerFactory
import com.quanerex.android.flox.appmonitoring.model.FloxDataPerformance
import app.logging.ContainerHolder
import app.monitoring.tracing.PerformanceTraceFactory
import app.monitoring.tracing.PerformanceTracerFactory

/**
 * Abstract Performance tracer to be implemented by tracker classes
 *
 */
sealed class AbstractPerformanceTracker(
    name: String,
    performance: FloxDataPerformance?,
    tracer: Tracer?,
    metadata: MutableMap<String, Any>?,
    enabled: Boolean,
    tracesService: TracerFactory,
    spanDataFactory: PerformanceTracerFactory
) : PerformanceMonitorTracker(
    name = name,
    performance = performance,
    tracer = tracer,
    metadata = metadata,
    enabled = enabled,
    tracesService = tracesService,
    spanDataFactory = spanDataFactory
) {
    class LoadingPerformanceTracker @JvmOverloads constructor(
        performance: FloxDataPerformance? = null,
        tracer: Tracer? = null,
        metadata: MutableMap<String, Any>? = null,
        enabled: Boolean = false,
        tracesService: TracerFactory = ContainerHolder.traces,
        spanDataFactory: PerformanceTracerFactory = PerformanceTraceFactory()
    ) : AbstractPerformanceTracker(
        AbstractPerformanceTracker.loadingTraceName,
        performance,
        tracer,
        metadata,
        enabled,
        tracesService,
        spanDataFactory
    )

    /**
     * Passes the caller's name through unchanged as the trace name. Otherwise it behaves the same
     * as the loading tracker, including being disabled by default.
     */
    class NamedPerformanceTracker @JvmOverloads constructor(
        name: String,
        performance: FloxDataPerformance? = null,
        tracer: Tracer? = null,
        metadata: MutableMap<String, Any>? = null,
        enabled: Boolean = false,
        tracesService: TracerFactory = ContainerHolder.traces,
        spanDataFactory: PerformanceTracerFactory = PerformanceTraceFactory()
    ) : AbstractPerformanceTracker(
        name = name,
        performance = performance,
        tracer = tracer,
        metadata = metadata,
        enabled = enabled,
        tracesService = tracesService,
        spanDataFactory = spanDataFactory
    )

    /**
     * Uses the method argument as the trace name. It differs from NamedPerformanceTracker only in
     * the parameter name.
     */
    class MethodPerformanceTracker @JvmOverloads constructor(
        method: String,
        performance: FloxDataPerformance? = null,
        tracer: Tracer? = null,
        metadata: MutableMap<String, Any>? = null,
        enabled: Boolean = false,
        tracesService: TracerFactory = ContainerHolder.traces,
        spanDataFactory: PerformanceTracerFactory = PerformanceTraceFactory()
    ) : AbstractPerformanceTracker(
        name = method,
        performance = performance,
        tracer = tracer,
        metadata = metadata,
        enabled = enabled,
        tracesService = tracesService,
        spanDataFactory = spanDataFactory
    )

    companion object{
        // Being private to the sealed class, it is still visible to the nested subclasses above,
        // which is how the loading tracker reaches it.
        private const val loadingTraceName = "loading"
    }
}
