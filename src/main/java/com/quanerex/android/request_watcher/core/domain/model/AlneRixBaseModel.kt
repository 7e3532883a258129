package com.quanerex.android.request_watcher.core.domain.model

import app.resids.StringIds

abstract class AlneRixBaseModel(
    private val id: String,
    private val url: String,
    private val requestHeaders: Map<String, List<String>>,
    private val responseHeaders: Map<String, List<String>>,
    private val bodyRequest: String,
    private val bodyResponse: String,
    private val eventTimeStart: Long,
    private val eventTimeEnd: Long,
    private val httpMethod: String,
    private val statusCode: Int
) {

    abstract val getId: String

    abstract val getUrl: String

    abstract val getRequestHeaders: Map<String, List<String>>

    abstract val getResponseHeaders: Map<String, List<String>>

    abstract val getBodyRequest: String

    abstract val getBodyResponse: String

    abstract val getEventTimeStart: Long

    abstract val getEventTimeEnd: Long

    abstract val getHttpMethod: String

    abstract val getStatusCode: Int

    /**
     * Codes of 0 or below, such as the default -1, display as an empty string rather than a
     * number.
     */
    val statusCodeText: String get() = if (getStatusCode > 0) getStatusCode.toString() else ""

    /**
     * Only 200..299 counts as valid; below 200 and 300 or above both map to the invalid label, so
     * -1 reads as invalid.
     */
    val statusLabelRes: Int
        get() {
            val statusCode = getStatusCode
            return when {
                statusCode < 200 -> StringIds.invalidRequest
                statusCode in 200..299 -> StringIds.validRequest
                else -> StringIds.invalidRequest
            }
        }

    companion object {
        @JvmField
        val EMPTY_SECTION = "-"
    }
}
