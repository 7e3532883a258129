/*
 * Builds Datadog OTLP metric exporters from stored credentials: createExporters looks up
 * OtelDatadogCredentials, uses a default-constructed instance when none is stored, and puts its
 * token into one exporter aimed at the Datadog metrics intake.
 */
package metrics.datadog

import app.credentials.CredentialStore
import app.exporter.ExporterConfig
import app.otel.credentials.OtelDatadogCredentials

internal object DatadogExporterFactory {
    private fun createExporter(token: String): DatadogMetricsExporter {
        // The token is sent as the dd-api-key header, and the other two headers are fixed values.
        val headers = mapOf(
            "dd-protocol" to "otlp",
            "dd-api-key" to token,
            "dd-otlp-source" to "US1"
        )
        return DatadogMetricsExporter(
            ExporterConfig(
                host = "https://api.datadoghq.com",
                path = "api/intake/otlp/v1/metrics",
                headers = headers
            )
        )
    }

    fun createExporters(
        credentials: CredentialStore
    ): List<DatadogMetricsExporter> {
        val defaultCredentials = credentials
            .findCredential(OtelDatadogCredentials::class.java) ?: OtelDatadogCredentials()

        // The returned list always holds exactly one exporter.
        return listOf(
            createExporter(
                token = defaultCredentials.token,
            )
        )

    }
}
