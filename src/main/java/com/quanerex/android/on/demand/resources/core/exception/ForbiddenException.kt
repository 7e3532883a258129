/*
 * Wraps a forbidden Retrofit response in an IllegalStateException whose message joins an optional
 * caller text with the HTTP status line.
 */
package com.quanerex.android.on.demand.resources.core.exception

import okhttp3.ResponseBody
import retrofit2.Response

class ForbiddenException(private val response: Response<ResponseBody>, message: String?) : IllegalStateException(
    buildMessage(response, message)
) {

    companion object {

        /**
         * Builds the exception message, placing the optional [message] before the HTTP status line
         */
        fun buildMessage(response: Response<ResponseBody>, message: String?): String {
            val httpMessage = buildString {
                append("HTTP ").append(response.code()).append(" Forbidden: ").append(response.message())
            }
            // For example, message "denied" with code 403 gives "denied - HTTP 403 Forbidden:
            // <reason>"; a null message leaves only the HTTP part.
            return if (message != null) "$message - $httpMessage" else httpMessage
        }
    }
}
