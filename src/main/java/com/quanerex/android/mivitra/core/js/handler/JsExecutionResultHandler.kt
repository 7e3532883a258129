/*
 * Delivers JavaScript replies of type "js_execution_result" to the code waiting for them. The
 * message's callback id, as a string, is the key into the channel's pending store. The parsed
 * result is sent on the channel found there, with any error first wrapped under the code
 * "webview_error".
 */
package com.quanerex.android.mivitra.core.js.handler

import weakref.weak
import com.quanerex.android.mivitra.core.js.WebKitJavascriptChannel
import com.quanerex.android.mivitra.core.js.message.JsExecutionResult
import com.quanerex.android.mivitra.core.js.message.JsMessage

/**
 * Handles the callback of a javascript execution.
 */
internal class JsExecutionResultHandler(channel: WebKitJavascriptChannel) : JsMessageHandler {

    private val channel by weak(channel)

    override fun canHandle(message: JsMessage): Boolean {
        return message.messageType == "js_execution_result"
    }

    override suspend fun handle(message: JsMessage) {
        // The channel is held through a weak delegate; once it reads null, the message is dropped.
        val channel = channel ?: return
        val argsMap = message.getArgsMap()
        val callbackId = message.callbackId
        if (callbackId != null) {
            val resultChannel = channel.pendingStore.take(callbackId.toString())
            if (argsMap != null && resultChannel != null) {
                val executionResult = JsExecutionResult(argsMap as Map<String, Any?>)
                if(executionResult.error != null) {
                    // Example: error {"info":"x"} becomes
                    // {"code":"webview_error","data":{"info":"x"}}, while a null error stays null.
                    executionResult.error = mapOf("code" to "webview_error", "data" to (executionResult.error?: emptyMap<String, Any>()) )
                }
                resultChannel.send(executionResult)
            }
        }
    }
}
