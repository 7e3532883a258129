/*
 * Helpers that log WebView lifecycle events in the LIFE_CYCLE category through a single
 * WebkitLogger built for the CORE module, with fixed message texts.
 */
package webkit.logging

import com.quanerex.android.mivitra.utils.logger.webkitlogger.properties.WebkitLogCategory
import com.quanerex.android.mivitra.utils.logger.webkitlogger.properties.WebkitLogLevel
import com.quanerex.android.mivitra.utils.logger.webkitlogger.properties.WebkitLogModule
import logging.WebkitLogger

object WebkitLoadLogger {
    /**
     * Shared by every helper, so every line here carries the CORE module.
     */
    private val logger = WebkitLogger(WebkitLogModule.CORE)

    fun logLoading(url: String) {
        logger.log(
            WebkitLogLevel.VERBOSE,
            WebkitLogCategory.LIFE_CYCLE,
            String.format("Loading the webview with the URL: %s", url)
        )
    }

    fun logVisualStateError() {
        logger.log(
            WebkitLogLevel.ERROR,
            WebkitLogCategory.LIFE_CYCLE,
            "Failed to post the webview visual state callback"
        )
    }

    fun logStart() {
        logger.log(
            WebkitLogLevel.VERBOSE,
            WebkitLogCategory.LIFE_CYCLE,
            "Starting the WebView"
        )
    }

    fun logStartError(error: String?) {
        // String.format renders a null error as "null", giving "Failed to start the WebView:
        // null".
        logger.log(
            WebkitLogLevel.ERROR,
            WebkitLogCategory.LIFE_CYCLE,
            String.format("Failed to start the WebView: %s", error)
        )
    }
}
