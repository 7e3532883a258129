/*
 * Stand-in for opentelemetry-exporter-otlp's metric exporter (not served at the SDK's version):
 * each export POSTs the metrics' points as JSON to the endpoint.
 */
package io.opentelemetry.exporter.otlp.http.metrics

import io.opentelemetry.exporter.otlp.http.OtlpHttpSender
import io.opentelemetry.sdk.common.CompletableResultCode
import io.opentelemetry.sdk.metrics.InstrumentType
import io.opentelemetry.sdk.metrics.data.AggregationTemporality
import io.opentelemetry.sdk.metrics.data.DoublePointData
import io.opentelemetry.sdk.metrics.data.HistogramPointData
import io.opentelemetry.sdk.metrics.data.LongPointData
import io.opentelemetry.sdk.metrics.data.MetricData
import io.opentelemetry.sdk.metrics.export.AggregationTemporalitySelector
import io.opentelemetry.sdk.metrics.export.MetricExporter
import org.json.JSONObject
import java.util.concurrent.TimeUnit

class OtlpHttpMetricExporter private constructor(
    private val sender: OtlpHttpSender,
    private val temporalitySelector: AggregationTemporalitySelector
) : MetricExporter {

    override fun export(metrics: Collection<MetricData>): CompletableResultCode =
        sender.post("metrics", metrics.flatMap { metric ->
            metric.data.points.map { point ->
                val value: Any = when (point) {
                    is LongPointData -> point.value
                    is DoublePointData -> point.value
                    is HistogramPointData -> point.sum
                    else -> point.toString()
                }
                JSONObject()
                    .put("name", metric.name)
                    .put("type", metric.type.name)
                    .put("value", value)
                    .put("attributes", OtlpHttpSender.attributes(point.attributes))
                    .put("resource", OtlpHttpSender.attributes(metric.resource.attributes))
            }
        })

    override fun getAggregationTemporality(instrumentType: InstrumentType): AggregationTemporality =
        temporalitySelector.getAggregationTemporality(instrumentType)

    override fun flush(): CompletableResultCode = CompletableResultCode.ofSuccess()

    override fun shutdown(): CompletableResultCode = CompletableResultCode.ofSuccess()

    class Builder internal constructor() {
        private val sender = OtlpHttpSender()
        private var temporalitySelector = AggregationTemporalitySelector.alwaysCumulative()
        fun setEndpoint(endpoint: String) = apply { sender.endpoint = endpoint }
        fun setTimeout(timeout: Long, unit: TimeUnit) = apply { sender.timeout(timeout, unit) }
        fun setCompression(method: String) = this
        fun addHeader(key: String, value: String) = apply { sender.headers[key] = value }
        fun setAggregationTemporalitySelector(selector: AggregationTemporalitySelector) =
            apply { temporalitySelector = selector }
        fun build() = OtlpHttpMetricExporter(sender, temporalitySelector)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
