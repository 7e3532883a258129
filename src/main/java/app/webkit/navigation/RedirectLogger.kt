/*
 * Logs every intercepted URL without acting on it and always answers Unhandled.
 */
package app.webkit.navigation

import android.webkit.WebResourceRequest
import app.logging5.Logger2
import app.web.intercept.UrlInterceptor
import com.quanerex.android.mivitra.core.interceptors.InterceptionResult

class RedirectLogger(private val webkitLogger: Logger2) : UrlInterceptor {
    override fun intercept(url: String?, request: WebResourceRequest?): InterceptionResult {
        logOnRedirect(url)
        return InterceptionResult.Unhandled
    }

    private fun logOnRedirect(url: String?) {
        // Null and empty URLs get the same warning, because isNullOrEmpty covers both.
        if (url.isNullOrEmpty()) {
            webkitLogger.warning("The page is redirecting to an empty URL.")
        } else {
            webkitLogger.info("The page is redirecting to $url.")
        }
    }
}
