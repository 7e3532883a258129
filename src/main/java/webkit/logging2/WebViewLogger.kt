/*
 * A single shared object that turns webview lifecycle, bridge, request, navigation, prefetch and
 * configuration events into WebkitLogger calls under the COMPONENT module. Each method picks a
 * fixed level, category and message. The request, navigation and info methods also pass the
 * caller's parameter map through unchanged. The methods are independent and hold no state besides
 * the one logger.
 */
package webkit.logging2

import com.quanerex.android.mivitra.component.errors.WebErrorInfo
import com.quanerex.android.mivitra.utils.logger.webkitlogger.properties.WebkitLogCategory
import com.quanerex.android.mivitra.utils.logger.webkitlogger.properties.WebkitLogLevel
import com.quanerex.android.mivitra.utils.logger.webkitlogger.properties.WebkitLogModule
import logging.WebkitLogger

object WebViewLogger {

    /**
     * Created once when the object is first accessed, and shared by every method.
     */
    private val logger : WebkitLogger = WebkitLogger(WebkitLogModule.COMPONENT)

    fun logBridgeConnected() {
        logger.log(WebkitLogLevel.SUCCESS, WebkitLogCategory.BRIDGE_EVENT,
            "Bridge JS connected."
        )
    }

    fun logBridgeTimeout() {
        logger.log(WebkitLogLevel.ERROR, WebkitLogCategory.BRIDGE_EVENT,
            "Bridge JS connection timeout."
        )
    }

    /**
     * Logged at SUCCESS like logRequestSuccessful, so a received request and a successful one
     * share a level and differ only in the message.
     */
    fun logRequestReceived(params: Map<String, Any?>) {
        logger.log(WebkitLogLevel.SUCCESS, WebkitLogCategory.COMMAND_EXECUTION,
            "Request received:", params
        )
    }

    fun logRequestFailed(params: Map<String, Any?>) {
        logger.log(WebkitLogLevel.ERROR, WebkitLogCategory.COMMAND_EXECUTION,
            "Request failed:", params
        )
    }

    fun logRequestSuccessful(params: Map<String, Any?>) {
        logger.log(WebkitLogLevel.SUCCESS, WebkitLogCategory.COMMAND_EXECUTION,
            "Request successful:", params
        )
    }

    /**
     * A null errorInfo or null url is formatted as the text null, so the line is still written.
     */
    fun logWebViewError(errorInfo: WebErrorInfo?) {
        logger.log(WebkitLogLevel.ERROR, WebkitLogCategory.LIFE_CYCLE,
            String.format("WebView loaded with an error: %s.", errorInfo?.url)
        )
    }

    fun logLoadStarted(url: String?) {
        var logUrl: String? = url
        // Null and empty URLs both log the placeholder text instead of a blank.
        if (logUrl.isNullOrEmpty()) {
            logUrl = "Empty or null URL."
        }
        logger.log(
            WebkitLogLevel.VERBOSE, WebkitLogCategory.LIFE_CYCLE,
            String.format("WebView load started: %s.", logUrl)
        )
    }

    fun logLoadSuccess() {
        logger.log(WebkitLogLevel.SUCCESS, WebkitLogCategory.LIFE_CYCLE, "WebView loaded successfully.")
    }

    /**
     * The type is inserted verbatim into the message, and params go to the logger as its extra
     * argument.
     */
    fun logNavigationError(type: String, params: Map<String, Any?>) {
        logger.log(WebkitLogLevel.ERROR, WebkitLogCategory.NAVIGATION,
            "An error occurred while navigating to an: $type", params
        )
    }

    fun logNavigating(type: String, params: Map<String, Any?>) {
        logger.log(WebkitLogLevel.VERBOSE, WebkitLogCategory.NAVIGATION, "Navigating to a $type", params
        )
    }

    fun logPrefetchUnavailable() {
        logger.log(WebkitLogLevel.VERBOSE, WebkitLogCategory.PREFETCH,
            "LocalStorage Prefetch: info can't be obtained from local storage"
        )
    }

    /**
     * The flag only selects the message wording; both branches log at VERBOSE under NAVIGATION.
     */
    fun logInterceptedNavigation(url: String, isFromServerDecision: Boolean) {
        if (isFromServerDecision) {
            logger.log(WebkitLogLevel.VERBOSE, WebkitLogCategory.NAVIGATION,
                String.format("Intercepting navigation from Web Server: %s.", url)
            )
        } else {
            logger.log(WebkitLogLevel.VERBOSE, WebkitLogCategory.NAVIGATION,
                String.format( "Intercepting navigation from client side (href, location, etc.): %s.", url)
            )
        }
    }

    fun logWebViewInfo(params: Map<String, Any?>) {
        logger.log(WebkitLogLevel.VERBOSE, WebkitLogCategory.CONFIGURATION,
            "Webview info:", params
        )
    }

    /**
     * Logs load completion at VERBOSE, separately from logLoadSuccess, which logs at SUCCESS.
     */
    fun logLoadCompleted() {
        logger.log(WebkitLogLevel.VERBOSE, WebkitLogCategory.LIFE_CYCLE,
            "WebView load completed and view will be drawn at the next frame."
        )
    }
}
