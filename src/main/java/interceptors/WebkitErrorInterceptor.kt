/*
 * Logs WebView load errors and never marks them handled. HTTP errors go to logHttpError at debug
 * level, and every other WebkitErrorInfo goes to logError as a warning.
 */
package interceptors

import app.logging5.Logger
import app.web.intercept.Processor
import app.web.intercept.errors.WebkitErrorInfo
import com.quanerex.android.mivitra.core.interceptors.InterceptionResult

class WebkitErrorInterceptor(val webkitLogger: Logger) : Processor {
    override suspend fun process(value: WebkitErrorInfo): InterceptionResult {
        when(value){
            is WebkitErrorInfo.HttpError -> logHttpError(value)
            else -> logError(value)
        }
        return InterceptionResult.Unhandled
    }

    fun logError(error: WebkitErrorInfo) {
        // A null description leaves the message ending in a space. "timeout" gives "...the url.
        // Error description: timeout".
        val description = error.description?.run { "Error description: $this" } ?: ""
        webkitLogger.warning("An error was received when trying to load the url. $description")
    }

    fun logHttpError(error: WebkitErrorInfo) {
        // Logs only when isSuccessful is exactly false. A null or true value logs nothing.
        if(error.isSuccessful != null && error.isSuccessful == false) {
            webkitLogger.debug("A HTTP code ${error.statusCode} was received from ${error.url}")
        }
    }
}
