/*
 * Immutable description of a WebView navigation. It is built either from a platform
 * WebResourceRequest or from a bare URL string with fixed defaults.
 */
package app.webview2

import android.net.Uri
import android.webkit.WebResourceRequest

/**
 * Represents a web view navigation request.
 * 
 * Use [fromRequest] or [fromUrl] factory methods to create instances.
 */
data class WebViewNavigationRequest(
    val url: Uri?,
    val method: String,
    val isServerRedirection: Boolean,
    val hasGesture: Boolean,
    val isForMainFrame: Boolean,
    val requestHeader: Map<String?, String?>
) {
    companion object {
        /**
         * Returns null only for a null request. Null request headers become an empty map, so
         * requestHeader is never null.
         */
        fun fromRequest(request: WebResourceRequest?): WebViewNavigationRequest? {
            return request?.let {
                WebViewNavigationRequest(
                    url = it.url,
                    method = it.method,
                    isServerRedirection = it.isRedirect,
                    hasGesture = it.hasGesture(),
                    isForMainFrame = it.isForMainFrame,
                    requestHeader = it.requestHeaders ?: emptyMap()
                )
            }
        }

        /**
         * Builds a main-frame GET request with no user gesture and no headers. Only the redirect
         * flag comes from the caller.
         */
        fun fromUrl(url: String?, isRedirect: Boolean): WebViewNavigationRequest {
            // A null url leaves url null instead of parsing, so the result can carry no Uri even
            // though the function itself never returns null.
            val uri = url?.let { Uri.parse(it) }
            return WebViewNavigationRequest(
                url = uri,
                method = "GET",
                isServerRedirection = isRedirect,
                hasGesture = false,
                isForMainFrame = true,
                requestHeader = emptyMap()
            )
        }
    }
}
