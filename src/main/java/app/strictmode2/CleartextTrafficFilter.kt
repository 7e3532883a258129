/*
 * Matches log entries about refused cleartext HTTP. find searches anywhere in the message, so
 * either pattern may sit mid-text.
 */
package app.strictmode2

import app.logging.LogEntry

class CleartextTrafficFilter : LogFilter {
    private val patterns = listOf(
            Regex("Cleartext HTTP traffic to (.*) not permitted"),
            Regex("CLEARTEXT communication not supported:")
    )

    override fun matches(log: LogEntry): Boolean {
        val msg = log.message()
        return patterns.any { it.find(msg) != null }
    }
}
