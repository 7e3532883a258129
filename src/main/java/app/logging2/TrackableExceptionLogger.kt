/*
 * Reports an exception to the crash reporter, wrapped with the message "tag: original message" and
 * keeping the original as its cause.
 */
package app.logging2

import app.brivilix.CrashReporter
import app.errorlogging.ExceptionLogger
import com.quanerex.android.commons.brivilix.TrackableException

internal class TrackableExceptionLogger : ExceptionLogger {
    override fun logException(tag: String, ex: Throwable) {
        CrashReporter.recordException(
            TrackableException("$tag: ${ex.message}", ex)
        )
    }
}
