package com.quanerex.android.flox.appmonitoring.performance;

import com.quanerex.android.app_monitoring.core.services.tracer.Tracer;

/**
 * Contract to listen for trace events
 */
public interface PerformanceTraceListener {

    /**
     * Receives the page tracer.
     * @param floxPageTracer the tracer
     */
    void onTrace(Tracer floxPageTracer);
}
