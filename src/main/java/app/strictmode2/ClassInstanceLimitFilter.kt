/*
 * Matches log entries whose message contains StrictMode.setClassInstanceLimit as a plain
 * substring.
 */
package app.strictmode2

import app.logging.LogEntry

class ClassInstanceLimitFilter : LogFilter {
    override fun matches(log: LogEntry): Boolean {
        val msg = log.message()
        return msg.contains("StrictMode.setClassInstanceLimit")
    }
}
