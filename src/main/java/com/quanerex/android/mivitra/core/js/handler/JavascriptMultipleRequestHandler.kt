/*
 * Handles a "js_multi_request" batch by running each entry's method through the channel's
 * executeAction one after another. It then sends a single "native_multi_execution_result" reply
 * carrying the list of result maps. Entries without a method are skipped rather than answered. For
 * example, three entries where the second lacks a method yield a two-item list, so positions need
 * not match the request.
 */
package com.quanerex.android.mivitra.core.js.handler

import com.quanerex.android.mivitra.core.js.WebKitJavascriptChannel
import com.quanerex.android.mivitra.core.js.message.JsMessage
import com.quanerex.android.mivitra.core.js.message.JsResult
import weakref.weak

/**
 * Take care of `multiRequest` in web-app's api.
 *
 */
class JavascriptMultipleRequestHandler(channel: WebKitJavascriptChannel) : JsMessageHandler {

    private val channelDelegate = weak(channel)
    private val channel by channelDelegate

    override fun canHandle(message: JsMessage): Boolean {
        return message.messageType == "js_multi_request"
    }

    override suspend fun handle(message: JsMessage) {
        var result: JsResult? = null
        val argsMap = message.getArgsList() ?: return
        val webKitJavascriptChannel = channel ?: return

        val listResult = mutableListOf<JsResult>()
        argsMap.forEach {
            val jsRequest = JsMessage(it as Map<String, Any?>)
            val method = jsRequest.method ?: return@forEach
            // Missing args run the action with an empty map instead of skipping the entry.
            val args: Map<*, *> = jsRequest.getArgsMap() ?: mapOf<String, Any>()
            val executeAction = webKitJavascriptChannel.executeAction(method, args)
            // Every executed result is collected in listResult, which the reply carries in order.
            result = executeAction
            // A null result still takes a slot as an empty result, keeping later results aligned.
            listResult.add(result ?: JsResult.empty())
            val isSuccess = result?.isSuccess()
        }
        sendMultiResult(message, JsResult { setResult(listResult.map { it.toMap() }) }, webKitJavascriptChannel)
    }

    private suspend fun sendMultiResult(message: JsMessage, result: JsResult?, webKitJavascriptChannel: WebKitJavascriptChannel) {
        // Without a callbackId the actions have already run but no reply is sent.
        val callbackId = message.callbackId ?: return
        val parsedCallbackId = callbackId.toInt()
        webKitJavascriptChannel.executeJavascriptMethod(
            JsMessage("native_multi_execution_result", null, parsedCallbackId, result ?: JsResult.empty())
        )
    }
}
