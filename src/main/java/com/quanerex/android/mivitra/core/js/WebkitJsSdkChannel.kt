package com.quanerex.android.mivitra.core.js

import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.quanerex.android.mivitra.core.clients.WebKitClient
import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import weakref.weak

/**
 * Class that expose methods to web app
 *
 * @param view Web view to be associated with this channel
 *
 */
internal class WebkitJsSdkChannel(
    view: WebView?,
    val webKitClient: WebKitClient
) {

    val interfaceName: String
        get() = "WebViewSDK"
    /**
     * Held weakly so the exposed channel does not keep the WebView alive.
     */
    private val webViewDelegate = weak(view)
    private val webView by webViewDelegate

    /**
     * Exposed method to say that view is stable and can notify render finish
     *
     */
    @JavascriptInterface
    fun hideLoader() {
        // JavaScript interface calls arrive on a WebView background thread, so the work is moved
        // to the main dispatcher before touching the WebView or client.
        CoroutineScope(Dispatchers.Main).launch {
            // The flag defaults to false, so nothing is notified unless remote configuration
            // enables it.
            val isHideLoaderContractEnabled = FeatureFlagChecker.isAsyncFeatureEnabled("is_webkit_sdk_hide_loader_enabled", false)
            if(isHideLoaderContractEnabled){
                // The WebView is held weakly and may be gone; a null view and null url are passed
                // through in that case.
                webKitClient.notifyPageFinished(webView, webView?.url, true)
            }
        }
    }

    companion object
}
