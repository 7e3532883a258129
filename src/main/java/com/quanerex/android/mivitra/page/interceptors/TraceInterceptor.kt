/*
 * Traces a page load by recording navigation and resource URLs in a redirection tracker, then
 * handing that URL map to the page lifecycle tracker when loading finishes. A failed load is
 * reported as an error. A successful load starts a coroutine that connects the JS bridge and waits
 * on a single-value channel. onConnect fills that channel with the web app info, and
 * onConnectionTimeout closes it. The coroutine then records either the info or a timed-out marker,
 * finishes the trace and closes the channel.
 */
package com.quanerex.android.mivitra.page.interceptors

import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import app.interceptor.LoadFinishedInterceptor
import app.web.intercept.AppInfoListener
import app.web.intercept.ImageHandler
import app.web.intercept.MessageSender
import app.web.intercept.ResourceInterceptor
import app.web.intercept.UrlInterceptor
import app.webkit.errors.WebkitErrorInfo
import app.webview2.WebViewNavigationRequest
import app.redirections.UrlRedirections
import com.quanerex.android.mivitra.component.errors.WebErrorInfo
import com.quanerex.android.mivitra.core.interceptors.InterceptionResult
import com.quanerex.android.mivitra.core.js.message.webappinfo.WebApplicationInfo
import com.quanerex.android.mivitra.utils.coroutines.SingleChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import webkit.page2.PageLifecycleTracker
import webkit.page2.WebkitPageBridgeConnection

class TraceInterceptor(
    private val pageTraceHandler: PageLifecycleTracker,
    private val bridgeJSConnectionTraceHandler: WebkitPageBridgeConnection,
    private val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Default + SupervisorJob()),
    private val bridgeWebAppInfo: SingleChannel = SingleChannel(),
) : MessageSender,
    UrlInterceptor,
    AppInfoListener,
    ImageHandler,
    ResourceInterceptor,
    LoadFinishedInterceptor {

    /**
     * Nothing here clears the tracker, so each map it produces covers every URL recorded since
     * construction.
     */
    private val urlTracker = UrlRedirections()

    override fun intercept(request: WebViewNavigationRequest?): InterceptionResult {
        // A null request records nothing. Both intercept overloads always return Unhandled, so
        // tracing never claims a request.
        request?.let {
            val url = it.url.toString()
            urlTracker.addRedirection(url)
        }
        return InterceptionResult.Unhandled
    }

    override suspend fun onLoadFinished(url: String?, error: WebkitErrorInfo.Failure?) {
        // The URL map is recorded before branching, so failed and successful loads both carry it.
        pageTraceHandler.addTraceInfo(urlTracker.toMap())
        if (error != null) {
            pageTraceHandler.reportError("url_load_failed", error.errorCode.toString())
        } else {
            // The bridge wait is launched rather than awaited, so onLoadFinished returns without
            // waiting for the web app reply.
            coroutineScope.launch {
                bridgeJSConnectionTraceHandler.connect()
                val webAppInfoData: Map<String, Any>? = bridgeWebAppInfo.receive()

                // The code treats a null receive as no reply and records connection_timed_out =
                // true.
                if (webAppInfoData == null) {
                    val data = mapOf("connection_timed_out" to true)
                    pageTraceHandler.addTraceInfo(data)
                } else {
                    bridgeJSConnectionTraceHandler.sendConnectionInfo(webAppInfoData)
                    // Map plus pair builds a new map, e.g. {"name":"x"} becomes
                    // {"name":"x","connection_timed_out":false}. An existing key of that name
                    // would be overwritten.
                    val data = webAppInfoData + ("connection_timed_out" to false)
                    pageTraceHandler.addTraceInfo(data)
                }
                pageTraceHandler.finish()
                bridgeWebAppInfo.close()
            }
        }
    }

    override fun onConnect(webApplicationInfo: WebApplicationInfo) {
        coroutineScope.launch {
            try {
                // An IllegalStateException from send is swallowed, so the info is dropped without
                // reaching the trace.
                bridgeWebAppInfo.send(webApplicationInfo.info)
            } catch (ex: IllegalStateException) {
                // ignored
            }
        }
    }

    override fun onConnectionTimeout() {
        coroutineScope.launch {
            // The timeout is reported to the bridge handler before the channel is closed.
            bridgeJSConnectionTraceHandler.reportTimeout()
            bridgeWebAppInfo.close()
        }
    }

    override fun intercept(url: String?, request: WebResourceRequest?): InterceptionResult {
        request?.let {
            // The URL is passed as given, null included, but only when a request object is
            // present.
            urlTracker.addRedirection(url)
        }
        return InterceptionResult.Unhandled
    }

    override suspend fun onLoadFinished(url: String?, error: WebErrorInfo?) {
        pageTraceHandler.addTraceInfo(urlTracker.toMap())
        if (error != null) {
            // Unlike the other overload, this one reports the failing URL rather than an error
            // code.
            pageTraceHandler.reportError("url_load_failed", error.url)
        } else {
            coroutineScope.launch {
                bridgeJSConnectionTraceHandler.connect()
                val webAppInfoData: Map<String, Any>? = bridgeWebAppInfo.receive()

                if (webAppInfoData == null) {
                    val data = mapOf("connection_timed_out" to true)
                    pageTraceHandler.addTraceInfo(data)
                } else {
                    bridgeJSConnectionTraceHandler.sendConnectionInfo(webAppInfoData)
                    val data = webAppInfoData + ("connection_timed_out" to false)
                    pageTraceHandler.addTraceInfo(data)
                }
                pageTraceHandler.finish()
                bridgeWebAppInfo.close()
            }
        }
    }

    override suspend fun onImage(url: String?, bitmap: Bitmap?) {
        // url and bitmap are unused; the only effect is to share this scope with the page tracker.
        pageTraceHandler.setCoroutineScope(coroutineScope)
    }

    companion object
}
