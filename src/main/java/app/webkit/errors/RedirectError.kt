/*
 * Base for redirect failures reported as a WebkitError, with one subclass for a URL that failed
 * validation and one for a deeplink the app could not handle. Each subclass supplies a
 * ComponentErrorCodes value and a reason; the base prefixes the reason with "redirect failed
 * because" for WebkitError, while its throwable and extras use the cause's message when present
 * and the bare reason otherwise.
 */
package app.webkit.errors

import com.quanerex.android.mivitra.component.errors.ComponentErrorCodes
import com.quanerex.android.mivitra.component.errors.WebkitError
import com.quanerex.android.mivitra.component.errors.throwables.WebkitGenericException
import com.quanerex.android.mivitra.core.js.message.webappinfo.WebApplicationInfo

internal abstract class RedirectError(
    errorCode: Int,
    transactionId: String?,
    reason: String,
    private val webApplicationInfo: WebApplicationInfo?,
    private val redirectedUrl: String?,
    cause: Exception?,
) :
    WebkitError(
        errorCode = errorCode,
        requestId = null,
        transactionId = transactionId,
        errorType = "Redirection error",
        reason = "redirect failed because $reason",
    ) {
    /**
     * The cause's message wins; with no cause, or a cause whose message is null, the unprefixed
     * reason is used.
     */
    private val message: String = cause?.message ?: reason

    override fun getThrowable(): Throwable = WebkitGenericException(message)

    /**
     * Missing app info shows "Unknown value"; origin_url comes from the inherited description, and
     * redirected_url may be null.
     */
    override fun getExtras(): Map<String, String?> {
        return mapOf(
            "error_type" to "Redirection error",
            "error_message" to message,
            "web_app_name" to (webApplicationInfo?.appName ?: "Unknown value"),
            "web_app_version" to (webApplicationInfo?.appVersion ?: "Unknown value"),
            "origin_url" to (description ?: "Unknown value"),
            "redirected_url" to redirectedUrl,
        )
    }

    /**
     * No cause is passed, so the message is always the validation description.
     */
    internal class UrlRedirectError(
        validationErrorDescription: String,
        redirectedUrl: String,
        webApplicationInfo: WebApplicationInfo?,
        transactionId: String?,
    ) :
        RedirectError(
            errorCode = ComponentErrorCodes.REDIRECTION_ERROR_URL.code(),
            transactionId = transactionId,
            reason = validationErrorDescription,
            webApplicationInfo = webApplicationInfo,
            redirectedUrl = redirectedUrl,
            cause = null,
        )

    /**
     * The reason is fixed and the optional cause is passed by position as the last argument.
     */
    internal class DeeplinkRedirectError(
        redirectedUrl: String,
        transactionId: String?,
        webApplicationInfo: WebApplicationInfo?,
        cause: Exception?,
    ) :
        RedirectError(
            errorCode = ComponentErrorCodes.REDIRECTION_ERROR_DEEPLINK.code(),
            transactionId = transactionId,
            reason = "the application could not handle the received deeplink.",
            webApplicationInfo = webApplicationInfo,
            redirectedUrl = redirectedUrl,
            cause,
        ) {
        companion object
    }

    companion object
}
