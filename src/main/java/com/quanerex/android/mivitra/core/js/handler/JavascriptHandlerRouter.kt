package com.quanerex.android.mivitra.core.js.handler

import android.content.Context
import com.quanerex.android.mivitra.core.WebKitView
import com.quanerex.android.mivitra.core.js.WebKitJavascriptChannel
import com.quanerex.android.mivitra.core.js.message.JsMessage

/**
 * Helper class to gets the handler able to take care of the given message
 *
 * @param channel Javascript channel between web-app and native (using webView implementation)
 */
class JavascriptHandlerRouter(channel: WebKitJavascriptChannel, view: WebKitView?, context: Context?) {

    /**
     * Order matters: the first handler whose canHandle matches wins.
     */
    private val handlers = listOf<JsMessageHandler>(
        JavascriptConnectHandler(channel, view, context),
        JsExecutionResultHandler(channel),
        JavascriptRequestHandler(channel),
        JavascriptMultipleRequestHandler(channel)
    )

	/**
	 * Find an handler able to manage the given message
	 *
	 * @param message Message sent by web-app
	 * @return Object able to manage what is defined on message
	 */
	fun findHandler(message: JsMessage): JsMessageHandler? {
		// Returns the first match; later handlers for the same type are never reached.
		handlers.forEach { handler ->
            if(handler.canHandle(message)){
                return handler
            }
        }

        // Null means no handler accepts this message type.
        return null
    }
}
