/*
 * Stand-in for the OTLP/HTTP exporters (opentelemetry-exporter-otlp), which the registry serves
 * only at versions newer than the OpenTelemetry SDK the app is built with: the records go out as
 * one JSON document per export, POSTed to the endpoint with the configured headers.
 */
package io.opentelemetry.exporter.otlp.http

import io.opentelemetry.api.common.Attributes
import io.opentelemetry.sdk.common.CompletableResultCode
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.TimeUnit

/** The settings every OTLP/HTTP exporter builder takes, and the POST that sends an export. */
open class OtlpHttpSender {
    var endpoint: String = ""
    var timeoutMillis: Long = 10_000
    val headers = LinkedHashMap<String, String>()

    fun timeout(value: Long, unit: TimeUnit) { timeoutMillis = unit.toMillis(value) }

    fun post(key: String, items: List<JSONObject>): CompletableResultCode {
        if (items.isEmpty()) return CompletableResultCode.ofSuccess()
        return try {
            val connection = URL(endpoint).openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.connectTimeout = timeoutMillis.toInt()
            connection.readTimeout = timeoutMillis.toInt()
            connection.setRequestProperty("Content-Type", "application/json")
            headers.forEach { (name, value) -> connection.setRequestProperty(name, value) }
            val body = JSONObject().put(key, items).toString().toByteArray()
            connection.outputStream.use { it.write(body) }
            val code = connection.responseCode
            connection.disconnect()
            if (code in 200..299) CompletableResultCode.ofSuccess() else CompletableResultCode.ofFailure()
        } catch (e: Exception) {
            CompletableResultCode.ofFailure()
        }
    }

    companion object {
        fun attributes(attributes: Attributes): JSONObject =
            JSONObject().apply { attributes.forEach { key, value -> put(key.key, value.toString()) } }
    }
}
