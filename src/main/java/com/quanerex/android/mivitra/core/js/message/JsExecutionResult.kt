/*
 * Holds the result and error maps of a JavaScript execution reply, which the map constructor reads
 * from the "result" and "error" keys. The error field is public and writable, so handlers can
 * rewrite it before passing the object on.
 */
package com.quanerex.android.mivitra.core.js.message

import com.quanerex.android.commons.serialization.annotations.Model

@Model
class JsExecutionResult(
    private var result: Map<String, Any?>? = null,
    var error: Map<String, Any?>? = null
) {

    /**
     * Creates a js-execution-result object from a json object.
     */
    constructor(json: Map<String, Any?>) : this(
        result = json[PROTOCOL_ARGS_RESULT_FIELD_NAME] as Map<String, Any>?,
        error = json[PROTOCOL_ARGS_ERROR_FIELD_NAME] as Map<String, Any>?
    )

    companion object {
        private const val PROTOCOL_ARGS_RESULT_FIELD_NAME = "result"
        private const val PROTOCOL_ARGS_ERROR_FIELD_NAME = "error"
    }
}
