package com.quanerex.android.mivitra.page.interceptors.beforeloadurl

import app.web.intercept.RequestHandler
import logging.Logger2
import app.webkit.WebKitRequest

/**
 * Logs each URL before loading and leaves the request untouched.
 */
internal class WebkitLoggerInterceptor(private val webkitLogger: Logger2) : RequestHandler {

    override suspend fun onBeforeLoadUrl(request: WebKitRequest): WebKitRequest {
        webkitLogger.info("Preparing to start loading the URL: ${request.url}.")
        return request
    }
}
