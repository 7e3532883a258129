/*
 * Holds the common fields of one captured HTTP exchange and derives display values from them. Each
 * value is read through an open property prefixed with get, which by default returns the matching
 * constructor field. A subclass can override those properties, and statusCodeText and
 * statusLabelRes then follow the overridden values.
 */
package com.quanerex.android.request_watcher.core.domain.model

import com.quanerex.android.mplay_tv.R

abstract class AlneRixBaseModel(
    open val id: String,
    open val url: String,
    open val requestHeaders: Map<String, List<String>>,
    open val responseHeaders: Map<String, List<String>>,
    open val bodyRequest: String,
    open val bodyResponse: String,
    open val eventTimeStart: Long,
    open val eventTimeEnd: Long,
    open val httpMethod: String,
    open val statusCode: Int
) {

    open val getId: String get() = id

    open val getUrl: String get() = url

    open val getRequestHeaders: Map<String, List<String>> get() = requestHeaders

    open val getResponseHeaders: Map<String, List<String>> get() = responseHeaders

    open val getBodyRequest: String get() = bodyRequest

    open val getBodyResponse: String get() = bodyResponse

    open val getEventTimeStart: Long get() = eventTimeStart

    open val getEventTimeEnd: Long get() = eventTimeEnd

    open val getHttpMethod: String get() = httpMethod

    open val getStatusCode: Int get() = statusCode

    /**
     * Codes of zero or below give an empty string, so the subclass default of -1 shows as blank,
     * while 404 shows as "404".
     */
    val statusCodeText: String get() = if (getStatusCode > 0) getStatusCode.toString() else ""

    val statusLabelRes: Int
        get() {
            val statusCode = getStatusCode
            // Only 200 through 299 get the valid label; for example 204 is valid, while 302, 0 and
            // -1 all fall through to the invalid label.
            return when {
                statusCode < 200 -> R.string.request_watcher_invalid_request
                statusCode in 200..299 -> R.string.request_watcher_valid_request
                else -> R.string.request_watcher_invalid_request
            }
        }

    companion object {
        /**
         * Exposed to Java callers as a plain static field rather than through a companion getter.
         */
        @JvmField
        val EMPTY_SECTION = "-"
    }
}
