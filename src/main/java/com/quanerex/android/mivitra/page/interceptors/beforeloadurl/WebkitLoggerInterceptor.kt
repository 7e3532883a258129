/*
 * Logs each request's URL at info level before loading starts. It returns the request unchanged,
 * so it has no effect on what is loaded.
 */
package com.quanerex.android.mivitra.page.interceptors.beforeloadurl

import app.web.intercept.RequestHandler
import app.logging5.Logger2
import app.webkit.WebKitRequest

internal class WebkitLoggerInterceptor(private val webkitLogger: Logger2) : RequestHandler {

    override suspend fun handle(request: WebKitRequest): WebKitRequest {
        webkitLogger.info("Preparing to start loading the URL: ${request.url}.")
        return request
    }
}
