package com.quanerex.android.mivitra.page.interceptors.loadfinished

import app.web.intercept.MessageSender
import logging.Logger2
import webkit.WebkitErrorInfo

internal class LoggingLoadFinishedInterceptor(
    private val webkitLogger: Logger2,
) : MessageSender {

    /**
     * Logs every finished load, whether or not an error occurred, and ignores the url.
     */
    override suspend fun send(url: String?, error: WebkitErrorInfo.Error?) {
        webkitLogger.info("Finished loading the WebView.")
    }
}
