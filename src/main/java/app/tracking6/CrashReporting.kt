package app.tracking6

import app.brivilix.CrashReporter
import com.quanerex.android.commons.brivilix.TrackableException

/**
 * Extension function for [CrashReporter.recordException] of type [TrackableException].
 */
fun TrackableException.report() {
    // Forwards to the shared crash reporter without modifying the exception.
    CrashReporter.recordException(this)
}

/**
 * Extension function to create a new [TrackableException] instance and report it to [CrashReporter].
 */
fun String.reportException(exception: Exception) {
    // The receiver string becomes the message and the given exception the cause, keeping the
    // original stack trace.
    this.createTrackableExceptionWithCause(exception).report()
}

/**
 * Extension function to create a new [TrackableException] instance.
 */
fun String.createTrackableException(): TrackableException {
    // No cause is attached, so the stack trace starts at this call.
    return TrackableException(this)
}

fun String.createTrackableExceptionWithCause(exception: Exception): TrackableException {
    return TrackableException(this, exception)
}
