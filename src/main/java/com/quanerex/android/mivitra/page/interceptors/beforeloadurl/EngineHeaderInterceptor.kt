/*
 * Tags every request with a mobilewebkit-engine header whose value is fixed in the code. It
 * returns a copy rather than changing the incoming request.
 */
package com.quanerex.android.mivitra.page.interceptors.beforeloadurl

import app.web.intercept.RequestHandler
import app.webkit.WebKitRequest

internal class EngineHeaderInterceptor : RequestHandler {

    override suspend fun handle(request: WebKitRequest): WebKitRequest =
        request.copy(
            headers = request.headers +
                (
                    "mobilewebkit-engine" to "2.0.0"
                ),
        )

    companion object;
}
