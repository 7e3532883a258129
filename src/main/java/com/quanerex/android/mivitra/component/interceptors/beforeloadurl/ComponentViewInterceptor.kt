/*
 * Before a URL loads, stops the component view's loading when the config enables the loading
 * spinner, and returns the request itself unmodified.
 */
package com.quanerex.android.mivitra.component.interceptors.beforeloadurl

import app.bridge.invoke.WebkitComponentConfig
import app.web.intercept.RequestHandler
import app.webkit.WebKitRequest
import com.quanerex.android.mivitra.component.WebkitComponentView

public class ComponentViewInterceptor(
    private val webkitComponentView: WebkitComponentView,
    private val config: WebkitComponentConfig,
) : RequestHandler {
    override suspend fun onBeforeLoadUrl(request: WebKitRequest): WebKitRequest =
        request.also {
            if (config.isLoadingSpinnerEnabled) {
                webkitComponentView.stopLoading()
            }
        }
}
