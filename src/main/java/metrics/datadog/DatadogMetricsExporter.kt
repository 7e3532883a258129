/*
 * Presents a PeriodicMetricReader as a MetricReader. Every MetricReader call is passed to a lazily
 * built client, which pushes metrics every 60 seconds through an OTLP HTTP exporter. The endpoint,
 * timeout, compression and headers of that exporter come from the ExporterConfig given to the
 * constructor. The SDK registers the reader first, and the flush and shutdown calls come later.
 */
package metrics.datadog

import io.opentelemetry.exporter.otlp.http.metrics.OtlpHttpMetricExporter
import app.exporter.ExporterConfig
import app.monitoring5.MonitoringUtils
import io.opentelemetry.sdk.common.CompletableResultCode
import io.opentelemetry.sdk.metrics.InstrumentType
import io.opentelemetry.sdk.metrics.data.AggregationTemporality
import io.opentelemetry.sdk.metrics.export.AggregationTemporalitySelector
import io.opentelemetry.sdk.metrics.export.CollectionRegistration
import io.opentelemetry.sdk.metrics.export.MetricReader
import io.opentelemetry.sdk.metrics.export.PeriodicMetricReader
import java.util.concurrent.TimeUnit

class DatadogMetricsExporter(
    private val exporterConfig: ExporterConfig
) : MetricReader
{
    // The client is built on first access. A forceFlush or shutdown that comes before register
    // still builds the client and its exporter first.
    val client: PeriodicMetricReader by lazy {
        PeriodicMetricReader
            .builder(buildExporter(exporterConfig))
            .setInterval(60_000L, TimeUnit.MILLISECONDS)
            .build()
    }

    override fun register(registration: CollectionRegistration) {
        client.register(registration)
    }

    // The temporality comes from the wrapped reader, which takes it from the selector set on the
    // exporter in buildExporter.
    override fun getAggregationTemporality(instrumentType: InstrumentType): AggregationTemporality {
        return client.getAggregationTemporality(instrumentType)
    }

    private fun buildExporter(config: ExporterConfig): OtlpHttpMetricExporter  {
        val builder = OtlpHttpMetricExporter.builder()
        builder.setEndpoint(
            MonitoringUtils.buildEndpoint(
                host = config.host,
                port = config.port,
                path = config.path
            )
        )
        // deltaPreferred asks for delta temporality for counters and histograms and keeps
        // cumulative temporality for up-down counters.
        builder.setAggregationTemporalitySelector(AggregationTemporalitySelector.deltaPreferred())
        // requestTimeout is read as seconds, not milliseconds.
        builder.setTimeout(config.requestTimeout, TimeUnit.SECONDS)
        builder.setCompression(config.compressionType)

        // Each configured header, including the API key set by the factory, is added to every
        // export request.
        config.headers.forEach { (key, value) ->
            builder.addHeader(key, value)
        }

        return builder.build()
    }

    override fun forceFlush(): CompletableResultCode = client.forceFlush()

    override fun shutdown(): CompletableResultCode {
        return client.shutdown()
    }

}
