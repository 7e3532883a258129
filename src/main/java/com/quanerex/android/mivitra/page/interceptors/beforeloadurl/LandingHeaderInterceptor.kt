/*
 * Marks every request as a landing load by adding an x-webkit-landing header set to true on a
 * copied request.
 */
package com.quanerex.android.mivitra.page.interceptors.beforeloadurl

import app.web.intercept.RequestHandler
import app.webkit.WebKitRequest

internal class LandingHeaderInterceptor : RequestHandler {

    override suspend fun handle(request: WebKitRequest): WebKitRequest =
        request.copy(headers = request.headers + ("x-webkit-landing" to "true"))

    companion object;
}
