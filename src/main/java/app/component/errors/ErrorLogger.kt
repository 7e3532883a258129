package app.component.errors

import app.bridge.invoke.WebkitComponentLogger
import interceptor.ErrorListener
import app.webkit.errors.WebViewError
import com.quanerex.android.mivitra.component.errors.WebErrorInfo

/**
 * Logger implementation for errors.
 *
 * @param config Component logger configuration.
 */
class ErrorLogger(private val config: WebkitComponentLogger) : ErrorListener {

    /**
     * Handles an incoming web error and logs it with the configured sink.
     *
     * @param error Web error information.
     */
    override fun onError(error: WebErrorInfo) {
        // The message is the error type followed by the URL.
        val message = "${error.getErrorType()}: ${error.getUrl()}"
        // WebView errors from subframes are logged at debug level; main-frame and all other errors
        // are logged as warnings.
        if (error is WebViewError && !error.isMainFrame()) {
            // Skipped entirely when the config has no log sink.
            config.getLogSink()?.debug("Received error from the url ${error.getDescription()}. $message")
        } else {
            config.getLogSink()?.warning(message)
        }
    }
}
