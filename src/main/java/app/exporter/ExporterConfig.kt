/*
 * Exporter settings. Only host is required; for example, batches default to at most 256 entries
 * from a queue of 1024.
 */
package app.exporter

data class ExporterConfig(
    val host: String,
    val port: String? = null,
    val path: String? = null,
    val requestTimeout: Long = 10,
    val maxQueueSize: Int = 1024,
    val exporterTimeout: Long = 10,
    val maxExporterBatchSize: Int = 256,
    val scheduleDelay: Long = 2,
    val compressionType: String = "gzip",
    val headers: Map<String, String> = mapOf()
)
