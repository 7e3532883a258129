/*
 * Watches web view requests for the mobile callback address. On a match it wraps the url string in
 * AuthResult, passes it to VideoClicks.handleRedirect with the challenge-response resource, and
 * reports Handled. Every other request is Unhandled.
 */
package app.collaborators2

import android.webkit.WebResourceRequest
import app.web.intercept.UrlInterceptor
import com.quanerex.android.login.AuthResult
import com.quanerex.android.login.VideoClicks
import com.quanerex.android.login.api.data.ChallengeResponseResource
import com.quanerex.android.mivitra.core.interceptors.InterceptionResult

class ChallengeResponseInterceptor(
    private val challengeResponseResource: ChallengeResponseResource,
) : UrlInterceptor, collaboration.Collaborator {
    override fun intercept(url: String?, request: WebResourceRequest?): InterceptionResult {
        val handled = request
            ?.url
            ?.takeIf { it.toString().contains(URL_MOBILE_CALLBACK) }
            ?.let {
                // The match is checked on request.url, but the AuthResult is built from the
                // separate url argument. If url is null, the result is Unhandled even for a
                // matching request.
                url?.let { AuthResult(it) }?.let {
                    VideoClicks.handleRedirect(challengeResponseResource, it)
                    InterceptionResult.Handled
                }
            } ?: InterceptionResult.Unhandled
        return handled
    }

    companion object {
        private const val URL_MOBILE_CALLBACK: String = "https://www.marketplace.example/mobileCallback"
    }
}
