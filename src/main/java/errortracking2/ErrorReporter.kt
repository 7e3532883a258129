/*
 * Sends an exception with extra string data to CrashReporter.
 */
package errortracking2

import app.brivilix.CrashReporter
import com.quanerex.android.commons.brivilix.TrackableException

class ErrorReporter {
    fun reportException(message: String, extras: Map<String, Any>, exception: Exception) {
        // Converts every extra value with toString and wraps the exception with the message.
        CrashReporter.recordExceptionWithData(extras.mapValues { it.value.toString() }, TrackableException(message, exception))
    }
}
