/*
 * Sends messages and exceptions to Logger2 as custom errors, each with an empty attribute map.
 */
package app.monitoring6

import com.quanerex.android.mplay_tv.app.network.exception.NetworkException
import errortracking.Logger2

class ErrorReporter(
    private val errorTracking: Logger2
) {

    fun recordException(message: String, exception: Exception) {
        // A new Throwable carrying the message wraps the original, so the message heads the trace
        // string and the exception shows as its cause.
        errorTracking.recordCustomError(Throwable(message, exception).stackTraceToString(), emptyMap())
    }

    fun log(message: String) {
        errorTracking.recordCustomError(message, emptyMap())
    }

    fun recordThrowable(message: String, exception: Throwable) {
        errorTracking.recordCustomError(Throwable(message, exception).stackTraceToString(), emptyMap())
    }

    /**
     * Only DefaultNetworkException is reported; other NetworkException kinds are dropped.
     */
    fun recordNetworkException(message: String, exception: NetworkException) {
        if (exception is NetworkException.DefaultNetworkException) {
            recordException(message, exception)
        }
    }
}
