/*
 * Switches the page UI to a loading or idle state before a URL loads, choosing by the query
 * params' isLoadingEnabled flag. It returns the request unchanged.
 */
package com.quanerex.android.mivitra.page.interceptors.beforeloadurl

import com.quanerex.android.mivitra.page.ui.PageEventListener
import com.quanerex.android.mivitra.page.ui.PageState
import app.web.intercept.RequestHandler
import params.QueryParams
import app.webkit.WebKitRequest

internal class WebkitUiModifierInterceptor(
    private val queryParamsProvider: QueryParams,
    private val webkitPageUiModifier: PageEventListener,
) : RequestHandler {

    override suspend fun onBeforeLoadUrl(request: WebKitRequest): WebKitRequest {
        // The state change happens before this handler hands the request on, so the listener hears
        // it first.
        if (queryParamsProvider.isLoadingEnabled) {
            webkitPageUiModifier.onStateChanged(PageState.LoadingState)
        } else {
            webkitPageUiModifier.onStateChanged(PageState.IdleState)
        }

        return request
    }
}
