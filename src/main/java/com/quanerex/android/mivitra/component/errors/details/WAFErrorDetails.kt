/*
 * Describes web-firewall rejections as a WebErrorDetails enum. Each entry carries a display type,
 * debug text, a short header value and a catalog code from ComponentErrorCodes.WAF_ERROR. Both
 * entries share that code and the description, so they differ only in errorType, debugInfo and the
 * header value.
 */
package com.quanerex.android.mivitra.component.errors.details

import com.quanerex.android.mivitra.component.errors.ComponentErrorCodes

enum class WAFErrorDetails(
    override val errorType: String,
    override val debugInfo: String,
    val headerValue: String,
    val catalogCode: Int,
) : WebErrorDetails {
    WAF_FORBIDDEN(
        errorType = "WAF Forbidden",
        debugInfo = "The request was blocked by the WAF security rules. " +
                "Check the request headers and ensure compliance with security policies.",
        headerValue = "w403",
        catalogCode = ComponentErrorCodes.WAF_ERROR.code()
    ),
    WAF_RATE_LIMITED(
        errorType = "Rate Limit Forbidden",
        debugInfo = "The request was blocked by the WAF security rules. " +
                "Check the request rate and ensure compliance with security policies.",
        headerValue = "w429",
        catalogCode = ComponentErrorCodes.WAF_ERROR.code()
    ) ;

    override val description: String
        get() = "The request was blocked by the WAF security rules."

    /**
     * Comes from catalogCode, so both entries report the same number.
     */
    override val errorValue: Int
        get() = catalogCode

    override val httpStatusList: List<Int> = emptyList()

    override val chromiumErrorList : List<String> = emptyList()

    override val webviewErrorList: List<Int> = emptyList()

    /**
     * Always a one-entry map keyed "rps"; for WAF_RATE_LIMITED this gives rps to w429.
     */
    override fun errorHeaders(): Map<String, String> {
        return mapOf("rps" to headerValue)
    }
}
