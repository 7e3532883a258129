/*
 * Writes one fixed info line to the log each time a load finishes, whatever the URL and whether or
 * not an error came with it.
 */
package com.quanerex.android.mivitra.page.interceptors.loadfinished

import app.web.intercept.MessageSender
import app.logging5.Logger2
import app.weberror.WebkitErrorInfo

internal class LoggingLoadFinishedInterceptor(
    private val webkitLogger: Logger2,
) : MessageSender {

    override suspend fun send(url: String?, error: WebkitErrorInfo?) {
        webkitLogger.info("Finished loading the WebView.")
    }
}
