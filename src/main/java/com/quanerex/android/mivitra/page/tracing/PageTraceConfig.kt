/*
 * Keeps the tracer and builds each trace handler from it lazily, so a handler takes the tracer
 * that is set when the handler is first read. The trace interceptor exists only when
 * tracingEnabled or the current TracingFlags value is on; otherwise it stays null.
 */
package com.quanerex.android.mivitra.page.tracing

import com.quanerex.android.mivitra.page.interceptors.TraceInterceptor
import flags.TracingFlags
import handlers.BridgeJSConnectionTraceHandler
import handlers.PageTraceHandler
import handlers.StartupActionsTraceHandler
import settings.TraceSettings
import tracer.Tracer

/**
 * Trace config.
 *
 * @property traceSettings trace settings.
 */
internal class PageTraceConfig(
    val traceSettings: TraceSettings,
) {

    /**
     * Assign before any handler is first read, because a lazy handler keeps the value it saw then
     * and never sees a later assignment.
     */
    var tracer: Tracer? = null

    val bridgeJSConnectionTraceHandler: BridgeJSConnectionTraceHandler by lazy {
        BridgeJSConnectionTraceHandler(tracer)
    }

    private val pageTraceHandler: PageTraceHandler by lazy {
        PageTraceHandler(tracer)
    }

    // lazy needed for a proper initialization order, because this property needs
    // the 'tracer' property.
    val startupActionsTraceHandler: StartupActionsTraceHandler by lazy {
        StartupActionsTraceHandler(tracer)
    }

    var tracingEnabled = false

    /**
     * Both conditions are read once, on first access, and the result is cached, so changing
     * tracingEnabled afterwards has no effect.
     */
    val traceInterceptor: TraceInterceptor? by lazy {
        if (!tracingEnabled && !TracingFlags.current.enabled) {
            null
        } else {
            TraceInterceptor(
                getPageTraceHandler(),
                bridgeJSConnectionTraceHandler
            )
        }
    }

    fun getPageTraceHandler(): PageTraceHandler = pageTraceHandler
}
