/*
 * Marks each request it handles with the header x-webkit-landing set to "true", replacing any
 * value already under that key.
 */
package com.quanerex.android.mivitra.component.interceptors.beforeloadurl

import app.web.intercept.RequestHandler
import app.webkit.WebKitRequest

internal class LandingHeaderInterceptor : RequestHandler {
    override suspend fun handle(request: WebKitRequest): WebKitRequest =
        request.copy(
            headers = request.headers + ("x-webkit-landing" to "true")
        )

    companion object
}
