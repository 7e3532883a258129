/*
 * Converts a received request error into a WebViewError.Result by sorting its status code into an
 * ErrorDetails value and an optional throwable. createErrorDetail hands the error to resolveError.
 * Codes from 400 to 599 become HTTP details. Codes from -16 to 4 are searched in a combined list
 * of every detail enum. Any other code becomes an unknown error. Connection and generic details
 * always end up with a connection exception.
 */
package com.quanerex.android.mivitra.component.errors

import com.quanerex.android.mivitra.component.errors.details.ClientErrorDetails
import com.quanerex.android.mivitra.component.errors.details.ConnectionErrorDetails
import com.quanerex.android.mivitra.component.errors.details.GenericErrorDetails
import com.quanerex.android.mivitra.component.errors.details.ServerErrorDetails
import com.quanerex.android.mivitra.component.errors.details.WebkitErrorDetails
import com.quanerex.android.mivitra.component.errors.throwables.WebkitConnectionException
import com.quanerex.android.mivitra.component.errors.throwables.WebkitGenericException
import com.quanerex.android.mivitra.component.errors.throwables.WebkitHttpException
import com.quanerex.android.mivitra.core.utils.WebViewPackageInfo
import java.io.IOException
import errordetails.ErrorDetails
import errordetails.HttpErrorDetail
import requesterror.RequestError
import webviewerror.WebViewError

internal class RequestErrorDetailer(private val packageInfo: WebViewPackageInfo) {
    /**
     * The list keeps the order client, server, connection, webkit, generic, so when several
     * entries claim the same name or code, the earliest one in that order wins.
     */
    private val errors by lazy {
        (
            ClientErrorDetails.values().asList() +
                ServerErrorDetails.values().asList() +
                ConnectionErrorDetails.values().asList() +
                WebkitErrorDetails.values().asList() +
                GenericErrorDetails.values().asList()
            )
    }

    fun createErrorDetail(errorInfo: RequestError.Received): WebViewError.Result {
        val (errorDetails, exception) = resolveError(errorInfo)
        return WebViewError.Result(errorInfo, errorDetails, packageInfo, exception)
    }

    @Suppress("ComplexMethod", "TooGenericExceptionCaught")
    private fun resolveError(errorInfo: RequestError): Pair<ErrorDetails, Throwable?> {
        val statusCode = errorInfo.statusCode
        val errorDescription = errorInfo.cannonicalName
        var exception: Throwable? = null
        val errorDetails: ErrorDetails = when {
            statusCode == null -> GenericErrorDetails.UNKNOWN_ERROR
            // For example, 404 is searched among the client details and 503 among the server
            // details, and each range falls back to its own catch-all when no entry lists the
            // code.
            statusCode in 400..599 -> {
                try {
                    exception = WebkitHttpException(statusCode, errorInfo.cannonicalName)
                } catch (e: IllegalArgumentException) {
                    exception = WebkitGenericException()
                } catch (e: IOException) {
                    exception = WebkitGenericException()
                }

                val errorCode: ErrorDetails =
                    when (statusCode) {
                        in 400..499 -> {
                            ClientErrorDetails.values().asList().findFirstMatching {
                                it.httpStatusList.containsStatus(statusCode)
                            } ?: ClientErrorDetails.OTHER_CLIENT_ERROR
                        }
                        else -> {
                            ServerErrorDetails.values().asList().findFirstMatching {
                                it.httpStatusList.containsStatus(statusCode)
                            } ?: ServerErrorDetails.UNSPECIFIED_HTTP_STATUS_ERROR
                        }
                    }

                HttpErrorDetail(errorCode, statusCode)
            }
            statusCode in -16..4 -> {
                // The Chromium name match is tried before the numeric match: a name of "TIMED_OUT"
                // is looked up as "net::ERR_TIMED_OUT", while a null name looks up null.
                errors.findFirstMatching {
                    it.chromiumErrorList.contains(errorDescription?.let { description -> "net::ERR_$description" })
                } ?: errors.findFirstMatching {
                    it.webviewErrorList.contains(statusCode)
                } ?: GenericErrorDetails.UNKNOWN_ERROR
            }
            else -> GenericErrorDetails.UNKNOWN_ERROR
        }

        // This replaces any exception from the HTTP branch only for connection or generic details,
        // so UNKNOWN_ERROR from a null or out-of-range code also gets a connection exception.
        exception = when (errorDetails) {
            is ConnectionErrorDetails,
            is GenericErrorDetails -> {
                WebkitConnectionException(errorInfo.cannonicalName)
            }
            else -> exception
        }

        return errorDetails to exception
    }

    private inline fun List<ErrorDetails>.findFirstMatching(crossinline predicate: (ErrorDetails) -> Boolean) =
        firstOrNull { predicate(it) }

    /**
     * Each entry is compared by toInt, so the list may hold any Number type, and fractional values
     * are truncated before the comparison.
     */
    private fun List<Number>.containsStatus(element: Int) = any { it.toInt() == element }
}
