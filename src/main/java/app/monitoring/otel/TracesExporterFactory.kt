/*
 * Builds the trace exporter list: a single BatchingSpanExporter aimed at a fixed OTLP host on port
 * 443 with path v1/traces. It carries an os header and an api-key header.
 */
package app.monitoring.otel

import app.credentials.CredentialStore
import app.exporter.ExporterConfig
import app.otel.credentials.OtelNewRelicCredentials

internal object TracesExporterFactory {

    private fun createExporterForApiKey(apiKey: String): BatchingSpanExporter {
        val exporterConfig = ExporterConfig(
            host = "https://otlp.nr-data.net",
            port = "443",
            path = "v1/traces",
            headers = mapOf(
                "os" to "android",
                "api-key" to apiKey
            )
        )
        return BatchingSpanExporter(exporterConfig)
    }

    fun getExporters(credentials: CredentialStore): List<BatchingSpanExporter> {
        // A missing credential falls back to a default-constructed one, so exactly one exporter is
        // always returned.
        val otelNewRelicCredentials = credentials.findCredential<OtelNewRelicCredentials>()
            ?: OtelNewRelicCredentials()

        return listOf(createExporterForApiKey(otelNewRelicCredentials.token))
    }
}
