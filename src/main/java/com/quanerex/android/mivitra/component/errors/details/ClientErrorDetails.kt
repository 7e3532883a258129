/*
 * Describes client-side HTTP failures as WebErrorDetails entries, each with status, WebView and
 * Chromium lists used for matching, plus user-facing and debug text. The mapper scans entries in
 * declaration order and takes the first whose list contains the value, so order decides overlaps.
 * Every entry reports the caller request error code.
 */
package com.quanerex.android.mivitra.component.errors.details

import android.webkit.WebViewClient.ERROR_TOO_MANY_REQUESTS
import com.quanerex.android.mivitra.component.errors.ComponentErrorCodes

/**
 * The list parameters default to empty, and an empty list never matches on that axis.
 */
internal enum class ClientErrorDetails(

    override val chromiumErrorList: List<String> = emptyList(),
    override val webviewErrorList: List<Int> = emptyList(),
    override val httpStatusList: List<Int> = emptyList(),
    override val description: String,
    override val errorType: String,
    override val debugInfo: String

) : WebErrorDetails {

    CLIENT_AUTH_ERROR(
        httpStatusList       = listOf(502, 401, 403, 407),
        description          = "client authentication failed against the server.",
        errorType            = "Client authentication error",
        debugInfo            = "The authentication token might be missing or it could not be processed on the server. " +
                "To ensure the request is made with the access token, try loading the deeplink with " +
                "the query param 'authentication_mode=required'."
    ),
    URI_TOO_LONG(
        httpStatusList      = listOf(414),
        description         = "could not load the URL received because it is too long.",
        errorType           = "URI too long",
        debugInfo           = "The URL exceeds the browser character limit. Consider using the Acme URL shortener."
    ),

    /**
     * Also listed by WebView code, so an ERROR_TOO_MANY_REQUESTS load failure with no
     * Chromium-name match resolves here, ahead of the connection entries that come later in the
     * shared table.
     */
    TOO_MANY_REQUESTS(
        webviewErrorList    = listOf(ERROR_TOO_MANY_REQUESTS),
        httpStatusList      = listOf(429),
        description         = "The server is performing too many requests.",
        errorType           = "Too many requests",
        debugInfo           = "This is probably a server issue. Ensure the server is responding properly and try again later."
    ),

    /**
     * Listed under 400, the same status as BadRequestErrorDetails.INVALID_REQUEST.
     */
    MALFORMED_URL(
        httpStatusList      = listOf(400),
        description         = "could not complete the request because the URL is invalid or malformed.",
        errorType           = "Invalid URL",
        debugInfo           = "Ensure that the path, domain and encoding are valid. The URL needs to be encoded and if " +
                "the request must be made with encoded characters, double encode them."
    ),

    NOT_FOUND(
        httpStatusList      = listOf(404),
        description         = "could not complete the request because the URL could not be found.",
        errorType           = "URL not found",
        debugInfo           = "Ensure that the path, domain and encoding are valid. The URL needs to be encoded and if " +
                "the request must be made with encoded characters, double encode them."
    ),

    /**
     * Has nothing to match by status, WebView code or Chromium name; it serves as the fallback for
     * unlisted 4xx statuses such as 418.
     */
    OTHER_CLIENT_ERROR(
        description         = "Could not load the URL because Webkit received a client HTTP error status.",
        errorType           = "",
        debugInfo           = ""
    );

    /**
     * Shared by all entries and computed through the getter on each read.
     */
    override val errorValue: Int
        get() = ComponentErrorCodes.CALLER_REQUEST_ERROR.code()
}
