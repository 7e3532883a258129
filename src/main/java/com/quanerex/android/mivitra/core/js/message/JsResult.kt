/*
 * Builds the result-or-error reply for an action. An instance is made from a received map, from a
 * builder lambda run against the new object, or through the companion factories. An action counts
 * as a success exactly when the error is null, and toMap leaves out whichever of result and error
 * is null.
 */
package com.quanerex.android.mivitra.core.js.message

import app.webkit.MapSerializable
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * Returns the result of an action.
 * It could be specific data (object) or different type of errors(validation, etc).
 */
@Model
class JsResult private constructor() : MapSerializable {

    private var result: Any? = null
    private var error: Any? = null

    constructor(json: Map<String, Any?>) : this() {
        this.result = json[PROTOCOL_ARGS_RESULT_FIELD_NAME]
        this.error = json[PROTOCOL_ARGS_ERROR_FIELD_NAME]
    }

    /**
     * The builder runs with the new instance as its receiver, so the factories below call the
     * setters directly.
     */
    constructor(builder: JsResult.() -> Unit) : this() {
        builder(this)
    }

    fun setError(json: Map<String, Any?>?) {
        this.error = json
    }

    /**
     * Only a map error can yield info; a non-map error, or a map with no string under "info",
     * gives null.
     */
    fun getErrorInfo(): String? {
        val error = error
        return if (error is Map<*, *>) {
            error[RESULT_ERROR_INFO] as? String
        } else {
            null
        }
    }

    /**
     * No result is required, so empty() also counts as a success.
     */
    fun isSuccess() = this.error == null

    fun setResultModel(mappable: MapSerializable) {
        result = mappable.toMap()
    }

    fun setResult(value: Any) {
        result = value
    }

    fun setResultMap(json: Map<String, Any?>?) {
        result = json
    }

    override fun toMap(): Map<String, Any?> {
        // Example: success() maps to {"result":"Success"}, and empty() maps to an empty map.
        val map = mutableMapOf<String, Any>()
        result?.let { map[PROTOCOL_ARGS_RESULT_FIELD_NAME] = it }
        error?.let { map[PROTOCOL_ARGS_ERROR_FIELD_NAME] = it }
        return map
    }

    companion object {

        private const val PROTOCOL_ARGS_RESULT_FIELD_NAME = "result"
        private const val PROTOCOL_ARGS_ERROR_FIELD_NAME = "error"
        private const val RESULT_ERROR_CAUSE = "cause"
        private const val RESULT_ERROR_INFO = "info"
        private const val RESULT_ERROR_CAUSE_VALIDATION = "validation_error"
        private const val RESULT_SUCCESS = "Success"

        /**
         * A null info becomes an empty string, so the error map always holds both the cause
         * "validation_error" and an info entry.
         */
        fun validationError(info: String?) = JsResult {
            setError(
                mapOf(
                    RESULT_ERROR_CAUSE to RESULT_ERROR_CAUSE_VALIDATION,
                    RESULT_ERROR_INFO to (info ?: "")
                )
            )
        }

        fun success() = JsResult {
            setResult(RESULT_SUCCESS)
        }

        fun empty() = JsResult()

        /**
         * An error with its description under "info", as the native actions answer a failure.
         */
        fun error(info: String?) = JsResult {
            // Unlike the validation factories, this sets no "cause" key.
            setError(mapOf(RESULT_ERROR_INFO to (info ?: "")))
        }

        /**
         * This differs from validationError only in taking a cause, and a null cause falls back to
         * "validation_error".
         */
        fun validationErrorWithCause(cause: String?, info: String?) = JsResult {
            setError(
                mapOf(
                    RESULT_ERROR_CAUSE to (cause ?: RESULT_ERROR_CAUSE_VALIDATION),
                    RESULT_ERROR_INFO to (info ?: "")
                )
            )
        }
    }
}
