/*
 * Exports ended spans over OTLP/HTTP through either a batching or a span-by-span SDK processor,
 * chosen by a feature flag. The endpoint, timeout, compression and headers come from an
 * ExporterConfig. Only onEnd is forwarded, and starts are ignored. The processor is built lazily
 * on the first ended span. Until then, shutdown and forceFlush report success without building it.
 */
package app.monitoring.otel

import app.monitoring5.MonitoringUtils
import app.exporter.ExporterConfig
import app.monitoring4.AppMonitoringFeatureCheck
import com.quanerex.android.app_monitoring.setup.infra.featureEnabler.AppMonitoringFlags
import io.opentelemetry.context.Context
import io.opentelemetry.sdk.common.CompletableResultCode
import io.opentelemetry.exporter.otlp.http.trace.OtlpHttpSpanExporter
import io.opentelemetry.sdk.trace.ReadWriteSpan
import io.opentelemetry.sdk.trace.ReadableSpan
import io.opentelemetry.sdk.trace.SpanProcessor
import io.opentelemetry.sdk.trace.export.BatchSpanProcessor
import io.opentelemetry.sdk.trace.export.SimpleSpanProcessor
import java.util.concurrent.TimeUnit

internal class BatchingSpanExporter(private val config: ExporterConfig) : SpanProcessor {

    private val batchEnabled =
        AppMonitoringFeatureCheck(AppMonitoringFlags.OTEL_TRACES_BATCH_ENABLED)

    /**
     * Kept as a Lazy object, not only as a delegate, so shutdown and forceFlush can call
     * isInitialized without triggering creation.
     */
    private val exporterDelegate = lazy { createSpanExporter(createConfig(config)) }

    val exporter: SpanProcessor by exporterDelegate

    override fun onEnd(span: ReadableSpan) = exporter.onEnd(span)

    override fun onStart(
        parentContext: Context,
        span: ReadWriteSpan
    ) = Unit

    override fun isEndRequired(): Boolean {
        return true
    }

    override fun isStartRequired(): Boolean {
        return false
    }

    override fun shutdown(): CompletableResultCode =
        if (exporterDelegate.isInitialized()) exporter.shutdown() else CompletableResultCode.ofSuccess()

    override fun forceFlush(): CompletableResultCode =
        if (exporterDelegate.isInitialized()) exporter.forceFlush() else CompletableResultCode.ofSuccess()

    private fun createConfig(config: ExporterConfig): OtlpHttpSpanExporter =
        OtlpHttpSpanExporter.builder().apply {
            setEndpoint(
                MonitoringUtils.buildEndpoint(config.host, config.port, config.path)
            )
            setTimeout(config.requestTimeout.toLong(), TimeUnit.SECONDS)
            setCompression(config.compressionType)
            // Each configured header, such as the api-key, is sent with every export request.
            config.headers.forEach { (key, value) -> addHeader(key, value) }
        }.build()

    private fun createSpanExporter(otlpConfig: OtlpHttpSpanExporter) =
        if (batchEnabled.isEnabled()) {
            BatchSpanProcessor.builder(otlpConfig)
                .setMaxQueueSize(config.maxQueueSize)
                .setExporterTimeout(config.exporterTimeout.toLong(), TimeUnit.SECONDS)
                .setScheduleDelay(config.scheduleDelay.toLong(), TimeUnit.SECONDS)
                .setMaxExportBatchSize(config.maxExporterBatchSize)
                .build()
        } else {
            // Without batching, each span is exported as soon as it ends, with no queue.
            SimpleSpanProcessor.create(otlpConfig)
        }
}
