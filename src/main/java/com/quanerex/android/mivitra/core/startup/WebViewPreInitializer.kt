/*
 * Builds a WebView on the application context, stores it in WebViewHolder and loads a blank page
 * into it.
 */
package com.quanerex.android.mivitra.core.startup

import android.content.Context
import android.webkit.WebView
import kotlinx.coroutines.withTimeoutOrNull

class WebViewPreInitializer {

    suspend fun preloadWebView(context: Context) {
        // On timeout the holder is set to null, dropping any earlier view.
        WebViewHolder.webView =
            withTimeoutOrNull(PRELOAD_TIMEOUT) {
                WebView(context.applicationContext)
            }
        WebViewHolder.webView?.loadUrl("about:blank")
    }

    private companion object {
        @SuppressWarnings("UndocumentedPublicProperty")
        const val PRELOAD_TIMEOUT = 8000L
    }
}
