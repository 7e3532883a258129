/*
 * Catalogs generic WebView load failures as enum entries, each pairing lists of Chromium error
 * names and WebViewClient error constants with a user-facing description, a short error type and a
 * debugging hint. Each entry sets only the lists it needs, and the rest default to empty. No entry
 * sets httpStatusList, so it is empty for all of them. Every entry reports the same errorValue,
 * the catalog request error code, so the entries differ only in their lists and texts.
 */
package com.quanerex.android.mivitra.component.errors.details

import android.webkit.WebViewClient.ERROR_AUTHENTICATION
import android.webkit.WebViewClient.ERROR_CONNECT
import android.webkit.WebViewClient.ERROR_FAILED_SSL_HANDSHAKE
import android.webkit.WebViewClient.ERROR_FILE
import android.webkit.WebViewClient.ERROR_FILE_NOT_FOUND
import android.webkit.WebViewClient.ERROR_IO
import android.webkit.WebViewClient.ERROR_PROXY_AUTHENTICATION
import android.webkit.WebViewClient.ERROR_UNKNOWN
import android.webkit.WebViewClient.ERROR_UNSUPPORTED_AUTH_SCHEME
import com.quanerex.android.mivitra.component.errors.ComponentErrorCodes

/**
 * Constructor parameters override the WebErrorDetails members directly, so the values an entry
 * passes here are the ones callers read. description, errorType and debugInfo have no defaults, so
 * each entry must supply them.
 */
enum class GenericErrorDetails(
    override val chromiumErrorList: List<String> = listOf(),
    override val webviewErrorList: List<Int> = listOf(),
    override val httpStatusList: List<Int> = listOf(),
    override val description: String,
    override val errorType: String,
    override val debugInfo: String
) : WebErrorDetails {

    /**
     * Sets only WebViewClient.ERROR_CONNECT. Its debugInfo text is repeated word for word by
     * SERVER_AUTH_ERROR, IO_ERROR, UNKNOWN_ERROR, SSL_ERROR and CACHE_ERROR.
     */
    SERVER_OR_NETWORK_ERROR(
        webviewErrorList = listOf(ERROR_CONNECT),
        description = "Could not load the URL because of a server error or because of an issue with the device network.",
        errorType = "Network or server error",
        debugInfo = "Ensure that the device has network connection and the server is working as expected. If running an emulator, cold booting it might solve the issue."
    ),
    SERVER_AUTH_ERROR(
        webviewErrorList = listOf(ERROR_UNSUPPORTED_AUTH_SCHEME),
        description = "the server authentication scheme is not supported by the webview browser. The supported schemed are 'basic' or 'digest'",
        errorType = "Unsupported Authentication scheme",
        debugInfo = "Ensure that the device has network connection and the server is working as expected. If running an emulator, cold booting it might solve the issue."
    ),
    PROXY_AUTH_ERROR(
        webviewErrorList = listOf(ERROR_PROXY_AUTHENTICATION),
        description = "client authentication failed against the server.",
        errorType = "Generic authentication error",
        debugInfo = "This page might need a proxy authentication header. Ensure all needed the headers are configured in the request."
    ),
    GENERIC_AUTH_ERROR(
        webviewErrorList = listOf(ERROR_AUTHENTICATION),
        description = "client authentication failed against the server.",
        errorType = "Generic authentication error",
        debugInfo = "The authentication token might be missing or it could not be processed on the server. " +
            "To ensure the request is made with the access token, try loading the deeplink with the query param " +
            "'authentication_mode=required'."
    ),
    IO_ERROR(
        webviewErrorList = listOf(ERROR_IO),
        description = "failed to read or write to the server.",
        errorType = "IO Error",
        debugInfo = "Ensure that the device has network connection and the server is working as expected. If running an emulator, cold booting it might solve the issue."
    ),
    UNKNOWN_ERROR(
        webviewErrorList = listOf(ERROR_UNKNOWN),
        description = "the client received an unknown error code.",
        errorType = "Unknown client error",
        debugInfo = "Ensure that the device has network connection and the server is working as expected. If running an emulator, cold booting it might solve the issue."
    ),
    /**
     * Along with FILE_ERROR, this is one of two entries that sets both a Chromium name list and a
     * WebView constant list. It therefore carries both a named Chromium form and a numeric
     * WebViewClient form of the failure.
     */
    SSL_ERROR(
        chromiumErrorList = listOf("SSL_PROTOCOL_ERROR", "CERT_AUTHORITY_INVALID"),
        webviewErrorList = listOf(ERROR_FAILED_SSL_HANDSHAKE),
        description = "could not establish a connection with the server because the webview found an issue with the server certificate.",
        errorType = "SSL Error",
        debugInfo = "Ensure that the device has network connection and the server is working as expected. If running an emulator, cold booting it might solve the issue."
    ),
    FILE_ERROR(
        chromiumErrorList = listOf("UPLOAD_FILE_CHANGED", "ACCESS_DENIED"),
        webviewErrorList = listOf(ERROR_FILE, ERROR_FILE_NOT_FOUND),
        description = "received an error while trying to access or modify a file on the disk.",
        errorType = "File error",
        debugInfo = "When trying to load a file, ensure the file exists and can be accessed by the current application."
    ),
    /**
     * This is the only entry with no WebViewClient constant. Its webviewErrorList stays the empty
     * default, and it is described only by the Chromium name CACHE_MISS.
     */
    CACHE_ERROR(
        chromiumErrorList = listOf("CACHE_MISS"),
        description = "the cache is missing the requested entry.",
        errorType = "Cache error",
        debugInfo = "Ensure that the device has network connection and the server is working as expected. If running an emulator, cold booting it might solve the issue."
    );

    /**
     * This is a getter rather than a constructor value, so every entry returns the same
     * ComponentErrorCodes code, computed on each read.
     */
    override val errorValue: Int
        get() = ComponentErrorCodes.CATALOG_REQUEST_ERROR.code()
}
