/*
 * Turns on cookies in the process-wide CookieManager, including third-party cookies for the given
 * WebView.
 */
package app.webkit

import android.webkit.CookieManager
import android.webkit.WebView

class WebViewCookieHelper {

    fun enableCookies(webView: WebView) {
        CookieManager.getInstance().apply {
            setAcceptCookie(true)
            setAcceptThirdPartyCookies(webView, true)
        }
    }
}
