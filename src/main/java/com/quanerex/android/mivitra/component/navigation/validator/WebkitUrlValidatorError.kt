/*
 * Maps each kind of URL validation failure to an InvalidUrlError: every constant builds a
 * UrlHintValidationError with a fixed message for its kind. Callers pick the constant, then pass
 * the offending URL to result.
 */
package com.quanerex.android.mivitra.component.navigation.validator

import app.webkit.errors.InvalidUrlError

enum class WebkitUrlValidatorError {
    EMPTY_URL_ERROR {
        override fun result(url: String): InvalidUrlError {
            return InvalidUrlError.UrlHintValidationError(
                errorMessage = "The URL received is empty or no 'url' was provided.",
                receivedUrl = url,
            )
        }
    },
    MISSING_URL_ERROR {
        override fun result(url: String): InvalidUrlError {
            return InvalidUrlError.UrlHintValidationError(
                errorMessage = "No 'url' value could be found in the deeplink received.",
                receivedUrl = url,
            )
        }
    },
    /**
     * One constant covers both the length and the scheme check, so its message cannot say which
     * one failed.
     */
    INVALID_URL_ERROR {
        override fun result(url: String): InvalidUrlError {
            return InvalidUrlError.UrlHintValidationError(
                errorMessage = "Either the length or scheme of the URL are not valid.",
                receivedUrl = url,
            )
        }
    },
    UNAUTHORIZED_URL_ERROR {
        override fun result(url: String): InvalidUrlError {
            return InvalidUrlError.UrlHintValidationError(
                errorMessage = "The URL received is not authorized.",
                receivedUrl = url,
            )
        }
    };

    /**
     * The url becomes receivedUrl as given, so an empty input gives an error with an empty
     * receivedUrl.
     */
    abstract fun result(url: String): InvalidUrlError
}
