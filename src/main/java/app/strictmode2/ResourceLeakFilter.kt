/*
 * Matches log entries that contain the unreleased-resource sentence word for word as a substring.
 */
package app.strictmode2

import app.logging.LogEntry

class ResourceLeakFilter : LogFilter {
    override fun matches(log: LogEntry): Boolean {
        val msg = log.message()
        return msg.contains("A resource was acquired at attached stack trace but never released.")
    }
}
