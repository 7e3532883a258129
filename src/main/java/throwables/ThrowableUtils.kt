package throwables

/**
 * Text of a throwable for log lines: its stack trace.
 */
object ThrowableUtils {
    fun describe(error: Throwable): String = error.stackTraceToString()
}
