/*
 * Forwards log records to an OTLP-over-HTTP exporter built from an ExporterConfig, wrapped in
 * either a batching or a per-record processor. On first use, the lazy logger builds the HTTP
 * exporter from the config's endpoint parts, timeout, compression and headers, then picks the
 * processor by a feature flag. Emit, flush and shutdown calls all go to that one processor, so
 * their order is the order the processor sees.
 */
package datadog

import app.exporter.ExporterConfig
import app.monitoring4.AppMonitoringFeatureCheck
import app.monitoring5.MonitoringUtils

import com.quanerex.android.app_monitoring.setup.infra.featureEnabler.AppMonitoringFlags

import io.opentelemetry.context.Context
import io.opentelemetry.sdk.common.CompletableResultCode

import io.opentelemetry.exporter.otlp.http.logs.OtlpHttpLogRecordExporter
import io.opentelemetry.sdk.logs.export.BatchLogRecordProcessor
import io.opentelemetry.sdk.logs.export.SimpleLogRecordProcessor
import io.opentelemetry.sdk.logs.LogRecordProcessor
import io.opentelemetry.sdk.logs.ReadWriteLogRecord

import java.util.concurrent.TimeUnit

class DatadogLogExporter(
    private val config: ExporterConfig
) : LogRecordProcessor {

    /**
     * Checked only once, when the logger is built, so changing the flag later does not swap the
     * processor already created.
     */
    private val batchFlag = AppMonitoringFeatureCheck(AppMonitoringFlags.OTEL_LOGS_BATCH_ENABLED)
    /**
     * Built by whichever of onEmit, shutdown or forceFlush is called first; a shutdown with no
     * prior emit still builds the exporter, then shuts it down.
     */
    private val logger by lazy { createLogger(this) }

    override fun onEmit(context: Context, logRecord: ReadWriteLogRecord) {
        logger.onEmit(context, logRecord)
    }

    override fun shutdown(): CompletableResultCode = logger.shutdown()

    override fun forceFlush(): CompletableResultCode = logger.forceFlush()

    private fun buildExporterConfig(exporterConfig: ExporterConfig): OtlpHttpLogRecordExporter = OtlpHttpLogRecordExporter
        .builder()
        .also { config ->
            config.setEndpoint(
                MonitoringUtils.buildEndpoint(
                    exporterConfig.host,
                    exporterConfig.port,
                    exporterConfig.path
                )
            )
            // Seconds are the unit here, as for the batch exporter timeout and schedule delay
            // below.
            config.setTimeout(
                exporterConfig.requestTimeout,
                TimeUnit.SECONDS
            )
            config.setCompression(exporterConfig.compressionType)
            // Every config header goes on every request; the Datadog provider passes its protocol
            // and API key this way.
            exporterConfig.headers.forEach { (key, value) -> config.addHeader(key, value) }
        }
        .build()

    /**
     * Called only from the lazy initializer, with this instance passed in.
     */
    private fun createLogger(exporter: DatadogLogExporter): LogRecordProcessor {
        val config = exporter.buildExporterConfig(exporter.config)
        return exporter.createExporter(config)
    }

    // Batches records when the flag is on, otherwise exports each record as it is emitted
    private fun createExporter(exporter: OtlpHttpLogRecordExporter): LogRecordProcessor = if (batchFlag.isEnabled()) {
        BatchLogRecordProcessor.builder(exporter)
            .setMaxQueueSize(config.maxQueueSize)
            .setExporterTimeout(config.exporterTimeout, TimeUnit.SECONDS)
            .setScheduleDelay(config.scheduleDelay, TimeUnit.SECONDS)
            .setMaxExportBatchSize(config.maxExporterBatchSize)
            .build()
    } else {
        SimpleLogRecordProcessor.create(exporter)
    }
}
