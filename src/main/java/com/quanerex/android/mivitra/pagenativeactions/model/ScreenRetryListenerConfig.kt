/*
 * Chooses the retry action to use. CUSTOM returns a callback that calls a web method with the
 * given id. DEFAULT returns one that clears the page call's history. NONE returns no callback. The
 * returned lambdas run nothing until invoked.
 */
package com.quanerex.android.mivitra.pagenativeactions.model

import app.mivitra.zendara.WebKitNativeComponent
import com.quanerex.android.mivitra.core.action.api.WebKitViewBridge

enum class ScreenRetryListenerConfig {
    CUSTOM {
        // A null id is still sent, as the value under the id key.
        override fun retryListenerAction(nativeApi: WebKitNativeComponent, id: String?): (() -> Unit)? = {
            WebKitViewBridge(nativeApi.webView).callWebMethod(METHOD_NAME, mapOf("id" to id))
        }
    },
    DEFAULT {
        override fun retryListenerAction(nativeApi: WebKitNativeComponent, id: String?): (() -> Unit)? = {
            nativeApi.getPageCall()?.clearHistory()
        }
    },
    NONE {
        override fun retryListenerAction(nativeApi: WebKitNativeComponent, id: String?): (() -> Unit)? = null
    };


    abstract fun retryListenerAction(nativeApi: WebKitNativeComponent, id: String?): (() -> Unit)?

    companion object {
        private const val METHOD_NAME = "error_screen_command_result"
    }
}
