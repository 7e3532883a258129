package app.monitoring.tracing;

import com.quanerex.android.app_monitoring.core.services.tracer.SpanData;
import com.quanerex.android.app_monitoring.core.services.tracer.Tracer;
import com.quanerex.android.flox.appmonitoring.model.FloxDataPerformance;

import java.util.Map;

/**
 * Builds span data for a traced method, using the given tracer, the metadata map and the
 * performance model.
 */
public interface PerformanceTracerFactory {

    /**
     * The raw Map carries no key or value types, so callers must agree on its contents.
     */
    public SpanData createTracer(String methodName, Tracer tracer, Map parametersToMetadata, FloxDataPerformance performance);
}
