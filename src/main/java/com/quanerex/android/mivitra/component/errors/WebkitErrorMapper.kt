/*
 * Turns WebView load failures into WebViewError values that carry a matched WebErrorDetails entry,
 * the package info and, where one applies, a throwable. Both public map methods first try
 * response-header signatures, which take precedence over everything else. Otherwise they classify
 * by error code: HTTP statuses go through the client or server tables, and small codes are matched
 * by Chromium error name and then by WebView code. The candidate table is built once, lazily, and
 * shared by every lookup. Because the first match wins, its order decides which entry a value maps
 * to.
 */
package com.quanerex.android.mivitra.component.errors

import app.webkit.PackageInfo2
import com.quanerex.android.mivitra.component.errors.details.BadRequestErrorDetails
import com.quanerex.android.mivitra.component.errors.details.ClientErrorDetails
import com.quanerex.android.mivitra.component.errors.details.ConnectionErrorDetails
import com.quanerex.android.mivitra.component.errors.details.GenericErrorDetails
import com.quanerex.android.mivitra.component.errors.details.HttpErrorDetails
import com.quanerex.android.mivitra.component.errors.details.ServerErrorDetails
import com.quanerex.android.mivitra.component.errors.details.WebErrorDetails
import com.quanerex.android.mivitra.component.errors.details.WebkitErrorDetails
import com.quanerex.android.mivitra.component.errors.throwables.WebkitConnectionException
import com.quanerex.android.mivitra.component.errors.throwables.WebkitGenericException
import com.quanerex.android.mivitra.component.errors.throwables.WebkitHttpException
import app.weberror.WebkitErrorInfo
import app.weberror.WebkitErrorInfo.RequestError
import app.weberror.WebkitErrorInfo.WebResourceError
import java.io.IOException
import errors.waf.WafErrorDetails
import app.webkit.errors.WebViewError
import app.webkit.errors.WebViewError.HeaderWebViewError
import app.webkit.errors.WebViewError.HttpWebViewError
import app.webkit.errors.WebViewError.LoadWebViewError

internal class WebkitErrorMapper(private val packageInfo: PackageInfo2) {

    /**
     * Built on first access and reused afterwards, so the enum lists are concatenated at most once
     * per mapper.
     */
    private val allErrorDetails = lazy { buildAllErrorDetails() }

    /**
     * A request error without a response has no headers, so it skips header matching and falls
     * through to code-based resolution, ending as a LoadWebViewError.
     */
    fun mapRequestError(error: RequestError): WebViewError {
        val errorHeaders = matchErrorHeaders(error.response?.responseHeaders, error)
        if (errorHeaders != null) return errorHeaders
        val (errorDetails, exception) = resolveErrorDetails(error)

        return LoadWebViewError(
                error,
                errorDetails,
                packageInfo,
                exception
        )
    }

    /**
     * Same order as mapRequestError, but the headers are read from the error itself and the
     * fallback is an HttpWebViewError.
     */
    fun mapWebResourceError(error: WebResourceError): WebViewError {
        val errorHeaders = matchErrorHeaders(error.responseHeaders, error)
        if (errorHeaders != null) return errorHeaders

        val (errorDetails, exception) = resolveErrorDetails(error)

        return HttpWebViewError(
                error,
                errorDetails,
                packageInfo,
                exception
        )
    }

    /**
     * Only 400..499 use the client tables; every other value, including 2xx or 3xx, goes to the
     * server table. Example: 404 gives ClientErrorDetails.NOT_FOUND, and 503 gives a listed server
     * entry or UNSPECIFIED_HTTP_STATUS_ERROR.
     */
    fun findDetailsForHttpStatus(statusCode: Int): WebErrorDetails {
        val clienteError = 400..499
        return if (statusCode in clienteError) {
            findClientErrorDetails(statusCode)
        } else {
            findServerErrorDetails(statusCode)
        }
    }

    /**
     * Returns the chosen details together with the throwable to attach, or null when none is set.
     */
    private fun resolveErrorDetails(error: WebkitErrorInfo): Pair<WebErrorDetails, Throwable?> {
        val details: WebErrorDetails
        var exception: Throwable? = null
        val errorCode = error.errorCode

        when {
            errorCode == null -> {
                details = GenericErrorDetails.UNKNOWN_ERROR
            }

            // HTTP statuses are wrapped together with their code. Example: 429 goes through
            // findClientErrorDetails to TOO_MANY_REQUESTS and gets a WebkitHttpException.
            errorCode in 400..599 -> {
                details = HttpErrorDetails(findDetailsForHttpStatus(errorCode), errorCode)
                // Falls back to a generic exception when the HTTP exception cannot be built
                exception = try {
                    WebkitHttpException(errorCode, error.description)
                } catch (e: IllegalArgumentException) {
                    WebkitGenericException()
                } catch (e: IOException) {
                    WebkitGenericException()
                }
            }

            // This range holds the WebViewClient ERROR_ constants; no exception is set here unless
            // the match is a connection or generic entry.
            errorCode in -16..4 -> {
                details = findDetailsByErrorCode(
                    errorCode,
                    error.description,
                )
            }

            else -> { // non-standard error
                // Codes such as 399 or 600 land here.
                details = GenericErrorDetails.UNKNOWN_ERROR
            }
        }

        // Runs on the result of every branch: a null, out-of-range or unmatched code yields
        // UNKNOWN_ERROR and therefore a connection exception, with an empty message when the
        // description is null.
        if (details is ConnectionErrorDetails || details is GenericErrorDetails) {
            exception = WebkitConnectionException(error.description.orEmpty())
        }

        return details to exception
    }

