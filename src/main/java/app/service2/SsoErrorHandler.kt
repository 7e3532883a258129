/*
 * Turns a failure to start a sign-on service into a debug log message, with the text chosen by
 * exception type and platform level.
 */
package app.service2

import android.app.BackgroundServiceStartNotAllowedException
import android.os.Build
import com.quanerex.android.commons.logging.Log

class SsoErrorHandler {

    /**
     * Holds only the latest message. Each call overwrites it before logging, so an earlier
     * failure's text is never logged again.
     */
    private var errorMessage: String? = null

    private fun errorMessageFor(exception: Exception): String {
        // From Android 12 on, the foreground check runs first, so an exception it accepts gets the
        // foreground text even if it is also a background-start exception.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            when {
                ForegroundServiceUtils.isForegroundServiceException(exception) ->
                    "SSO foreground service is restricted to start for background restriction."

                exception is BackgroundServiceStartNotAllowedException ->
                    "SSO background service is restricted to start, application is in a state where the service can not be started."

                else ->
                    exception.message ?: DEFAULT_ERROR_MESSAGE
            }
        } else {
            // Before Android 12, SecurityException and IllegalStateException get fixed texts. Any
            // other exception uses its own message, or the default text when that message is null.
            when (exception) {
                is SecurityException ->
                    "SSO Foreground service Caller does not have permission to access the service or service can not be found"

                is IllegalStateException ->
                    "SSO background service is restricted to start, application is in a state where the service can not be started."

                else ->
                    exception.message ?: DEFAULT_ERROR_MESSAGE
            }
        }
    }

    private fun logError() {
        errorMessage?.let { Log.debug(this, it) }
    }

    fun handleException(exception: Exception) {
        errorMessage = errorMessageFor(exception)
        logError()
    }

    companion object {
        private const val DEFAULT_ERROR_MESSAGE = "Error executing Single Sign On services"
    }
}
