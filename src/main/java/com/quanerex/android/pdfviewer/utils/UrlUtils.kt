/*
 * Offers URL checks for the PDF viewer: a brand label chosen from the package name, content-type
 * and URL shape tests, and an asynchronous check that a URL serves a PDF. validatePdfUrl runs
 * checkRequest off the main thread. checkRequest opens a connection on the IO dispatcher and
 * returns only the status code and content type. The outcome is then delivered on the caller's
 * dispatcher through onHttpStatus, onResult or onError.
 */
package com.quanerex.android.pdfviewer.utils

import android.content.Context
import android.net.Uri
import android.webkit.URLUtil
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.network9.ConnectionHelper

abstract class UrlUtils {

    companion object {
        @JvmStatic
        fun getBrandName(context: Context) = if (context.packageName == "com.quanerex") {
            "Acme Shop"
        } else {
            "Acme Pay"
        }

        /**
         * Only these two forms match after lowercasing: Application/PDF passes, but
         * application/pdf; charset=utf-8 with a space does not.
         */
        fun isPdfContentType(contentType: String): Boolean =
            contentType.lowercase() == "application/pdf" ||
                contentType.lowercase() == "application/pdf;charset=utf-8"

        @JvmStatic
        fun isValidUrl(url: String): Boolean {
            if (!isNetworkUrl(url)) {
                return false
            }

            return Uri.parse(url).let { uri ->
                return uri.queryParameterNames.none {
                    isNetworkUrl(uri.getQueryParameter(it))
                }
            }
        }

        fun isNetworkUrl(url: String?): Boolean = URLUtil.isNetworkUrl(url)

        @JvmStatic
        @JvmOverloads
        fun validatePdfUrl(
            context: Context,
            url: String,
            callback: UrlCheckCallback<UrlType>,
            dispatchers: CoroutineDispatcher = Dispatchers.Main
        ) {
            // Exceptions thrown by checkRequest land here, and onError then runs on the given
            // dispatcher.
            CoroutineExceptionHandler { _, ex ->
                // Reports the failure from a new coroutine on the given dispatcher
                CoroutineScope(dispatchers).launch {
                    callback.onError(ex)
                }
            }.let { exceptionHandler ->
                SupervisorJob().let { job ->
                    CoroutineScope(job + Dispatchers.Default).launch(exceptionHandler) {
                        checkRequest(context, url).run {
                            // Any code outside 200 to 299 is reported as a status alone. For
                            // example, 404, or 500 from a missing connection, calls onHttpStatus
                            // and skips the content-type check.
                            if (this.codeResponse < 200 || this.codeResponse >= 300) {
                                withContext(dispatchers) {
                                    callback.onHttpStatus(this@run.codeResponse)
                                }
                                return@launch
                            }
                            // The catch also covers a failure thrown by onResult itself, which
                            // then reaches onError after onResult.
                            try {
                                val contentType = this@run.contentType
                                val isPdf = isPdfContentType(contentType)
                                withContext(dispatchers) {
                                    callback.onResult(UrlType(contentType, isPdf))
                                }
                            } catch (ex: Throwable) {
                                withContext(dispatchers) {
                                    callback.onError(ex)
                                }
                            }
                        }
                    }.invokeOnCompletion {
                        // Releases the scope's job once the validation has finished
                        job.cancel()
                    }
                }
            }
        }

        internal suspend fun checkRequest(
            context: Context,
            url: String
        ): RequestResponseAttributes = withContext(Dispatchers.IO) {
            val connection = ConnectionHelper.openConnection2(context, url)
            val code = try {
                // A null connection becomes status 500 with an empty content type instead of an
                // error.
                connection?.responseCode ?: 500
            } catch (e: Throwable) {
                // Disconnects before rethrowing, so a failed status read does not leave the
                // connection open; the exception then reaches the handler in validatePdfUrl.
                connection?.disconnect()
                throw e
            }
            val contentType = connection?.contentType ?: ""
            RequestResponseAttributes(code, contentType)
                .also {
                    // The connection is closed only after both header values have been copied into
                    // the result.
                    connection?.apply {
                        disconnect()
                    }
                }
        }
    }
}
