/*
 * Adds a mobilewebkit-engine header carrying a fixed engine version string to each request it
 * handles.
 */
package com.quanerex.android.mivitra.component.interceptors.beforeloadurl

import app.web.intercept.RequestHandler
import app.webkit.WebKitRequest

internal class MobileWebkitEngineHeaderInterceptor : RequestHandler {
    override suspend fun handle(request: WebKitRequest): WebKitRequest =
        request.copy(
            headers = request.headers + ("mobilewebkit-engine" to ENGINE_VERSION)
        )

    companion object {
        // Changing this constant changes the header value on every handled request.
        private const val ENGINE_VERSION = "2.0.0"
    }
}
