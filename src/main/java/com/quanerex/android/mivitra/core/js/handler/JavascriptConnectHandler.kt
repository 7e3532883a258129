/*
 * Answers the web app's "connect" handshake. It enables the channel and stores the call script and
 * placeholder on its method adapter. It then replies with the device model, view config and screen
 * size, and only after that updates the web app info and notifies interceptors. Channel, view and
 * context are held weakly, so a collected channel makes the handshake a silent no-op.
 */
package com.quanerex.android.mivitra.core.js.handler

import android.content.Context
import com.quanerex.android.mivitra.core.WebKitView
import com.quanerex.android.mivitra.core.js.JsInvocation
import com.quanerex.android.mivitra.core.js.WebKitJavascriptChannel
import com.quanerex.android.mivitra.core.js.message.JsMessage
import com.quanerex.android.mivitra.core.js.message.JsNativeInfo
import com.quanerex.android.mivitra.core.js.message.JsResult
import app.display.ScreenSize
import weakref.weak

/**
 * First connection with web-app occurs here. It'll send native info, such as the screen's size, and update the web app info.
 *
 */
class JavascriptConnectHandler(channel: WebKitJavascriptChannel, view: WebKitView?, context: Context?) : JsMessageHandler {

    private val channelDelegate = weak(channel)
    private val channel by channelDelegate

    private val webKitViewDelegate = weak(view)
    val webKitView by webKitViewDelegate

    private val contextDelegate = weak(context)
    private val context by contextDelegate

    override fun canHandle(message: JsMessage): Boolean {
        return message.messageType == "connect"
    }

    override suspend fun handle(message: JsMessage) {
        // A payload whose args are not a map aborts before the channel is enabled.
        var argsMap = message.getArgsMap() ?: return
        val webKitJavascriptChannel = channel ?: return

        webKitJavascriptChannel.setEnabled(true)
        val jsInfo = JsInvocation(argsMap)
        webKitJavascriptChannel.methodAdapter.oldValue = jsInfo.callScript
        webKitJavascriptChannel.methodAdapter.newValue = jsInfo.callPlaceholder
        val screenSize = ScreenSize(context).getSize()
        val jsNativeInfo = JsNativeInfo(android.os.Build.MODEL, webKitView?.config, screenSize)
        val result = JsResult {
            setResultModel(jsNativeInfo)
        }

        // The incoming message is rewritten in place, so its callbackId travels back unchanged in
        // the reply.
        message.messageType = "native_execution_result"
        message.method = null
        message.setArgs(result)

        webKitJavascriptChannel.executeJavascriptMethod(message)
        // Info is applied after the reply is sent; a missing or non-map "web_app_info" passes
        // null.
        webKitJavascriptChannel.updateInfo(extractWebAppInfo(argsMap) as Map<String, Any?>?)
        webKitJavascriptChannel.notifyInterceptors()
    }

    private fun extractWebAppInfo(argsMap: Map<*, *>) = argsMap["web_app_info"] as? Map<*, *>
}
