/*
 * Bridges the app's tracer interface to OpenTelemetry: createTracer builds a span named after the
 * operation on the "AppMonitoring" tracer, applies optional parent, tags and start time, starts it
 * and wraps it in SpanAdapter. The adapter turns each Tracer call into span attributes or timed
 * events until finish ends the span.
 */
package monitoring2

import io.opentelemetry.api.common.Attributes
import app.monitoring.provider.Telemetry
import io.opentelemetry.api.trace.Span
import app.monitoring5.MonitoringUtils
import com.quanerex.android.app_monitoring.core.services.tracer.SpanData
import com.quanerex.android.app_monitoring.core.services.tracer.Tracer
import com.quanerex.android.app_monitoring.core.services.tracer.TracerFactory
import io.opentelemetry.context.Context
import java.io.Serializable
import java.util.Date
import java.util.concurrent.TimeUnit

class SpanDataMapper : TracerFactory {
    override fun createTracer(spanData: SpanData): Tracer {
        val spanBuilder =
            Telemetry.getTracer("AppMonitoring").spanBuilder(
                spanData.operationName,
            )

        // Only a SpanAdapter parent yields a span context; any other Tracer casts to null.
        // Context.current() is kept, so other values in the current context reach the new span.
        spanData.childOf?.let { parent ->
            val parentContext = (parent as? SpanAdapter)?.span?.spanContext
            val context = Context.current().with(Span.wrap(parentContext))
            spanBuilder.setParent(context)
        }

        spanData.tags?.let { fields ->
            spanBuilder.setAllAttributes(MonitoringUtils.buildAttributes(fields, "tag"))
        }

        // Start time is taken as epoch milliseconds from the Date; without it the span starts when
        // startSpan runs.
        spanData.startTime?.let { startTime ->
            spanBuilder.setStartTimestamp(startTime.time, TimeUnit.MILLISECONDS)
        }

        val recordingSpan = spanBuilder.startSpan()
        return SpanAdapter(recordingSpan)
    }

    internal class SpanAdapter(val span: Span) : Tracer {
        /**
         * Both calls reuse fixed keys, so a later addTag overwrites the earlier pair and only the
         * last one stays on the span.
         */
        override fun addTag(key: String, value: String) {
            span.setAttribute("baggage.item.key", key)
            span.setAttribute("baggage.item.value", value)
        }

        /**
         * Fields become one "log" event stamped with the current time, not span attributes.
         */
        override fun addTags(fields: Map<String, Serializable>) {
            val buildAttributes = MonitoringUtils.buildAttributes(fields, "log")
            span.addEvent(LOG_EVENT, buildAttributes)
        }

        override fun addExtra(key: String, value: Serializable) {
            val builder = Attributes.builder()
            // Key "userId" becomes "tag.userId".
            val attrKey = "tag.$key"
            MonitoringUtils.addAttribute(builder, attrKey, value)
            span.addEvent(LOG_EVENT, builder.build())
        }

        override fun finish() {
            span.end()
        }

        override fun addLabel(kind: String, message: String) {
            span.setAttribute("error", true)
            span.setAttribute("error.message", message)
            span.setAttribute("error.kind", kind)
        }

        /**
         * Leaves the span's real start time unchanged and only adds a "start" event at the given
         * millisecond time.
         */
        override fun setStartTime(at: Date) {
            span.addEvent(START_EVENT, at.time, TimeUnit.MILLISECONDS)
        }

        override fun recordEvent(
            fields: Map<String, Serializable>,
            timestamp: Long,
        ) {
            val buildAttributes = MonitoringUtils.buildAttributes(fields, "log")
            span.addEvent(LOG_EVENT, buildAttributes, timestamp, TimeUnit.MILLISECONDS)
        }

        override fun recordError(error: Exception) {
            span.recordException(error)
            span.setAttribute("error", true)
            error.message?.let { span.setAttribute("error.message", it) }
            error.cause?.let { span.setAttribute("error.cause", it.toString()) }
        }
    }

    private companion object {
        // OpenTelemetry events carry a name: fields and extras go out as "log" events, a later
        // start time as a "start" event.
        const val LOG_EVENT = "log"
        const val START_EVENT = "start"
    }
}
