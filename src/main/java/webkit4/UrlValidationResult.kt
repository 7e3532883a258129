package webkit4

import com.quanerex.android.mivitra.component.navigation.validator.WebkitUrlValidatorError

/**
 * Represents the result of validating a URL.
 *
 * This sealed class encapsulates two possible outcomes:
 * **Error** containing a [WebkitUrlValidatorError] describing why the url is invalid,
 * or **Valid** containing the validated url [String] ready for use.
 */
sealed class UrlValidationResult {
    /**
     * Carries the reason the url was rejected.
     */
    class Error(val error: WebkitUrlValidatorError) : UrlValidationResult()

    /**
     * Holds the same url string that was passed in, already checked.
     */
    class Valid(val url: String) : UrlValidationResult()
}
