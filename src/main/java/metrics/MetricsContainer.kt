/*
 * Passes each tracked metric to every added service. While no service is added, metrics are queued
 * so that a later processCache can replay them. The services list and the nullable buffer are the
 * shared state. After clearCache sets the buffer to null, a metric tracked with no service only
 * prints.
 */
package metrics

import cache.CacheProcessor
import safe.runSafely
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Proxy to the added metrics services; until one is added, metrics wait in a buffer, and without
 * a buffer they are dropped.
 */
class MetricsContainer(
    private val services: CopyOnWriteArrayList<MetricsSignal> = CopyOnWriteArrayList(),
    private var buffer: ConcurrentLinkedQueue<Triple<String, Long, Map<String, Any>?>>? = ConcurrentLinkedQueue()
) : MetricsSignal, CacheProcessor {

    override fun track(name: String, value: Long, map: Map<String, Any>?) {
        when {
            services.isNotEmpty() -> services.forEach { it.track(name, value, map) }
            buffer != null -> runSafely { buffer?.add(Triple(name, value, map)) }
            else -> print("NoopMetrics track()")
        }
    }

    fun addService(metrics: MetricsSignal) {
        services.add(metrics)
    }

    override suspend fun processCache() {
        val queued = buffer ?: return
        if (services.isEmpty()) return
        // Replaying does not empty the queue, so each call of processCache sends every buffered
        // metric again; only clearCache drops them.
        queued.forEach { (name, value, map) -> services.forEach { it.track(name, value, map) } }
    }

    override suspend fun clearCache() {
        buffer = null
    }
}
