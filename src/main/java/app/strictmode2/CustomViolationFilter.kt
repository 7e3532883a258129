/*
 * Matches messages containing the StrictModeCustomViolation class name; the escaped dollar is a
 * literal character.
 */
package app.strictmode2

import app.logging.LogEntry

class CustomViolationFilter : LogFilter {
    override fun matches(log: LogEntry): Boolean {
        val msg = log.message()
        return msg.contains("StrictMode\$StrictModeCustomViolation")
    }
}
