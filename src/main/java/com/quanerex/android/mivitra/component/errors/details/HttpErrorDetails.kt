/*
 * Wraps another WebErrorDetails for a given HTTP status. The description gets the status appended,
 * and the type falls back to, for example, "HTTP Status 404" when the wrapped type is empty.
 * errorValue is copied from the wrapped details.
 */
package com.quanerex.android.mivitra.component.errors.details

class HttpErrorDetails(
    errorDetails: WebErrorDetails,
    status: Int
) : WebErrorDetails {
    override val chromiumErrorList: List<String> = listOf()
    override val webviewErrorList: List<Int> = listOf()
    override val httpStatusList: List<Int> = listOf()
    override var description = "${errorDetails.description} Received HTTP status $status."
    override val errorType = errorDetails.errorType.ifEmpty { "HTTP Status $status" }
    override val debugInfo = ""

    override val errorValue: Int = errorDetails.errorValue
}
