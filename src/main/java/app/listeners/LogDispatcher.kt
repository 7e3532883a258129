package app.listeners

import safe.runSafely
import cache.CacheProcessor
import java.util.concurrent.CopyOnWriteArrayList

class LogDispatcher(
  private val services: CopyOnWriteArrayList<ListenerRegistry> = CopyOnWriteArrayList(),
  private var buffer: QueueListenerRegistry? = LogBuffer()
) : ListenerRegistry, CacheProcessor {
  private val fallbackLog by lazy { NoopLogger() }

  private fun hasBuffer(): Boolean = buffer != null

  // Logs are buffered until services are registered; without a buffer they go to the no-op logger
  override fun addListener(log: LogEvent) {
    // Once any service is registered, logs bypass the buffer entirely.
    if (services.isNotEmpty()) dispatchToServices(log)
    else if (hasBuffer()) runSafely { buffer?.addListener(log) }
    else fallbackLog.addListener(log)
  }

  fun addService(logs: ListenerRegistry) { services.add(logs) }

  // Replays the buffered logs to the registered services
  override suspend fun processCache() {
    // Copied to a local so the null check still holds if clearCache runs during a flush.
    val queued = buffer
    val ready = queued != null && services.isNotEmpty()
    if (ready) {
      // Flushing leaves the queued logs in the buffer; a second processCache sends them again unless
      // clearBuffer runs first.
      queued.getListeners().forEach { dispatchToServices(it) }
    }
  }

  /**
   * After this, logs added with no services go to the no-op logger and are dropped.
   */
  override suspend fun clearCache() { buffer = null }

  private fun dispatchToServices(log: LogEvent) { services.forEach { it.addListener(log) } }
}
