/*
 * Describes network-level failures, matched by Chromium error name or WebView error code rather
 * than by HTTP status. Any result of this type makes the mapper attach a
 * WebkitConnectionException. All entries share one debug text and one error code.
 */
package com.quanerex.android.mivitra.component.errors.details

import android.webkit.WebViewClient.ERROR_HOST_LOOKUP
import android.webkit.WebViewClient.ERROR_TIMEOUT
import com.quanerex.android.mivitra.component.errors.ComponentErrorCodes

/**
 * Unlike the other tables, debugInfo is not a constructor parameter, so individual entries cannot
 * set their own.
 */
internal enum class ConnectionErrorDetails(
    override val chromiumErrorList: List<String> = emptyList(),
    override val webviewErrorList: List<Int> = emptyList(),
    override val httpStatusList: List<Int> = emptyList(),
    override val description: String,
    override val errorType: String
) : WebErrorDetails {

    /**
     * Matched against the load description after the mapper removes the net::ERR_ prefix.
     */
    CONNECTION_ERROR(
        chromiumErrorList = listOf("CONNECTION_RESET", "INTERNET_DISCONNECTED", "CONNECTION_CLOSED"),
        description = "Could not load the URL because the device might not be connected to the internet.",
        errorType = "Not connected to the internet"
    ),
    CONNECTION_TIMED_OUT(
        webviewErrorList = listOf(ERROR_TIMEOUT),
        description = "Could not load the URL because the request timed out.",
        errorType = "Connection timeout"
    ),
    HOST_LOOKUP_ERROR(
        webviewErrorList = listOf(ERROR_HOST_LOOKUP),
        description = "Could not load the URL because the device might not be connected to the internet.",
        errorType = "Host lookup error"
    );

    override val debugInfo: String =
        "Ensure that the device has network connection and the server is working as expected." +
                " If running an emulator, cold booting it might solve the issue."

    /**
     * Same code for every connection entry, read through the getter each time.
     */
    override val errorValue: Int
        get() = ComponentErrorCodes.CATALOG_REQUEST_ERROR.code()
}
