/*
 * Enumerates request failures caused by a bad URL or URL scheme, pairing WebViewClient constants
 * and Chromium names with a description and an error type.
 */
package com.quanerex.android.mivitra.component.errors.details

import android.webkit.WebViewClient.ERROR_BAD_URL
import android.webkit.WebViewClient.ERROR_UNSUPPORTED_SCHEME
import com.quanerex.android.mivitra.component.errors.ComponentErrorCodes

enum class WebkitErrorDetails(
    override val chromiumErrorList: List<String> = listOf(),
    override val webviewErrorList: List<Int> = listOf(),
    override val httpStatusList: List<Int> = listOf(),
    override var description: String,
    override val errorType: String
) : WebErrorDetails {

    MALFORMED_URL(
        webviewErrorList = listOf(ERROR_BAD_URL),
        description = "could not complete the request because the URL is invalid or malformed.",
        errorType = "Invalid URL"
    ),
    INVALID_SCHEME(
        chromiumErrorList = listOf("UNKNOWN_URL_SCHEME"),
        webviewErrorList = listOf(ERROR_UNSUPPORTED_SCHEME),
        description = "the client request was made with an URL containing an invalid scheme.",
        errorType = "Invalid scheme"
    );

    /**
     * Declared in the body rather than the constructor, so both entries share an empty debug hint.
     */
    override val debugInfo: String = ""

    /**
     * Both entries return the same catalog request code, read from ComponentErrorCodes on each
     * access.
     */
    override val errorValue: Int
        get() = ComponentErrorCodes.CATALOG_REQUEST_ERROR.code()
}
