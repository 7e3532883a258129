/*
 * Ignores the event's contents and only prints its fixed label.
 */
package app.listeners

internal class NoopLogger : ListenerRegistry {
  private val label = "NoopLog"

  override fun addListener(log: LogEvent) {
    print(label)
  }
}
