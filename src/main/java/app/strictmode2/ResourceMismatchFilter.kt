/*
 * Matches messages where StrictMode appears anywhere before ResourceMismatchViolation. A find by
 * either regex is enough, and the message need not match whole.
 */
package app.strictmode2

import app.logging.LogEntry

class ResourceMismatchFilter : LogFilter {

    private val patterns = listOf(
            Regex("StrictMode(.*)StrictModeResourceMismatchViolation"),
            Regex("StrictMode(.*)ResourceMismatchViolation")
    )

    override fun matches(log: LogEntry): Boolean {
        val msg = log.message()
        return patterns.any { it.find(msg) != null }
    }


}
