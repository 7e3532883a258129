/*
 * Logs one info line with the loaded message when an intercept call carries no error; nothing is
 * logged on error or when there is no log sink.
 */
package com.quanerex.android.mivitra.component.interceptors.loadfinished

import com.quanerex.android.mivitra.component.errors.WebErrorInfo
import interceptor.WebkitInterceptor
import app.bridge.invoke.WebkitComponentLogger

class WebViewLoadLogger(private val loggerConfig: WebkitComponentLogger): WebkitInterceptor {
    companion object

    override suspend fun intercept(message: String, error: WebErrorInfo?) {
        if (error != null) return
        loggerConfig.logSink?.info(String.format("Finished loading the WebView: %s", message))
    }
}
