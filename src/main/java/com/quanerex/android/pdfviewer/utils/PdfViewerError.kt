/*
 * Models PDF viewer failures as a sealed hierarchy in which each subclass sets a PDFErrors
 * category and fills a string map of params under the shared status, error and reason keys.
 * Callers read the status code and reason back through the getters. toJson4 serializes params plus
 * the url with Gson. ReasonError subclasses always add a reason entry and fall back to
 * PDFErrors.DEFAULT unless a category is passed.
 */
package com.quanerex.android.pdfviewer.utils

import com.google.gson.Gson
import com.quanerex.android.restclient.utils.`ErrorUtils$ErrorType`

sealed class PdfViewerError(val pdfErrors: PDFErrors, val url: String?, val params: Map<String, String?>) {
    /**
     * Status is stored as text only when given, so a null status leaves params empty and
     * getStatusCode returns null.
     */
    class StatusError @JvmOverloads constructor(pdfErrors: PDFErrors, url: String?, status: Int? = null) : PdfViewerError(
        pdfErrors = pdfErrors,
        url = url,
        params = status?.let { mapOf(PARAM_STATUS to it.toString()) } ?: mapOf()
    )

    class DownloadEnqueueError(url: String?) : PdfViewerError(
        pdfErrors = PDFErrors.DOWNLOAD_ENQUEUE_EXCEPTION,
        url = url,
        params = mapOf()
    )

    /**
     * Both variants share the CONTENT_TYPE category and differ only in the text stored under the
     * error key.
     */
    sealed class ContentTypeError(url: String?, error: String?) : PdfViewerError(
        pdfErrors = PDFErrors.CONTENT_TYPE,
        url = url,
        params = mapOf(PARAM_ERROR to error)
    ) {
        class InvalidContentTypeError(url: String?, contentType: String?) : ContentTypeError(url, "Invalid content type is: ${contentType ?: ""}")
        // The text is the exception's simple class name and message, such as "IOException:
        // timeout", or its toString when the message is null.
        class ExceptionContentTypeError(url: String?, exception: Throwable) : ContentTypeError(url,
            (exception.message?.let { "${exception::class.simpleName}: $it" } ?: exception.toString()))
    }

    class DownloadPausedError(url: String?, status: String, reason: String) : PdfViewerError(
        pdfErrors = PDFErrors.DOWNLOAD_PAUSED_ERROR,
        url = url,
        params = mapOf(PARAM_STATUS to status, PARAM_REASON to reason)
    )

    /**
     * Parses the status param with toInt. A missing status yields null, and a non-numeric one,
     * which DownloadPausedError can hold, throws NumberFormatException.
     */
    fun getStatusCode(): Int? {
        return params[PARAM_STATUS]?.toInt()
    }

    /**
     * The reason pair is added last, so it replaces any reason key already in params.
     */
    sealed class ReasonError(
        url: String?,
        reason: String?,
        params: Map<String, String?> = mapOf(),
        pdfErrors: PDFErrors? = null
    ) : PdfViewerError(
        pdfErrors = pdfErrors ?: PDFErrors.DEFAULT,
        url = url,
        params = params + mapOf(PARAM_REASON to reason)
    ) {
        /**
         * Code 404 is stored as error "404".
         */
        class DownloadGenericError(url: String?, code: Int) : ReasonError(
            url = url,
            reason = "download_generic_error",
            params = mapOf(PARAM_ERROR to code.toString())
        )

        class InvalidDownloadedTypeError(url: String?, type: String?) : ReasonError(
            url = url,
            reason = "invalid_downloaded_type",
            params = mapOf("type" to (type ?: ""))
        )

        class DownloadCancellationError(url: String?) : ReasonError(
            url = url,
            reason = "download_cancellation_callback"
        )

        /**
         * Only this subclass passes its own PDFErrors. A null error type is recorded as an empty
         * current_error.
         */
        class AttachmentError(url: String?, type: `ErrorUtils$ErrorType`?, state: Int, pdfErrors: PDFErrors) : ReasonError(
            url = url,
            reason = "attachment",
            params = mapOf(
                "current_error" to (type?.name ?: ""),
                "current_state" to state.toString(),
                "pdf_error" to "duplicated_by_restored_app"
            ),
            pdfErrors = pdfErrors
        )
    }

    fun getReason(): String? = params[PARAM_REASON]

    /**
     * The url entry is added last, replacing any url param, and the merged map is written as a
     * JSON object.
     */
    fun toJson4(): String {
        return getJson(params + mapOf("url" to url))
    }

    private companion object {
        const val PARAM_STATUS = "status"
        const val PARAM_ERROR = "error"
        const val PARAM_REASON = "reason"
    }
}

/**
 * Creates a new Gson instance on each call.
 */
private fun getJson(params: Map<String, String?>): String = Gson().toJson(params)
