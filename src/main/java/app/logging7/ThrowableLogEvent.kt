/*
 * Pairs a throwable with a message as a LogEvent2 value.
 */
package app.logging7

data class ThrowableLogEvent(
    val throwable: Throwable,
    val message: String,
) : LogEvent2
