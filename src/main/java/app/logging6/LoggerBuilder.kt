/*
 * Keeps a mutable logger config together with a set of log-level and appender registrations.
 */
package app.logging6

import app.logging5.WebkitLoggerConfig

internal class LoggerBuilder(
    var config: WebkitLoggerConfig,
) {

    internal val appenderWrappers = mutableSetOf<AppenderWrapper>()

    fun addAppender(logLevel: List<LogLevel>, appender: WebLogger) = apply {
        // Since AppenderWrapper is a data class held in a set, adding the same levels and appender
        // pair twice keeps a single entry.
        appenderWrappers += AppenderWrapper(logLevel, appender)
    }
}
