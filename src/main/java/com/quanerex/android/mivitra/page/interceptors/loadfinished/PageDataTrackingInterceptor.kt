/*
 * Reports a feature tracking event with the loaded URL, which may be null, only when the finished
 * load carried no error.
 */
package com.quanerex.android.mivitra.page.interceptors.loadfinished

import app.web.intercept.MessageSender
import tracking5.WebKitTracker
import webkit.WebkitErrorInfo

internal class PageDataTrackingInterceptor(
    private val pageMeliDataTracker: WebKitTracker,
) : MessageSender {

    override suspend fun send(url: String?, error: WebkitErrorInfo.Error?) {
        if (error == null) pageMeliDataTracker.trackFeatureEvent(url)
    }
}
