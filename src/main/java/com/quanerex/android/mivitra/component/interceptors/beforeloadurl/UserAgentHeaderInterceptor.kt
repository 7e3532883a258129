/*
 * Puts the value from the suspending originalUserAgent function into an x-webview-user-agent
 * header, calling it anew for each request handled.
 */
package com.quanerex.android.mivitra.component.interceptors.beforeloadurl

import app.web.intercept.RequestHandler
import app.webkit.WebKitRequest

public class UserAgentHeaderInterceptor(
    private var originalUserAgent: suspend () -> String
) : RequestHandler {
    override suspend fun handle(request: WebKitRequest): WebKitRequest =
        request.copy(
            headers = request.headers + ("x-webview-user-agent" to originalUserAgent())
        )

    companion object
}
