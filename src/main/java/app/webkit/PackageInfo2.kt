package app.webkit

import android.content.Context
import android.webkit.WebView

/**
 * The system web view's package, as the web-view errors report it ("webview_package",
 * "webview_version"). Written from its callers (WebViewError, the page module); both are null
 * when no web view package is installed.
 */
class PackageInfo2(context: Context) {
    private val info = WebView.getCurrentWebViewPackage()

    val packageName: String? = info?.packageName

    val version: String? = info?.versionName
}
