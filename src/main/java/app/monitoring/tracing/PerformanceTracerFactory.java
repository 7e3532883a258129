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
     * Metadata values may be of any type; the factory decides how to turn them into tags.
     */
    public SpanData createTracer(String methodName, Tracer tracer, Map<String, ?> parametersToMetadata, FloxDataPerformance performance);
}
