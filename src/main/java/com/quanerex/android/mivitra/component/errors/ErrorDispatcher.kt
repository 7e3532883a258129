package com.quanerex.android.mivitra.component.errors

import app.bridge.invoke.WebkitComponentConfig
import interceptors.ErrorInterceptor
import interceptors.LoadFinishedInterceptor
import app.webkit.errors.InvalidUrlError
import app.webkit.errors.RedirectError
import app.webkit.errors.WebViewError
import app.webkit.errors.WebViewSdkError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Centralizes error propagation to core interceptors.
 *
 * It ensures that:
 *
 * 1. **Error interceptors** are notified immediately of all errors.
 * 2. **Load-finished interceptors** are invoked only for main-frame errors or non-WebView errors.
 *
 * ## Interceptor invocation rules
 *
 * - [ErrorInterceptor.onError] is called for ALL errors (main frame, subframe, SDK, etc.).
 * - [LoadFinishedInterceptor.onLoadFinished] is called only when:
 *   - The error is NOT a [WebViewError], OR
 *   - The [WebViewError.isMainFrame] is `true`.
 *
 * @property config The Webkit component configuration containing interceptors.
 * @property scope Coroutine scope for async dispatch (load-finished interceptors run non-blocking).
 */
internal class ErrorDispatcher(
    private val config: WebkitComponentConfig,
    private val scope: CoroutineScope,
) {
    /**
     * Dispatches the error to the error interceptors.
     */
    private fun notifyHandlers(error: WebErrorInfo) {
        // Runs synchronously on the caller's thread, before any load-finished dispatch is
        // launched.
        config.interceptors.errorInterceptors.forEach { interceptor ->
            interceptor.onError(error)
        }
    }

    /**
     * Launches the load-finished interceptor dispatch asynchronously.
     *
     * Only main-frame errors or non-WebView errors are forwarded.
     *
     * @param error The error to propagate.
     */
    private fun launchLoadFinishedInterceptor(error: WebErrorInfo) {
        // Subframe WebView errors are excluded so a failing iframe does not end the page load;
        // every other error passes through.
        val isSubFrameError = error is WebViewError && !error.isMainFrame
        if (isSubFrameError) return

        // Fire-and-forget: error interceptors have already run, and this work starts only as the
        // scope allows, so it may run after reportError returns or not at all if the scope is
        // cancelled.
        scope.launch {
            config.interceptors.loadFinishedInterceptors.forEach { interceptor ->
                interceptor.onLoadFinished(error.description, error)
            }
        }
    }

    /**
     * Reports a redirection error.
     *
     * @param error The redirect error.
     */
    fun reportError(error: RedirectError) {
        // Handlers first, then load-finished, so error interceptors always see the error before
        // any load-finished callback.
        notifyHandlers(error)
        launchLoadFinishedInterceptor(error)
    }

    /**
     * Reports a WebView load error.
     *
     * Error interceptors always receive the error. Load-finished interceptors are only
     * notified for main-frame errors.
     *
     * @param error The WebView error.
     */
    fun reportError(error: WebViewError) {
        // Subframe errors reach only the error interceptors; the load-finished step returns early
        // for them.
        notifyHandlers(error)
        launchLoadFinishedInterceptor(error)
    }

    /**
     * Reports an internal SDK error.
     *
     * @param error The SDK error.
     */
    fun reportError(error: WebViewSdkError) {
        notifyHandlers(error)
        launchLoadFinishedInterceptor(error)
    }

    /**
     * Same two-step dispatch as the other overloads.
     */
    fun reportError(error: InvalidUrlError) {
        notifyHandlers(error)
        launchLoadFinishedInterceptor(error)
    }
}
