/*
 * Turns the loosely typed arguments of a native action into an ErrorContext. parseError reads them
 * through ErrorArgs, rejects a blank owner or a code that is not an integer string with
 * InvalidErrorParameterException, and then hands the builder only the optional fields that are
 * present.
 */
package com.quanerex.android.mivitra.pagenativeactions.utils

import com.quanerex.android.errorhandler.v2.core.model.ErrorContext
import com.quanerex.android.errorhandler.v2.core.model.ErrorContextBuilder
import com.quanerex.android.mivitra.core.action.NativeActionArgs
import com.quanerex.android.mivitra.core.action.getValue
import com.quanerex.android.mivitra.pagenativeactions.exception.InvalidErrorParameterException

class ErrorParser {

    /**
     * Property delegates read each field from the action arguments by key; path and customData get
     * an empty string and an empty map as defaults instead of null.
     */
    inner class ErrorArgs(args: NativeActionArgs) {
        val owner: String? by args.nullableField(OWNER_KEY)
        val code: String? by args.nullableField(CODE_KEY)
        val detail: String? by args.nullableField(DETAIL_KEY)
        val path: String by args.delegate("", PATH_KEY)
        val statusCode: Int? by args.nullableField(STATUS_CODE_KEY)
        val appName: String? by args.nullableField(APP_NAME_KEY)
        val customData: Map<*, *> by args.delegate(emptyMap<Any, Any>(), CUSTOM_DATA_KEY)
        val requestId: String? by args.nullableField(REQUEST_ID_KEY)
    }

    @Throws(InvalidErrorParameterException::class)
    fun parseError(nativeActionArgs: NativeActionArgs): ErrorContext {
        val args = ErrorArgs(nativeActionArgs)
        val owner = args.owner
        // Code arrives as text: "404" becomes 404, while "4o4", "" or a missing code become null
        // and fail the check below.
        val codeNum = args.code?.toIntOrNull()

        if (owner.isNullOrBlank()) {
            throw InvalidErrorParameterException(
                "Invalid owner field: received owner was empty or null.",
            )
        }

        if (codeNum == null) {
            throw InvalidErrorParameterException(
                "Invalid code field: received code is null or can't be converted to an Integer.",
            )
        }

        return ErrorContextBuilder(owner, codeNum, args.path)
            .apply {
                args.statusCode?.let {
                    withStatusCode(it)
                }
                args.detail?.let {
                    withDetail(it)
                }
                // Keys are cast to String and values stringified, with a null value stored as an
                // empty string rather than skipped.
                args.customData.forEach { (key, value) ->
                    putCustomData(key as String, value?.toString() ?: "")
                }
                args.requestId?.let {
                    withRequestId(it)
                }
                args.appName?.let {
                    withApplicationId(it)
                }
            }
            .build()
    }

    private companion object {
        const val OWNER_KEY = "owner"
        const val CODE_KEY = "code"
        const val DETAIL_KEY = "detail"
        const val PATH_KEY = "path"
        const val STATUS_CODE_KEY = "statusCode"
        const val APP_NAME_KEY = "appName"
        const val CUSTOM_DATA_KEY = "customData"
        const val REQUEST_ID_KEY = "requestId"
    }
}
