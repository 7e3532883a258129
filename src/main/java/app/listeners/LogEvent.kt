/*
 * Holds one log record: a severity, a message, an optional throwable and an attribute map. Each of
 * the four constructors covers one combination and fills the omitted parts with null or an empty
 * map.
 */
package app.listeners

import com.quanerex.android.app_monitoring.core.services.logs.LogSeverityLevel

class LogEvent {
  val severity: LogSeverityLevel
  val message: String
  val throwable: Throwable?
  val attributes: Map<String, Any?>

  constructor(severity: LogSeverityLevel, message: String) {
    this.severity = severity
    this.message = message
    this.throwable = null
    this.attributes = emptyMap()
  }

  constructor(severity: LogSeverityLevel, message: String, throwable: Throwable) {
    this.severity = severity
    this.message = message
    this.throwable = throwable
    this.attributes = emptyMap()
  }

  /**
   * The caller's map reference is stored as given, so later changes to a mutable map passed here
   * show through attributes.
   */
  constructor(severity: LogSeverityLevel, message: String, attributes: Map<String, Any?>) {
    this.severity = severity
    this.message = message
    this.throwable = null
    this.attributes = attributes
  }

  constructor(severity: LogSeverityLevel, message: String, throwable: Throwable, attributes: Map<String, Any?>) {
    this.severity = severity
    this.message = message
    this.throwable = throwable
    this.attributes = attributes
  }
}
