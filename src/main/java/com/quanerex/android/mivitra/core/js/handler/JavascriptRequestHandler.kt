/*
 * Handles a single "js_request" by running its method through the channel's executeAction and
 * replying with a "native_execution_result" under the same callbackId. A missing method or a
 * collected channel drops the request with no reply.
 */
package com.quanerex.android.mivitra.core.js.handler

import com.quanerex.android.mivitra.core.js.WebKitJavascriptChannel
import com.quanerex.android.mivitra.core.js.message.JsMessage
import weakref.weak

/**
 * Take care of every `request` that goes from web to native.
 *
 */
class JavascriptRequestHandler(channel: WebKitJavascriptChannel) : JsMessageHandler {
    private val channelDelegate = weak(channel)
    private val channel by channelDelegate

    override fun canHandle(message: JsMessage): Boolean {
        return message.messageType == "js_request"
    }

    override suspend fun handle(message: JsMessage) {
        val method = message.method ?: return
        val webKitJavascriptChannel = channel ?: return

        // Unlike a missing method, missing args do not abort; the action runs with an empty map.
        val argsMap: Map<*, *> = message.getArgsMap() ?: mapOf<String, Any>()
        val result = webKitJavascriptChannel.executeAction(method, argsMap)
        webKitJavascriptChannel.executeJavascriptMethod(
            JsMessage(
                "native_execution_result",
                null,
                message.callbackId,
                result
            )
        )
    }
}
