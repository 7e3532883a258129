/*
 * On a load-finished event, passes the message to each interceptor in the config's list, one after
 * another in list order; any error skips them all.
 */
package com.quanerex.android.mivitra.component.interceptors.loadfinished

import errorinfo.WebkitErrorInfo
import app.web.intercept.MessageSender
import app.bridge.invoke.WebkitComponentConfig

class CoreLoadFinishedInterceptor(private val config: WebkitComponentConfig): MessageSender {

    override suspend fun onLoadFinished(message: String, error: WebkitErrorInfo.Error?) {
        if (error != null) return
        config.interceptors.interceptorList.forEach { interceptor ->
            interceptor.intercept(message)
        }
    }
}
