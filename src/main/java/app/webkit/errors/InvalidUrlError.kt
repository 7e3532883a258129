/*
 * Models URL validation failures as WebkitError values that share the URL validation error code
 * and a fixed error type, with the validation cause also used as the error message. The two
 * subclasses differ in what they report. One keeps the URL and adds a hint to its debug info. The
 * other keeps a deeplink instead and passes a null URL to the base. Both turn into the same
 * generic exception through toThrowable.
 */
package app.webkit.errors

import com.quanerex.android.mivitra.component.errors.ComponentErrorCodes
import com.quanerex.android.mivitra.component.errors.WebkitError
import com.quanerex.android.mivitra.component.errors.throwables.WebkitGenericException

internal sealed class InvalidUrlError(
    errorCode: Int,
    url: String?,
    val validationErrorCause: String
) : WebkitError(
    errorCode = errorCode,
    url = url,
    errorType = VALIDATION_ERROR_TYPE,
    errorMessage = validationErrorCause
) {

    /**
     * Only the cause text reaches the exception; the error code, URL and type are not carried into
     * it.
     */
    override fun toThrowable(): Throwable = WebkitGenericException(validationErrorCause)

    class UrlHintValidationError(
        url: String?,
        validationErrorCause: String
    ) : InvalidUrlError(
        errorCode = ComponentErrorCodes.URL_VALIDATION_ERROR.code(),
        url = url,
        validationErrorCause = validationErrorCause
    ) {

        private val hintMessage: String = "$validationErrorCause + $HINT_MESSAGE_SUFFIX"

        override val debugInfo: String = hintMessage

        override fun toMap() = mapOf(
            "error_type" to VALIDATION_ERROR_TYPE,
            "error_message" to validationErrorCause,
            "url" to (description ?: "Unknown value")
        )

        companion object {
            private const val HINT_MESSAGE_SUFFIX = "Ensure that path and encoding are correct."
        }
    }

    class DeeplinkValidationError(
        private val deeplink: String,
        validationErrorCause: String
    ) : InvalidUrlError(
        errorCode = ComponentErrorCodes.URL_VALIDATION_ERROR.code(),
        url = null,
        validationErrorCause = validationErrorCause
    ) {

        override fun toMap() = mapOf(
            "error_type" to VALIDATION_ERROR_TYPE,
            "error_message" to validationErrorCause,
            "deeplink" to deeplink
        )
    }

    companion object {
        private const val VALIDATION_ERROR_TYPE = "Received URL is invalid"
    }
}
