/*
 * Builds SpanData for performance tracing. The span's name adds
 * PerformanceMonitorTracker.TRACE_PREFIX after the given type, and it starts at the current time.
 * Its tags come from the performance fields merged with caller tags, with null values dropped.
 */
package app.monitoring.tracing

import com.quanerex.android.app_monitoring.core.services.tracer.SpanData
import com.quanerex.android.app_monitoring.core.services.tracer.Tracer
import com.quanerex.android.flox.appmonitoring.model.FloxDataPerformance
import com.quanerex.android.flox.appmonitoring.performance.PerformanceMonitorTracker
import java.util.Date

internal class PerformanceTraceFactory : PerformanceTracerFactory {
    override fun createTracer(
        type: String,
        tracer: Tracer?,
        tags: Map<String, *>?,
        performance: FloxDataPerformance?
    ): SpanData {
        // Each performance field becomes a tag and is null when performance or that field is null.
        val tagsMap = mutableMapOf(
            "flox_id" to performance?.id,
            "flox_module" to performance?.module,
            "flox_base_url" to performance?.baseUrl,
            "flox_error_team" to performance?.errorTeam,
            "flox_crash_context" to performance?.crashContext
        )
        tags?.run {
            // Caller tags are merged after the flox tags, so a caller key such as "flox_id"
            // overrides the performance value, and every value is turned into its string form.
            tagsMap.putAll(this.mapValues { it.value?.toString() })
        }
        // Null-valued tags are filtered out here, so only present values reach the span.
        return SpanData("${type}${PerformanceMonitorTracker.TRACE_PREFIX}", tracer, tagsMap.mapNotNull { (key, value) ->
            value?.let { key to it }
        }.toMap(), Date())
    }
}
