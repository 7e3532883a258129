/*
 * Builds a JavaScript string by serializing a message and inserting it into a template.
 * Serialization runs on the dispatcher passed in, and then every occurrence of newValue inside
 * oldValue is replaced with the serialized text.
 */
package com.quanerex.android.mivitra.core.js

import app.webkit.JsBridgeSerializer
import com.quanerex.android.mivitra.core.js.message.JsMessage
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class JavascriptMethodAdapter {

    /**
     * Both fields must be set before use; while either one is null the result is an empty string.
     */
    var oldValue: String? = null
    var newValue: String? = null

    private companion object {}

    suspend fun asyncJsMethodToString(
        message: JsMessage,
        url: String?,
        parserWrapper: JsBridgeSerializer,
        dispatcher: CoroutineDispatcher
    ): String = withContext(dispatcher) {

        // The message is serialized even when the templates are unset, in which case the result is
        // discarded.
        val tempValue: String = parserWrapper.serializeMessage(
            message = message.toMap(),
            currentUrl = url
        )

        when {
            // For example, oldValue "cb(P)", newValue "P" and serialized text "{}" give "cb({})".
            oldValue == null || newValue == null
            -> ""
            else -> oldValue!!.replace(newValue!!, tempValue)
        }

    }

}
