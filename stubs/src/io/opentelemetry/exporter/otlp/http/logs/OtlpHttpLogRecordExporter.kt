/*
 * Stand-in for opentelemetry-exporter-otlp's log exporter (not served at the SDK's version):
 * each export POSTs the log records as JSON to the endpoint.
 */
package io.opentelemetry.exporter.otlp.http.logs

import io.opentelemetry.exporter.otlp.http.OtlpHttpSender
import io.opentelemetry.sdk.common.CompletableResultCode
import io.opentelemetry.sdk.logs.data.LogRecordData
import io.opentelemetry.sdk.logs.export.LogRecordExporter
import org.json.JSONObject
import java.util.concurrent.TimeUnit

class OtlpHttpLogRecordExporter private constructor(private val sender: OtlpHttpSender) : LogRecordExporter {

    override fun export(logs: Collection<LogRecordData>): CompletableResultCode =
        sender.post("logs", logs.map { log ->
            JSONObject()
                .put("body", log.body.asString())
                .put("severity", log.severityText)
                .put("timestamp", log.timestampEpochNanos)
                .put("attributes", OtlpHttpSender.attributes(log.attributes))
                .put("resource", OtlpHttpSender.attributes(log.resource.attributes))
        })

    override fun flush(): CompletableResultCode = CompletableResultCode.ofSuccess()

    override fun shutdown(): CompletableResultCode = CompletableResultCode.ofSuccess()

    class Builder internal constructor() {
        private val sender = OtlpHttpSender()
        fun setEndpoint(endpoint: String) = apply { sender.endpoint = endpoint }
        fun setTimeout(timeout: Long, unit: TimeUnit) = apply { sender.timeout(timeout, unit) }
        fun setCompression(method: String) = this
        fun addHeader(key: String, value: String) = apply { sender.headers[key] = value }
        fun build() = OtlpHttpLogRecordExporter(sender)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
