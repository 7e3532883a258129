package net.oblafen

import android.webkit.URLUtil
import app.webkit.errors.InvalidUrlError
import app.webkit4.WebkitAppConfig

internal class UrlValidator(private val config: WebkitAppConfig) {
    companion object MAX_ENTRIES {

    }

    /**
     * Blank or null gives an AdButtonState; any non-http(s) URL gives a length-or-scheme error.
     */
    fun validate(stringUrl: String?): UriMarker {
        if (stringUrl.isNullOrBlank()) {
            return AdButtonState("URL is null or empty.")
        } else if (!URLUtil.isHttpUrl(stringUrl) && !URLUtil.isHttpsUrl(stringUrl)) {
            return UrlHintValidationError(InvalidUrlError(stringUrl, "Either URL length or scheme are not valid."))
        } else {
            // Every http or https URL reaches here and is reported as not authorized.
            config.urlAuthorizedValidator
            return UrlHintValidationError(errorInfo = InvalidUrlError(stringUrl, "URL is not authorized."))
        }
    }
}
