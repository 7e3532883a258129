/*
 * Logs the URL about to load through the logger's optional sink at info level, then returns the
 * request unchanged.
 */
package com.quanerex.android.mivitra.component.interceptors.beforeloadurl

import app.bridge.invoke.WebkitComponentLogger
import app.web.intercept.RequestHandler
import app.webkit.WebKitRequest

public class UrlLoggingInterceptor(
    private val loggerConfig: WebkitComponentLogger
) : RequestHandler {

    override suspend fun onBeforeLoadUrl(request: WebKitRequest): WebKitRequest =
        request.also {
            // A null logSink skips logging silently.
            loggerConfig.logSink?.info(
                String.format("Preparing to start loading the URL: %s.", request.url)
            )
        }

    companion object
}
