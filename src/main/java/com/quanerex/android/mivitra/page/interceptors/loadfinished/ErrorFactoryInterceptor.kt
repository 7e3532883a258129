/*
 * Turns the outcome of a finished load into a page state. No error sets the page to idle. An error
 * is mapped by the optional mapper and shown as an error state whose presenter holds the reloader
 * for retry. Errors the server marks with the x-errorux header and a 400 to 599 status are left
 * alone, so no state change happens for them.
 */
package com.quanerex.android.mivitra.page.interceptors.loadfinished

import app.callback.NullaryFunction
import com.quanerex.android.mivitra.component.errors.WebkitErrorMapper
import com.quanerex.android.mivitra.page.ui.PageErrorPresenter
import com.quanerex.android.mivitra.page.ui.PageEventListener
import com.quanerex.android.mivitra.page.ui.PageState
import net.oblafen.UriConstants
import app.web.intercept.MessageSender
import app.weberror.WebkitErrorInfo

internal class ErrorFactoryInterceptor(
    private val pageUiModifier: PageEventListener,
    private val reloader: NullaryFunction,
    private val errorFactory: UriConstants,
    private val errorMapper: WebkitErrorMapper?,
) : MessageSender {

    /**
     * Checks whether the headers carry the x-errorux flag.
     */
    private fun isErrorUxResponse(headers: Map<String, String>?) =
        headers?.get(X_ERROR_UX_HEADER) == TRUE

    override suspend fun send(url: String?, error: WebkitErrorInfo?) {
        error?.let {
            // Both parts must hold for the error to be skipped: a 503 with x-errorux set to true
            // is ignored, while a 503 without the header, or a 302 with it, still goes to the
            // mapper.
            if (!(isErrorUxResponse(error.headers) &&
                    error.errorCode in HTTP_BAD_REQUEST..HTTP_SERVER_ERROR)
            ) {
                // A null mapper, or an error subtype the mapper does not cover, leaves the page
                // state unchanged.
                errorMapper?.map(error)?.let {
                    pageUiModifier.onStateChanged(
                        PageState.ErrorState(PageErrorPresenter.ComponentErrorPresenter(it, reloader)),
                    )
                }
            }
        } ?: pageUiModifier.onStateChanged(PageState.IdleState)
    }

    /** The engine reports one error type; its load and HTTP errors have their own mapping. */
    private val WebkitErrorInfo.headers: Map<String, String>?
        get() = when (this) {
            is WebkitErrorInfo.RequestError -> response?.responseHeaders
            is WebkitErrorInfo.WebResourceError -> responseHeaders
            else -> null
        }

    private fun WebkitErrorMapper.map(error: WebkitErrorInfo) = when (error) {
        is WebkitErrorInfo.RequestError -> mapRequestError(error)
        is WebkitErrorInfo.WebResourceError -> mapWebResourceError(error)
        else -> null
    }

    private companion object {
        const val X_ERROR_UX_HEADER = "x-errorux"
        const val TRUE = "true"
        const val HTTP_BAD_REQUEST = 400
        const val HTTP_SERVER_ERROR = 599
    }
}
