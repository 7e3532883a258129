/*
 * Base for WebView failures built from a WebkitErrorInfo and WebErrorDetails: code, type, reason
 * and debug info come from the details, and request and transaction ids from the error info.
 * Subclasses supply the WebView package info and an optional underlying throwable, which the base
 * uses for getThrowable and the extras. The three subclasses cover request load errors that also
 * keep response headers, HTTP errors, and errors raised for a specific header, which replace the
 * base extras.
 */
package app.webkit.errors

import android.webkit.WebResourceResponse
import app.webkit.PackageInfo2
import com.quanerex.android.mivitra.component.errors.WebkitError
import com.quanerex.android.mivitra.component.errors.details.WebErrorDetails
import com.quanerex.android.mivitra.component.errors.throwables.WebkitGenericException
import app.weberror.WebkitErrorInfo

internal abstract class WebViewError(
    error: WebkitErrorInfo,
    errorDetails: WebErrorDetails,
) :
    WebkitError(
        transactionId = error.transactionId,
        errorCode = errorDetails.errorValue,
        requestId = error.requestId,
        errorType = errorDetails.errorType,
        reason = errorDetails.description,
        additionalInfo = errorDetails.debugInfo,
    ) {
    private val errorDetails: WebErrorDetails = errorDetails
    private val requestUrl: String? = error.requestUrl
    /**
     * A null main-frame flag counts as false.
     */
    private val isMainFrame: Boolean = error.isMainFrame == true

    /**
     * An underlying error is returned as is; otherwise a generic exception names the code and URL,
     * for example "Received error code 404 : null" when the URL is missing.
     */
    override fun getThrowable(): Throwable {
        return getUnderlyingError() ?: WebkitGenericException(String.format("Received error code %s : %s", errorCode, requestUrl))
    }

    override fun getExtras(): Map<String, String?> {
        val extras = mutableMapOf(
            "error_type" to errorDetails.errorType,
            "error_code" to errorCode.toString(),
            "url" to (description ?: "Unknown value"),
        )
        // Null package info fills both WebView fields with "Unknown value".
        val packageInfo = getWebViewPackage()
        extras["webview_version"] = packageInfo?.version ?: "Unknown value"
        extras["webview_package"] = packageInfo?.packageName ?: "Unknown value"
        // error_message is added only when the underlying error has a non-null message.
        getUnderlyingError()?.message?.let { extras["error_message"] = it }

        return extras
    }

    abstract fun getWebViewPackage(): PackageInfo2?

    abstract fun getUnderlyingError(): Throwable?

    fun isMainFrame(): Boolean = isMainFrame

    class LoadWebViewError(
        loadWebViewError: WebkitErrorInfo.RequestError,
        errorDetails: WebErrorDetails,
        private val webViewPackageInfo: PackageInfo2?,
        private val underlyingError: Throwable?,
    ) : WebViewError(loadWebViewError, errorDetails) {
        /**
         * A missing response or header map gives an empty map.
         */
        val headers: Map<String, String?> = loadWebViewError.response?.responseHeaders.orEmpty()

        override fun getWebViewPackage(): PackageInfo2? = webViewPackageInfo

        override fun getUnderlyingError(): Throwable? = underlyingError
    }

    class HttpWebViewError(
        httpError: WebkitErrorInfo.WebResourceError,
        errorDetails: WebErrorDetails,
        private val webViewPackageInfo: PackageInfo2,
        private val underlyingError: Throwable?,
    ) : WebViewError(httpError, errorDetails) {
        // A load that failed got no response.
        val response: WebResourceResponse? = null

        override fun getWebViewPackage(): PackageInfo2? = webViewPackageInfo

        override fun getUnderlyingError(): Throwable? = underlyingError
    }

    /**
     * This class can be used to fire an error on a particular HTTP header.
     */
    class HeaderWebViewError(
        error: WebkitErrorInfo,
        private val errorDetails: WebErrorDetails,
        private val headerFlag: Pair<String, String?>,
        private val webViewPackageInfo: PackageInfo2,
        private val underlyingError: Throwable? = null,
    ) : WebViewError(error, errorDetails) {

        /**
         * Replaces the base extras, so WebView version, package and error_message are left out;
         * the header appears as "name=value", and a null value prints as "null".
         */
        override fun getExtras(): Map<String, String?> = mutableMapOf(
            "error_type" to errorDetails.errorType,
            "error_code" to errorCode.toString(),
            "url" to (description ?: "Unknown value"),
            "Error header received:" to "${headerFlag.first}=${headerFlag.second}",
        )

        override fun getWebViewPackage(): PackageInfo2? = webViewPackageInfo

        override fun getUnderlyingError(): Throwable? = underlyingError
    }

    companion object
}
