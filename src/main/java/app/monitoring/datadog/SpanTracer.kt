/*
 * Builds OpenTracing spans on the global tracer from SpanData and wraps each one in a SpanAdapter
 * that implements Tracer. The builder takes the parent span, the tags of supported types and an
 * optional start time converted to microseconds. The span is then started and tagged with the
 * frontend session id when one is available. The adapter maps Tracer calls onto the span, and two
 * of them rely on the span being a Datadog DDSpan.
 */
package app.monitoring.datadog

import app.monitoring3.SessionIdentifierHolder
import app.monitoring5.MonitoringUtils
import com.quanerex.android.app_monitoring.core.services.tracer.SpanData
import com.quanerex.android.app_monitoring.core.services.tracer.Tracer
import com.quanerex.android.app_monitoring.core.services.tracer.TracerFactory
import com.datadog.opentracing.DDSpan
import io.opentracing.Span
import io.opentracing.util.GlobalTracer
import java.io.Serializable
import java.util.Date

class SpanTracer(
    private val attributeProvider: SessionIdentifierHolder,
) : TracerFactory {

    override fun createTracer(spanData: SpanData): Tracer =
        GlobalTracer.get().buildSpan(spanData.operationName)
            .apply {
                // Only a parent created by this factory supplies a span; any other Tracer
                // implementation leads to null being passed to asChildOf.
                spanData.childOf?.let { span -> asChildOf((span as? SpanAdapter)?.span) }
                // Only String, Number and Boolean tag values are applied; values of any other type
                // are skipped silently.
                spanData.tags?.forEach { (key, value) ->
                    when (value) {
                        is String -> withTag(key, value)
                        is Number -> withTag(key, value)
                        is Boolean -> withTag(key, value)
                        else -> {}
                    }
                }
                // The Date holds milliseconds, while OpenTracing start timestamps are measured in
                // microseconds.
                spanData.startTime?.let {
                    this.withStartTimestamp(
                        MonitoringUtils.millisToMicros(it.time)
                    )
                }
            }
            .start()
            .also {
                // The session tag is set after start, and only when the holder returns a non-null
                // identifier.
                attributeProvider.getIdentifier()?.let { sessionId ->
                    it.setTag("frontend_session_id", sessionId)
                }
            }
            .let(::SpanAdapter)

    class SpanAdapter(internal val span: Span) : Tracer {
        override fun addTag(key: String, value: String) {
            span.setTag(key, value)
        }

        override fun addTags(fields: Map<String, Serializable>) {
            // OpenTracing records these fields as a log event on the span, not as tags.
            span.log(fields)
        }

        // As in the builder, only String, Number and Boolean values are stored; any other value is
        // ignored.
        override fun addExtra(key: String, value: Serializable) {
            when (value) {
                is String -> span.setTag(key, value)
                is Number -> span.setTag(key, value)
                is Boolean -> span.setTag(key, value)
                else -> {}
            }
        }

        override fun finish() {
            span.finish()
        }

        override fun addLabel(kind: String, message: String) {
            // These members exist only on the Datadog span implementation
            val ddSpan = this.span as DDSpan
            // The cast throws ClassCastException if the global tracer did not produce a DDSpan.
            ddSpan.setError(true)
            ddSpan.setTag(kind, message)
        }

        override fun setStartTime(at: Date) {
            span.finish(MonitoringUtils.millisToMicros(at.time))
        }

        override fun recordEvent(fields: Map<String, Serializable>, timeMicros: Long) {
            // The timestamp is passed through to the span as microseconds.
            span.log(timeMicros, fields)
        }

        override fun recordError(error: Exception) {
            (this.span as DDSpan).setErrorMeta(error)
        }
    }
}
