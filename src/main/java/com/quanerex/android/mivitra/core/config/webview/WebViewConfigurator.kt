/*
 * Applies layout, touch, settings, cookie and bridge setup to a WebView owned by the caller, using
 * the injected clients and JavaScript channels. configWebView does the base setup, enables cookies
 * and then binds both clients and both JavaScript interfaces through ThreadingHelper.
 * setWebViewSettings applies per-config values afterwards and hands the file chooser launcher and
 * console logger to the chrome client. The last user agent applied is cached, so repeating the
 * same value skips the settings write. A null WebView makes each method leave the view untouched.
 */
package com.quanerex.android.mivitra.core.config.webview

import android.view.MotionEvent
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.webkit.WebView
import android.widget.RelativeLayout
import app.webkit.WebViewCookieHelper
import app.webkit.config2.WebKitCoreConfig
import com.quanerex.android.mivitra.core.clients.WebKitChromeClient
import com.quanerex.android.mivitra.core.clients.WebKitClient
import com.quanerex.android.mivitra.core.js.WebKitJavascriptChannel
import com.quanerex.android.mivitra.core.js.WebkitJsSdkChannel
import com.quanerex.android.mivitra.utils.ThreadingHelper

class WebViewConfigurator internal constructor(
    private val cookieManager: WebViewCookieHelper,
    private val webKitClient: WebKitClient,
    private val webKitChromeClient: WebKitChromeClient,
    private val javascriptChannel: WebKitJavascriptChannel,
    private val webkitJsSdkChannel: WebkitJsSdkChannel,
) {
    /**
     * This cache is kept per configurator, not per WebView, and it is updated even when the
     * WebView passed in is null.
     */
    private var userAgent: String? = null

    //region HEIGHT AND CLICKABLE
    fun setHeightAndClickable(
        webView: WebView? = null,
        fitToContent: Boolean,
        scrolleable: Boolean,
    ) {
        setWrapHeight(fitToContent, webView)
        setClickable(webView, scrolleable)
    }
    private fun setWrapHeight(fitToContent: Boolean, webView: WebView?) {
        if (fitToContent) {
            // This only edits existing layout params; if the view has none yet, the height is not
            // set.
            webView?.layoutParams?.height = WRAP_CONTENT
        } else {
            webView?.layoutParams?.height = MATCH_PARENT
        }
    }
    private fun setClickable(webView: WebView?, scrolleable: Boolean) {
        // Returning true consumes the event. For ACTION_MOVE with scrolleable false, true is
        // returned, so drags are swallowed and the page does not scroll; with scrolleable true,
        // false lets the WebView scroll. Every other action calls performClick and returns its
        // result.
        webView?.setOnTouchListener { view, event ->
            if (event.action == MotionEvent.ACTION_MOVE){
                scrolleable.not()
            } else {
                view.performClick()
            }
        }
    }
    //endregion

    //region WEB VIEW
    fun setFileAccessWeb(
        webView: WebView? = null,
        accessFile: Boolean,
    ): Unit = webView?.run {
        settings?.allowFileAccess = accessFile
    } ?: run {}

    fun setUserAgentWebView(webView: WebView? = null, userA: String?): Unit =
        if (userAgent != userA) {
            webView?.settings?.userAgentString = userA
            userAgent = userA
        } else {
            //No-op
        }

    fun configWebView(webView: WebView? = null) = webView?.run {
        // This replaces whatever params the view had with RelativeLayout params that fill both
        // dimensions.
        layoutParams = RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)

        isVerticalScrollBarEnabled = false
        isHorizontalScrollBarEnabled = false
        overScrollMode = WebView.OVER_SCROLL_NEVER

        settings.run {
            // Pages loaded from file URLs cannot read other file URLs or cross-origin content,
            // while file and content URL loading itself stays enabled.
            allowFileAccessFromFileURLs = false
            allowUniversalAccessFromFileURLs = false
            allowContentAccess = true
            javaScriptEnabled = true
            domStorageEnabled = true
            allowFileAccess = true
        }
        cookieManager.enableCookies(this)
        //Obtiene el hilo unico, esto es para el runonuithread
        ThreadingHelper.runOnMainThread{
            bindClientsAndChannels(this@run)
        }

    }

    /**
     * Each interface is registered under the name its channel reports, and page script reaches it
     * by that name.
     */
    private fun bindClientsAndChannels(webView: WebView) = with(webView) {
        webViewClient = webKitClient
        webChromeClient = webKitChromeClient
        addJavascriptInterface(javascriptChannel, javascriptChannel.getChannelName())
        addJavascriptInterface(webkitJsSdkChannel, webkitJsSdkChannel.interfaceName)
    }

    fun setWideViewPortSettings(webView: WebView? = null, useWideViewPort: Boolean? = null) {
        when (useWideViewPort) {
            // A null value leaves the WebView's current wide-viewport setting unchanged.
            null -> {
                //Noop
            }
            else -> {
                webView?.settings?.useWideViewPort = useWideViewPort
            }
        }
    }

    fun setWebViewSettings(webView: WebView? = null, config: WebKitCoreConfig) {
        run {
            // The last two calls update the chrome client even when webView is null.
            setUserAgentWebView(webView, config.userAgent)
            setFileAccessWeb(webView, config.isFileAccessAllowed)
            setWideViewPortSettings(webView, config.isWideViewPortEnabled)
            webKitChromeClient.setLauncher(config.fileChooserLauncher)
            webKitChromeClient.setChooserConfig(config.javascriptConsoleLogger)
        }
    }

    //endregion
}
