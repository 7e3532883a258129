/*
 * Gives HTTP 400 its own single-entry table, consulted only for that status. It has no Chromium or
 * WebView codes, so it can be matched by status alone.
 */
package com.quanerex.android.mivitra.component.errors.details

import com.quanerex.android.mivitra.component.errors.ComponentErrorCodes

internal enum class BadRequestErrorDetails(
    override val chromiumErrorList: List<String> = emptyList(),
    override val webviewErrorList: List<Int> = emptyList(),
    override val httpStatusList: List<Int> = emptyList(),
    override val description: String,
    override val errorType: String,
    override val debugInfo: String
) : WebErrorDetails {

    INVALID_REQUEST(
        httpStatusList = listOf(400),
        description = "The server could not understand the request due to invalid syntax. This includes malformed URLs, " +
                "invalid headers, or incorrect request format.",
        errorType = "Bad Request",
        debugInfo = "Check the request headers, cookies and URL format. Ensure proper encoding and valid HTTP syntax. " +
                "Review the response_headers in the error context."
    );

    /**
     * Every entry reports the same bad request value from ComponentErrorCodes, read again on each
     * access.
     */
    override val errorValue: Int
        get() = ComponentErrorCodes.BAD_REQUEST_ERROR.code()
}
