/*
 * Builds Datadog log exporters that send OTLP logs to the Datadog HTTP logs intake, with the API
 * key set as a request header.
 */
package datadog

import app.credentials.CredentialStore
import app.exporter.ExporterConfig
import app.otel.credentials.OtelDatadogCredentials

object DatadogLogProvider {

    fun createExporter(token: String): DatadogLogExporter {
        val headers = mapOf(
            "dd-protocol" to "otlp",
            "dd-api-key" to token
        )
        // Port, timeouts, compression and queue settings come from ExporterConfig's defaults.
        val config = ExporterConfig(
            host = "https://http-intake.logs.datadoghq.com",
            path = "api/v2/logs",
            headers = headers
        )
        return DatadogLogExporter(config)
    }

    /**
     * If no credential is stored, a default OtelDatadogCredentials supplies the token, so the list
     * always holds exactly one exporter.
     */
    fun getLoggers(credentials: CredentialStore): List<DatadogLogExporter> = listOf(
        createExporter(
                (credentials.findCredential(OtelDatadogCredentials::class.java)
                    ?: OtelDatadogCredentials()).token
            )
    )
}
