/*
 * Forwards WebView page lifecycle, error and navigation callbacks to the interceptor groups held
 * in Interceptors, launching most of the dispatch on the coroutine scope. The page callbacks share
 * state: onPageStarted clears pageLoaded, the error callbacks record a main-frame lastError, and
 * onPageFinished sets pageLoaded and hands lastError to notifyPageFinished, which reports it and
 * then clears it. Both shouldOverrideUrlLoading overloads check in the same order: blocked URLs,
 * then custom interceptors, then navigation interceptors, and only then pass the URL to the cookie
 * manager.
 */
package com.quanerex.android.mivitra.core.clients

import android.graphics.Bitmap
import android.os.Build
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.quanerex.android.mivitra.core.config.webview.WebkitCookieManager
import com.quanerex.android.mivitra.core.interceptors.InterceptionResult
import app.weberror.WebkitErrorInfo.WebResourceError as Info
import app.weberror.WebkitErrorInfo.RequestError as ResponseInfo
import app.web.intercept.Interceptors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import webkit.logging.WebkitLoadLogger
import app.webview2.WebViewNavigationRequest
import app.webkit.addRedirectMarker
import weakref.weak

internal open class WebKitClient(private val interceptors: Interceptors, coroutineScope: CoroutineScope) : WebViewClient() {

    private val blockedUrls = listOf("about:blank#blocked")
    /**
     * Set false on page start and true on page finish; the navigation checks read it to tell
     * whether a page has finished loading.
     */
    private var pageLoaded = false
    /**
     * Holds only main-frame errors, and is cleared once notifyPageFinished has reported it.
     */
    var lastError: Info? = null
    private var destroyOnFinish: Boolean = false
    private var ignoreNextFinish: Boolean = false
    /**
     * Read through the weak delegate and may be null; every launch uses ?., so dispatch is
     * silently skipped once the scope is gone.
     */
    private val coroutineScope by weak(coroutineScope)

    fun markForDestroy() {
        destroyOnFinish = true
    }

    private fun removeCookies(it: String) {
        WebkitCookieManager.setAsyncCookie(it)
    }

    private fun destroyView(view: WebView?) {
        view?.stopLoading()
        view?.destroy()
    }

    companion object {
        private const val maxSize = 8
    }

    /**
     * Passing ignoreNext = true makes the next onPageFinished return early once, and a later call
     * with the default false cancels a pending skip. The error is captured before lastError is
     * reset, so the visual-state callback closes extra interceptors only after an error-free load.
     */
    @Synchronized
    open fun notifyPageFinished(view: WebView?, url: String?, ignoreNext: Boolean = false) {
        ignoreNextFinish = ignoreNext
        coroutineScope?.launch {
            interceptors.loadFinishedInterceptors.forEach { it.send(url, lastError) }

            val error = lastError
            val callback = object : WebView.VisualStateCallback() {
                override fun onComplete(requestId: Long) {
                    if (error == null) interceptors.extraInterceptors.forEach { it.close() }
                }
            }
            lastError = null
            // A RuntimeException from posting the callback is logged and not rethrown.
            try {
                if (interceptors.extraInterceptors.isNotEmpty()) {
                    @Suppress("MagicNumber")
                    view?.postVisualStateCallback(12L, callback)
                }
            } catch (e: RuntimeException) {
                WebkitLoadLogger.logVisualStateError()
            }
        }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        if (ignoreNextFinish) {
            ignoreNextFinish = false
            return
        }
        pageLoaded = true
        // The view is destroyed before notifyPageFinished runs, so that call still receives the
        // destroyed view.
        if (destroyOnFinish) destroyView(view)
        notifyPageFinished(view, url)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        pageLoaded = false
        coroutineScope?.launch {
            interceptors.loadStartedInterceptors.forEach { handler -> handler.onImage(url, favicon) }
        }
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest, error: WebResourceError) {
        super.onReceivedError(view, request, error)
        val loadWebViewError =
            Info(error.errorCode, error.description?.toString(), request.url?.toString(), request.isForMainFrame)
        // Subframe errors still reach the error interceptors but leave lastError unchanged.
        if (request.isForMainFrame) lastError = loadWebViewError
        coroutineScope?.launch {
            interceptors.errorInterceptors.forEach { it.process(loadWebViewError) }
        }
    }

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        response: WebResourceResponse?
    ) {
        super.onReceivedHttpError(view, request, response)
        // A missing response gives 0, so the status check below fails and nothing is recorded. A
        // main-frame 404 is recorded, while a 302 or a subframe 500 is not. Every case is still
        // dispatched to errorInterceptors.
        val code = response?.statusCode ?: 0
        if (request != null && request.isForMainFrame && code >= 400) {
            lastError = Info(
                code,
                response?.reasonPhrase,
                request.url.toString(),
                request.isForMainFrame,
                response?.responseHeaders
            )
        }
        coroutineScope?.launch {
            interceptors.errorInterceptors.forEach {
                it.process(
                    ResponseInfo(
                        response?.statusCode,
                        response?.reasonPhrase,
                        request?.url?.toString(),
                        response,
                        request?.isForMainFrame
                    )
                )
            }
        }
    }

    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        interceptors.resourceRequestInterceptors.forEach { _ -> }
        return null
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        // On API levels above M this deprecated overload defers to super, and the
        // WebResourceRequest overload does the checks instead.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) return super.shouldOverrideUrlLoading(view, url)
        if (url in blockedUrls) return true

        // firstOrNull stops at the first interceptor that returns Handled, so any later
        // interceptors are never asked.
        val customInterceptor = interceptors.customInterceptors.firstOrNull {
            it.intercept(WebViewNavigationRequest.fromUrl(url, !pageLoaded)) == InterceptionResult.Handled
        }
        if (customInterceptor != null) return true

        // Before the current page has finished, the URL is passed through addRedirectMarker before
        // it reaches the navigation interceptors and the cookie manager.
        val navigationUrl = if (pageLoaded) url else url?.addRedirectMarker()

        val navigationInterceptor = interceptors.navigationInterceptors.firstOrNull {
            it.intercept(navigationUrl, null) == InterceptionResult.Handled
        }

        // Cookies are set for the URL only when no navigation interceptor handled it, as the
        // request overload does.
        if (navigationUrl != null && navigationInterceptor == null) {
            removeCookies(navigationUrl)
        }

        return navigationInterceptor != null
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        if (request?.url?.toString() in blockedUrls) return true

        val customInterceptors = interceptors.customInterceptors.firstOrNull {
            it.intercept(WebViewNavigationRequest.fromRequest(request)) == InterceptionResult.Handled
        }
        if (customInterceptors != null) return true
        // The first navigation interceptor that returns Handled ends the method, and the WebView
        // skips the load.
        interceptors.navigationInterceptors.forEach {
            if (it.intercept(request?.url.toString(), request) == InterceptionResult.Handled) {
                return true
            }
        }

        // Reached only when no interceptor handled the request. Returning false afterwards lets
        // the WebView load the URL itself.
        if (request != null) {
            val url = request.url.toString()
            removeCookies(url)
        }
        return false
    }
}
