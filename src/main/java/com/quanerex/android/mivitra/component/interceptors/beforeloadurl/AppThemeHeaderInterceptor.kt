/*
 * Tags a WebKitRequest with an x-app-theme header taken from the optional config's theme provider.
 */
package com.quanerex.android.mivitra.component.interceptors.beforeloadurl

import app.web.intercept.RequestHandler
import app.webkit.WebKitRequest
import app.webkit.config.WebkitComponentAppConfig

internal class AppThemeHeaderInterceptor(
    private val themeProvider: WebkitComponentAppConfig?
) : RequestHandler {
    override suspend fun onBeforeLoadUrl(request: WebKitRequest): WebKitRequest {
        val appTheme = themeProvider?.appThemeProvider?.invoke()
        // A null config, a null provider or an empty string all leave the request unchanged.
        return if (appTheme.isNullOrEmpty()) {
            request
        } else {
            request.copy(headers = request.headers + ("x-app-theme" to appTheme))
        }
    }

    companion object
}
