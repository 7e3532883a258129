package app.monitoring.otel

import app.monitoring5.MonitoringUtils
import app.exporter.ExporterConfig
import app.monitoring4.AppMonitoringFeatureCheck
import com.quanerex.android.app_monitoring.setup.infra.featureEnabler.AppMonitoringFlags
import io.opentelemetry.context.Context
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
     * Built lazily on first use, so the batch flag is read only when the first span ends, not at
     * construction.
     */
    private val exporterDelegate = lazy { createSpanExporter(createConfig(config)) }

    val exporter: SpanProcessor by exporterDelegate

    /**
     * Only span ends are forwarded; start is a no-op, matching isStartRequired returning false.
     */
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

    private fun createConfig(config: ExporterConfig): KF.a_2 =
        KF.a_2.b().apply {
            d(
                MonitoringUtils.buildEndpoint(config.host, config.port, config.path)
            )
            // Request timeout is taken as seconds.
            e(config.requestTimeout.toLong(), TimeUnit.SECONDS)
            c(config.compressionType)
            // Every configured header is added, including the API key header used for
            // authentication.
            config.headers.forEach { (key, value) -> a(key, value) }
        }.build()

    private fun createSpanExporter(otlpConfig: KF.a_2) =
        if (batchEnabled.isEnabled()) {
            // Queue size, exporter timeout, schedule delay and batch size all come from the
            // config, timeouts in seconds.
            BatchSpanProcessor.builder(otlpConfig)
                .d(config.maxQueueSize)
                .b(config.exporterTimeout.toLong(), TimeUnit.SECONDS)
                .e(config.scheduleDelay.toLong(), TimeUnit.SECONDS)
                .c(config.maxExporterBatchSize)
                .build()
        } else {
            SimpleSpanProcessor.create(otlpConfig)
        }
}
