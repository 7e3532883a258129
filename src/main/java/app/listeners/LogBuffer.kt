/*
 * Collects log events in a lazily created concurrent queue, and getListeners hands out that same
 * live queue.
 */
package app.listeners

import java.util.concurrent.ConcurrentLinkedQueue

class LogBuffer : QueueListenerRegistry {
  private val queue by lazy { ConcurrentLinkedQueue<LogEvent>() }

  override fun getListeners(): ConcurrentLinkedQueue<LogEvent> = queue

  override fun addListener(log: LogEvent) { getListeners().add(log) }
}
