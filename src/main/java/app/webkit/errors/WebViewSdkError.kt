/*
 * Wraps known SDK-level failures as a WebkitError with the SDK_ERROR code, passing the optional
 * errorValue as the transaction id and leaving the request id null. getThrowable and getExtras
 * return the same fixed package-not-found text for every subclass; the two subclasses differ only
 * in error type and description.
 */
package app.webkit.errors

import com.quanerex.android.mivitra.component.errors.ComponentErrorCodes
import com.quanerex.android.mivitra.component.errors.WebkitError
import com.quanerex.android.mivitra.component.errors.throwables.WebkitGenericException

/**
 * WebViewSdkError is a convenience wrapper for directly throwing
 * a known error without having to create an entire WebkitErrorInfo-base WebkitError
 */
internal abstract class WebViewSdkError(
    errorValue: String?,
    errorType: String,
    description: String,
) :
    WebkitError(
        requestId = null,
        transactionId = errorValue,
        errorCode = ComponentErrorCodes.SDK_ERROR.code(),
        reason = description,
        errorType = errorType,
    ) {
    override fun getThrowable(): Throwable {
        return WebkitGenericException(
            "Webview could not configure or start a Webview because the running application could not find a package to open the WebView.",
        )
    }

    /**
     * error_type and error_message are fixed here, while url reads the inherited description.
     */
    override fun getExtras(): Map<String, String?> {
        return mapOf(
            "error_type" to "WebView SDK error",
            "error_message" to "Webview could not configure or start a Webview because the running application could not find a package to open the WebView.",
            "url" to (description ?: "Unknown value"),
        )
    }

    /**
     * With the default null errorValue the error carries no transaction id.
     */
    internal class PackageNotFoundError(errorValue: String? = null) :
        WebViewSdkError(
            errorValue = errorValue,
            errorType = "WebView SDK error",
            description = "Webview could not configure or start a Webview because the running application could not find a package to open the WebView.",
        )

    /**
     * Only errorType and description differ from PackageNotFoundError; the code and extras text
     * stay the same.
     */
    internal class LoginCanceledError(errorValue: String? = null) :
        WebViewSdkError(
            errorValue = errorValue,
            errorType = "Login canceled",
            description = "",
        )

    companion object
}