    /**
     * Status 400 is looked up only in BadRequestErrorDetails and ends at INVALID_REQUEST if
     * nothing lists it; other 4xx codes scan ClientErrorDetails in declaration order, with
     * OTHER_CLIENT_ERROR as the fallback.
     */
    private fun findClientErrorDetails(statusCode: Int): WebErrorDetails {
        return if (statusCode == 400) {
            findFirstMatching(BadRequestErrorDetails.entries) { details ->
                containsHttpStatus(details.httpStatusList, statusCode)
            } ?: BadRequestErrorDetails.INVALID_REQUEST
        } else {
            findFirstMatching(ClientErrorDetails.entries) { details ->
                containsHttpStatus(details.httpStatusList, statusCode)
            } ?: ClientErrorDetails.OTHER_CLIENT_ERROR
        }
    }

    /**
     * Scans the server entries by status list and uses UNSPECIFIED_HTTP_STATUS_ERROR for unlisted
     * codes.
     */
    private fun findServerErrorDetails(statusCode: Int): WebErrorDetails {
        return findFirstMatching(ServerErrorDetails.entries) { details ->
            containsHttpStatus(details.httpStatusList, statusCode)
        } ?: ServerErrorDetails.UNSPECIFIED_HTTP_STATUS_ERROR
    }

    /**
     * Finds and maps an error based on the response headers of an HTTP request.
     *
     * Compares the given response headers against known error header signatures
     * from `WebErrorDetails`. If a match is found, returns a [HeaderWebViewError];
     * otherwise, returns `null`.
     *
     * @param error The [WebkitErrorInfo] associated with the failed request.
     * @param details Map of response headers, or `null` if unavailable.
     * @return A mapped [WebViewError] if a matching error is found, or `null`.
     */
    private fun matchErrorHeaders(
        details: Map<String, String>?,
        error: WebkitErrorInfo,
    ): WebViewError? {
        // Null and empty maps both mean no header signature can match.
        if (details.isNullOrEmpty()) return null

        // An entry matches when any one of its header pairs has a value exactly equal to the
        // response value for that key; the first entry in table order wins.
        val errorDetails = findFirstMatching { errorDetails ->
            val headers = errorDetails.errorHeaders()
            headers.any { details[it.key] == it.value }
        }

        // The reported header is the first of the entry's pairs that the response carries, so with
        // several matching pairs the earliest in errorHeaders() order is used.
        return errorDetails?.let {
            HeaderWebViewError(
                    error,
                    it,
                    it.errorHeaders().entries.first { header ->
                        details[header.key] == header.value
                    }.toPair(),
                    packageInfo,
            )
        }
    }

    /**
     * Defaults to the shared table, so callers that pass only a predicate search every detail
     * type, including the WAF entry.
     */
    private fun findFirstMatching(
        list: List<WebErrorDetails> = getAllErrorDetails(),
        predicate: (WebErrorDetails) -> Boolean,
    ): WebErrorDetails? {
        return list.firstOrNull(predicate)
    }

    private fun findDetailsByErrorCode(
        errorCode: Int,
        description: String?,
    ): WebErrorDetails {
        // The Chromium name is tried across the whole table before the numeric code, so a
        // description like net::ERR_CONNECTION_RESET maps to CONNECTION_ERROR whatever the code.
        return findFirstMatching { matchesChromiumError(description, it) }
            ?: findFirstMatching { matchesWebviewError(errorCode, it) }
            ?: GenericErrorDetails.UNKNOWN_ERROR
    }

    private fun getAllErrorDetails(): List<WebErrorDetails> = allErrorDetails.value

    private fun containsHttpStatus(list: List<Int>, statusCode: Int): Boolean {
        return statusCode in list
    }

    companion object {
        /**
         * Order matters because lookups take the first match: client, server, connection, WebKit
         * and generic entries, then one WafErrorDetails instance last. BadRequestErrorDetails is
         * not included.
         */
        private fun buildAllErrorDetails(): List<WebErrorDetails> {
            return buildList<WebErrorDetails> {
                addAll(ClientErrorDetails.entries)
                addAll(ServerErrorDetails.entries)
                addAll(ConnectionErrorDetails.entries)
                addAll(WebkitErrorDetails.entries)
                addAll(GenericErrorDetails.entries)
            }
                .plus(WafErrorDetails())
        }

        private fun matchesChromiumError(chromiumError: String?, details: WebErrorDetails): Boolean {
            val chromiumList = details.chromiumErrorList
            // Strips the net::ERR_ prefix because the lists hold bare names. A null description
            // yields null, which none of the lists contains, so it never matches.
            return chromiumError?.removePrefix("net::ERR_") in chromiumList
        }

        private fun matchesWebviewError(errorCode: Int, details: WebErrorDetails): Boolean {
            val webviewList = details.webviewErrorList
            return errorCode in webviewList
        }
    }
}
