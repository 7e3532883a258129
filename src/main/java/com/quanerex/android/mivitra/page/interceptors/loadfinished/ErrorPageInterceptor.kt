/*
 * Decides, once a load finishes, whether the page shows an error screen or goes idle. Load and
 * HTTP errors from the web view count only for the main frame, and only when the response does not
 * carry the x-errorux flag together with a 400 to 599 code. Every other error type is shown at
 * once. The error presenter gets the page reloader, except for redirect and invalid URL errors,
 * which get none.
 */
package com.quanerex.android.mivitra.page.interceptors.loadfinished

import app.callback.NullaryFunction
import com.quanerex.android.mivitra.component.errors.WebErrorInfo
import com.quanerex.android.mivitra.page.ui.PageErrorPresenter
import com.quanerex.android.mivitra.page.ui.PageEventListener
import com.quanerex.android.mivitra.page.ui.PageState
import app.webkit.errors.InvalidUrlError
import app.webkit.errors.RedirectError
import app.webkit.errors.WebViewError
import interceptor.LoadFinishedInterceptor

internal class ErrorPageInterceptor(
    private val pageUiModifier: PageEventListener,
    private val pageReloader: NullaryFunction,
) : LoadFinishedInterceptor {

    private fun handleError(error: WebErrorInfo) {
        val reloader = if (error is RedirectError || error is InvalidUrlError) null else pageReloader
        pageUiModifier.onStateChanged(
            PageState.ErrorState(
                PageErrorPresenter.ComponentErrorPresenter(
                    error,
                    reloader,
                ),
            ),
        )
    }

    /**
     * Checks whether the headers carry the x-errorux flag together with an HTTP error status code.
     */
    private fun isErrorUxResponse(headers: Map<String, String>?, statusCode: Int?) =
        headers?.get("x-errorux") == "true" &&
                statusCode in HTTP_BAD_REQUEST.rangeTo(
            599,
        )

    override suspend fun onLoadFinished(url: String?, error: WebErrorInfo?) {
        error?.let {
            when (error) {
                is WebViewError.LoadWebViewError -> {
                    val isMainFrameError = error.isMainFrame
                    val webviewErrorCode = error.webViewErrorCode
                    val headers = error.headers

                    // A null status code never falls in the range, so a main-frame error without a
                    // code is shown even when the header flag is set; a sub-frame error is always
                    // ignored.
                    if (isMainFrameError && !isErrorUxResponse(headers, webviewErrorCode)) {
                        handleError(error)
                    }
                }
                is WebViewError.HttpWebViewError -> {
                    val isMainFrameError = error.isMainFrame
                    val webviewErrorCode = error.webViewErrorCode
                    val headers = error.response?.responseHeaders

                    // Headers come from the attached response, so a missing response counts as
                    // having no x-errorux flag: a main-frame 404 then shows the error screen.
                    if (isMainFrameError && !isErrorUxResponse(headers, webviewErrorCode)) {
                        handleError(error)
                    }
                }
                else -> {
                    handleError(error)
                }
            }
        } ?: pageUiModifier.onStateChanged(PageState.IdleState)
    }

    private companion object {
        const val HTTP_BAD_REQUEST = 400
    }
}
