/*
 * Turns each intercepted WebKit error into a report to the dispatcher and then lets processing
 * continue. SDK errors become a package-not-found SDK error, while resource and request errors are
 * first mapped into a web error.
 */
package app.component.errors

import app.web.intercept.Processor
import app.webkit.errors.WebViewSdkError
import com.quanerex.android.mivitra.component.errors.ErrorDispatcher
import com.quanerex.android.mivitra.component.errors.WebkitErrorMapper
import com.quanerex.android.mivitra.core.interceptors.InterceptionResult
import errorinfo.WebkitErrorInfo

/**
 * Request interceptor for errors.
 */
class ErrorInterceptor(
    private val errorDispatcher: ErrorDispatcher,
    private val requestErrorDetailer: WebkitErrorMapper
) : Processor {

    /**
     * Processes error events and notifies the error dispatcher.
     *
     * @param errorInfo Webkit error information.
     */
    override suspend fun process(errorInfo: WebkitErrorInfo): InterceptionResult {
        when (errorInfo) {
            is WebkitErrorInfo.SdkError -> {
                // Any SDK error, whatever its cause, is reported as package-not-found and carries
                // only its detail.
                errorDispatcher.reportSdkError(WebViewSdkError.PackageNotFoundError(errorInfo.getDetail()))
            }
            is WebkitErrorInfo.WebResourceError -> {
                val webError = requestErrorDetailer.mapWebResourceError(errorInfo)
                errorDispatcher.reportError(webError)
            }
            is WebkitErrorInfo.RequestError -> {
                val webError = requestErrorDetailer.mapRequestError(errorInfo)
                errorDispatcher.reportError(webError)
            }
        }
        // Unhandled is returned on every branch, after the report is made.
        return InterceptionResult.Unhandled
    }
}
