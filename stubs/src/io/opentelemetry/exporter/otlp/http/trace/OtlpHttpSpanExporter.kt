/*
 * Stand-in for opentelemetry-exporter-otlp's span exporter (not served at the SDK's version):
 * each export POSTs the ended spans as JSON to the endpoint.
 */
package io.opentelemetry.exporter.otlp.http.trace

import io.opentelemetry.exporter.otlp.http.OtlpHttpSender
import io.opentelemetry.sdk.common.CompletableResultCode
import io.opentelemetry.sdk.trace.data.SpanData
import io.opentelemetry.sdk.trace.export.SpanExporter
import org.json.JSONObject
import java.util.concurrent.TimeUnit

class OtlpHttpSpanExporter private constructor(private val sender: OtlpHttpSender) : SpanExporter {

    override fun export(spans: Collection<SpanData>): CompletableResultCode =
        sender.post("spans", spans.map { span ->
            JSONObject()
                .put("name", span.name)
                .put("traceId", span.traceId)
                .put("spanId", span.spanId)
                .put("parentSpanId", span.parentSpanId)
                .put("start", span.startEpochNanos)
                .put("end", span.endEpochNanos)
                .put("attributes", OtlpHttpSender.attributes(span.attributes))
                .put("events", span.events.map { event ->
                    JSONObject().put("name", event.name).put("attributes", OtlpHttpSender.attributes(event.attributes))
                })
                .put("resource", OtlpHttpSender.attributes(span.resource.attributes))
        })

    override fun flush(): CompletableResultCode = CompletableResultCode.ofSuccess()

    override fun shutdown(): CompletableResultCode = CompletableResultCode.ofSuccess()

    class Builder internal constructor() {
        private val sender = OtlpHttpSender()
        fun setEndpoint(endpoint: String) = apply { sender.endpoint = endpoint }
        fun setTimeout(timeout: Long, unit: TimeUnit) = apply { sender.timeout(timeout, unit) }
        fun setCompression(method: String) = this
        fun addHeader(key: String, value: String) = apply { sender.headers[key] = value }
        fun build() = OtlpHttpSpanExporter(sender)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
