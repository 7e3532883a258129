/*
 * Supplies a fixed JSON context object as the JavaScript call's result each time it is invoked.
 */
package com.quanerex.android.mivitra.pagenativeactions.actions.session

import com.quanerex.android.mivitra.core.js.message.JsResult
import org.json.JSONObject

internal class ContextInfoActionResult(private val contextInfo: JSONObject) : (JsResult) -> Unit {
    override fun invoke(jsResult: JsResult) {
        jsResult.setResult(contextInfo)
    }
}
