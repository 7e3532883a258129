/*
 * Two-way bridge between page JavaScript and native code. Page script calls executeNative with a
 * JSON string, which is deserialized on the held scope, wrapped in a JsMessage and passed to the
 * handler the router finds. Native-to-page messages go through executeJavascriptMethod:
 * methodAdapter renders them and the held WebView evaluates the result, but only after
 * setEnabled(true). executeAction forwards named actions to the native action engine, while
 * updateInfo and notifyInterceptors merge and broadcast the web application info.
 */
package com.quanerex.android.mivitra.core.js

import android.webkit.JavascriptInterface
import android.webkit.WebView
import app.web.intercept.Interceptors
import weakref.weak
import app.webkit.JsBridgeSerializer
import channels.ChannelRegistry
import com.quanerex.android.commons.serialization.Parsers
import com.quanerex.android.mivitra.core.WebKitView
import com.quanerex.android.mivitra.core.action.NativeActionArgs
import com.quanerex.android.mivitra.core.action.NativeActionEngine
import com.quanerex.android.mivitra.core.action.NativeActionRequest
import com.quanerex.android.mivitra.core.js.handler.JavascriptHandlerRouter
import com.quanerex.android.mivitra.core.js.message.JsMessage
import com.quanerex.android.mivitra.core.js.message.webappinfo.WebApplicationInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WebKitJavascriptChannel internal constructor(
    webView: WebView?,
    scope: CoroutineScope,
    private val nativeActionEngine: NativeActionEngine,
    private val interceptors: Interceptors,
    private val webAppInfo: WebApplicationInfo,
    webKitView: WebKitView
) {

    private companion object {}


    internal val pendingStore = ChannelRegistry()

    /**
     * This starts false, so every message sent through executeJavascriptMethod is dropped until
     * setEnabled(true) is called.
     */
    private var enabled: Boolean = false

    val methodAdapter = JavascriptMethodAdapter()
    /**
     * Both are held through the weak delegate and read as nullable, so evaluateJavascript and
     * executeNative do nothing when they are null.
     */
    val webView: WebView? by weak(webView)
    val scope: CoroutineScope? by weak(scope)
    /**
     * The router receives the context of the WebView passed to the constructor, captured once at
     * construction.
     */
    private val handler = JavascriptHandlerRouter(this, webKitView, webView?.context)
    private val parserWrapper = JsBridgeSerializer(Parsers.getDefault())

    /**
     * WebViewConfigurator registers this channel under this name, so page script must call it by
     * exactly this name.
     */
    fun getChannelName() = "WebviewSDKCommunicationChannel"

    fun evaluateJavascript(javascriptMethod: String) {
        // This skips the empty string that methodAdapter returns while its templates are unset.
        if (javascriptMethod.isEmpty().not()) {
            webView?.evaluateJavascript(javascriptMethod, null)
        }
    }

    /**
     * Null args become an empty map before being wrapped for the engine.
     */
    suspend fun executeAction(action: String, args: Map<*, *>?) =
        nativeActionEngine.executeCommand(
            NativeActionRequest(
                action = action,
                args = NativeActionArgs(args.orEmpty() as Map<String, Any>),
            )
        )

    internal suspend fun executeJavascriptMethod(clientMessage: JsMessage) {
        if (enabled) {
            this.methodAdapter.asyncJsMethodToString(
                message = clientMessage,
                url = webView?.url,
                parserWrapper = parserWrapper,
                dispatcher = Dispatchers.Default
            ).also {
                // This runs in the caller's coroutine context after the adapter switches back from
                // Dispatchers.Default, and WebView expects evaluateJavascript on its main thread.
                evaluateJavascript(it)
            }
        }
    }

    /**
     * WebView calls this from page script on one of its own background threads, so the method only
     * launches a coroutine and returns; no launch happens when the scope is null.
     */
    @JavascriptInterface
    fun executeNative(jsonMapString: String) = scope?.launch {
        (parserWrapper.deserializeMessage(jsonMapString, this@WebKitJavascriptChannel) as? Map<String, Any?>)?.let {
            JsMessage(it)
        }?.also { newMessage ->
            handler.findHandler(newMessage)?.handle(newMessage)
        }
    }

    fun notifyInterceptors() {
        // Every connected-bridge interceptor receives the same webAppInfo instance in list order.
        interceptors.onBridgeJsConnectedInterceptors.forEach {
            it.onAppInfo(webAppInfo)
        }
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun updateInfo(info: Map<String, Any?>?) {
        // A null info leaves the current application info unchanged.
        if (info != null) {
            webAppInfo.mergeInfo(info as Map<String, String?>)
        }
    }
}
