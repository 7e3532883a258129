/*
 * Adds an x-app-theme header to the request before its URL loads. The theme comes from the
 * config's provider function first and from its static appTheme second. When the config is null or
 * the theme is null or empty, the request is returned unchanged.
 */
package com.quanerex.android.mivitra.page.interceptors.beforeloadurl

import app.webkit4.WebkitAppConfig
import app.web.intercept.RequestHandler
import app.webkit.WebKitRequest

internal class AppThemeHeaderInterceptor(
    private val themeProvider: WebkitAppConfig?,
) : RequestHandler {

    override suspend fun handle(request: WebKitRequest): WebKitRequest {
        val theme = themeProvider?.appThemeProvider?.invoke() as String? ?: themeProvider?.appTheme
        return if (theme.isNullOrEmpty()) {
            request
        } else {
            request.copy(
                headers = request.headers + ("x-app-theme" to theme),
            )
        }
    }

    companion object
}
