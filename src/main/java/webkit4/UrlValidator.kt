package webkit4

import android.net.Uri
import android.webkit.URLUtil
import com.quanerex.android.mivitra.component.navigation.validator.WebkitUrlValidatorError
import app.webkit.config.WebkitComponentAppConfig
import app.bridge.invoke.WebkitConfigManager

/**
 * Validates URLs by checking for null/empty, HTTP/HTTPS scheme, and authorization by the configured validator.
 *
 * @param config The configuration containing the authorized url validator.
 */
class UrlValidator(
    private val config: WebkitComponentAppConfig = WebkitConfigManager.config,
) {
    fun validate(url: String?): UrlValidationResult {
        return when {
            // Checks run in order, so an empty url is reported as empty rather than invalid.
            url.isNullOrEmpty() -> UrlValidationResult.Error(WebkitUrlValidatorError.EMPTY_URL_ERROR)
            !URLUtil.isHttpUrl(url) && !URLUtil.isHttpsUrl(url) -> UrlValidationResult.Error(
                WebkitUrlValidatorError.INVALID_URL_ERROR,
            )

            // With no validator configured this comparison is false and every http or https url
            // falls through to unauthorized.
            config.urlAuthorizedValidator?.matches(Uri.parse(url)) == true -> UrlValidationResult.Valid(
                url,
            )

            else -> UrlValidationResult.Error(WebkitUrlValidatorError.UNAUTHORIZED_URL_ERROR)
        }
    }
}
