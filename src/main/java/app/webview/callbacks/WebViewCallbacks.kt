/*
 * Sends each web view callback to the shared WebViewLogger instance and does nothing else: one log
 * call per navigation, close, app info, ready, error or image callback. Which event is logged
 * follows the code, not the callback name. For example, onReady records a bridge timeout, close
 * records load completed, and onImage records load started.
 */
package app.webview.callbacks

import android.graphics.Bitmap
import app.interceptor.WebViewErrorHandler
import app.web.intercept.AppInfoListener
import app.web.intercept.Closeable2
import app.web.intercept.ImageHandler
import app.web.intercept.ResourceInterceptor
import app.webkit.errors.WebViewError
import app.webview2.WebViewNavigationRequest
import com.quanerex.android.mivitra.component.errors.WebErrorInfo
import com.quanerex.android.mivitra.core.interceptors.InterceptionResult
import com.quanerex.android.mivitra.core.js.message.webappinfo.WebApplicationInfo
import webkit.logging2.WebViewLogger

internal class WebViewCallbacks : AppInfoListener, ImageHandler, ResourceInterceptor, WebViewErrorHandler, Closeable2 {

    /**
     * Always returns Unhandled, so logging never blocks navigation. A null request is passed
     * through without a log entry.
     */
    override fun intercept(request: WebViewNavigationRequest?): InterceptionResult {
        request?.let {
            WebViewLogger.instance.logInterceptedNavigation(
                url = it.url.toString(),
                isServerRedirection = it.isServerRedirection
            )
        }
        return InterceptionResult.Unhandled
    }

    override fun close() {
        WebViewLogger.instance.logLoadCompleted()
    }

    override fun onAppInfo(webApplicationInfo: WebApplicationInfo) {
        WebViewLogger.instance.logBridgeConnected()
    }

    override fun onReady() {
        WebViewLogger.instance.logBridgeTimeout()
    }

    /**
     * Only a WebViewError can count as main-frame. Any other WebErrorInfo, or null, yields false.
     */
    fun isMainFrameError(error: WebErrorInfo?): Boolean = when(error) {
        is WebViewError -> error.isMainFrame
        else -> false
    }

    override suspend fun onError(url: String?, error: WebErrorInfo?) {
        // Logs an error for any non-WebViewError error, or for a WebViewError whose isMainFrame is
        // true. A null error, or a WebViewError from a subframe such as a failed iframe image, is
        // logged as load success instead.
        if (error != null && (isMainFrameError(error) || error !is WebViewError)) {
            WebViewLogger.instance.logWebViewError(error)
        } else {
            WebViewLogger.instance.logLoadSuccess()
        }
    }

    override suspend fun onImage(url: String?, bitmap: Bitmap?) {
        WebViewLogger.instance.logLoadStarted(url)
    }
}
