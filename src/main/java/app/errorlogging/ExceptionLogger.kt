package app.errorlogging

/**
 * Logs an exception under its caller's tag. Written from its implementation
 * (app.logging2.TrackableExceptionLogger) and its callers (the trace repository and batch executor).
 */
interface ExceptionLogger {
    fun logException(tag: String, ex: Throwable)
}
