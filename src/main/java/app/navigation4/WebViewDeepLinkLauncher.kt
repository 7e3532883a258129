/*
 * Opens a URL through an implicit ACTION_VIEW intent. Its data is an app-scheme webview URI
 * carrying webkit-engine=2 and the URL, encoded once, as the url parameter. Unlike the in-app
 * browser path, the URL is not decoded first, so a link that is already encoded gets encoded
 * again.
 */
package app.navigation4

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.webkit.config.WebkitComponentAppConfig
import com.quanerex.android.mivitra.component.navigation.NavigationTypeEnum
import com.quanerex.android.mivitra.utils.ThreadingHelper
import java.net.URLEncoder

/**
 * Launches a URL inside a WebView activity deep link.
 */
class WebViewDeepLinkLauncher(
    private val context: Context,
    private val appConfig: WebkitComponentAppConfig
) {

    val navigationType: NavigationTypeEnum get() = NavigationTypeEnum.WEB_VIEW_DEEPLINK

    fun open(url: String): NavigationResult {
        val webViewUri = Uri.parse(url)
        return try {
            // Success is reported once the start has been handed to runOnMainThread.
            ThreadingHelper.runOnMainThread { startWebView(webViewUri) }
            NavigationResult.Success(navigationType)
        } catch (e: ActivityNotFoundException) {
            NavigationResult.Error(navigationType, e)
        }
    }

    private fun startWebView(uri: Uri) {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            data = buildWebViewUri(uri)
        }
        context.startActivity(intent)
    }

    fun buildWebViewUri(uri: Uri): Uri {
        val webViewUrl = "%s://webview/?webkit-engine=2&url=%s"
            .format(appConfig.appSchema, URLEncoder.encode(uri.toString(), "utf-8"))
        return Uri.parse(webViewUrl)
    }
}
