/*
 * Hides one lazily built Tracer behind an enabled flag. On first access, spanDataFactory turns the
 * name, parent tracer, metadata and performance into trace data, and tracesService wraps that in a
 * Tracer. Every call goes through traceIfEnabled, so a disabled tracker never builds a tracer and
 * all calls become no-ops. enabled is only set by the constructor here.
 */
package com.quanerex.android.flox.appmonitoring.performance

import com.quanerex.android.app_monitoring.core.services.tracer.Tracer
import com.quanerex.android.app_monitoring.core.services.tracer.TracerFactory
import com.quanerex.android.flox.appmonitoring.model.FloxDataPerformance
import app.monitoring.tracing.PerformanceTracerFactory

/**
 * Base class defining the performance trace functions and resources that can be monitored
 */
abstract class PerformanceMonitorTracker(
    protected val name: String,
    protected val performance: FloxDataPerformance?,
    protected val tracer: Tracer?,
    protected val metadata: MutableMap<String, Any>?,
    private var enabled: Boolean,
    private val tracesService: TracerFactory,
    private val spanDataFactory: PerformanceTracerFactory
) {
    /**
     * Built at most once per tracker; later calls reuse the same Tracer instead of starting a new
     * trace.
     */
    private val traceLazy = lazy {
        tracesService.createTracer(
            spanDataFactory.createTracer(
                name,
                tracer,
                metadata,
                performance
            )
        )
    }

    private val lazyTrace by traceLazy
    /**
     * Reading this while enabled forces the lazy build. So calling finishTrace before any start
     * first creates the tracer and then finishes it straight away.
     */
    private val traceIfEnabled get() = if (enabled) lazyTrace else null

    open fun finishTrace() {
        traceIfEnabled?.finish()
    }

    /**
     * Builds the tracer on first use (so the trace starts) and gives it; null while disabled.
     */
    open fun startTrace(): Tracer? = traceIfEnabled

    /**
     * start and finish are final aliases that go through the open methods, so a subclass override
     * applies to both entry points.
     */
    fun start(): Tracer? = startTrace()

    fun finish() = finishTrace()

    /**
     * Gives the same result as startTrace but cannot be overridden; calling it also builds and
     * starts the trace if it does not exist yet.
     */
    fun getTrace(): Tracer? = traceIfEnabled

    /**
     * Only reaches the tracer while enabled; otherwise the error is dropped.
     */
    open fun recordError(error: Exception) {
        traceIfEnabled?.recordError(error)
    }

    companion object {
        val TRACE_PREFIX = "_flox"
    }
}
