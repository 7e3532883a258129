package app.logging6

/**
 * Wrapper de um [WebLogger] e seus respectivos [LogLevel]s.
 */
internal data class AppenderWrapper(
    val levels: List<LogLevel>,
    val appender: WebLogger
)
