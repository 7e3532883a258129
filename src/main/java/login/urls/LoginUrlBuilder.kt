/*
 * Builds the URIs used by login: the challenge URL with a redirect parameter, the callback URI,
 * and app deep links for completing a challenge, privacy, email validation, web views and social
 * accounts. Each method parses a fixed or given base string and appends query parameters with
 * Uri.Builder, which encodes the values. The class holds no state. Bar parameters from the
 * companion constants are added only by buildWebViewUri, and only when the config asks for them.
 */
package login.urls

import android.net.Uri
import app.socialaccount.SocialAccountDeeplink
import com.quanerex.android.login.api.data.ChallengeResponseResource
import login.extensions.getLink
import webview.WebViewConfig

class LoginUrlBuilder {
    /**
     * Any query already on challengeUrl is kept, and redirect_url is added after it. For example,
     * a URL ending in ?a=1 gains &redirect_url= followed by the encoded callback.
     */
    fun buildRedirectUri(challengeUrl: String, callbackUrl: String): Uri? {
        return Uri.parse(challengeUrl).buildUpon()
            .appendQueryParameter("redirect_url", callbackUrl)
            .build()
    }

    fun getCallbackUri(challenge: ChallengeResponseResource.Challenge): Uri {
        // When the challenge has no callbackUrl, the URI is parsed from a fixed default URL
        // instead.
        val callback = challenge.callbackUrl ?: "https://www.shop.example/mobileCallback"
        return Uri.parse(callback)
    }

    fun buildCompleteChallengeUri(resource: ChallengeResponseResource, challenge: ChallengeResponseResource.Challenge): Uri? {

        // href comes from the resource's "self" link via getLink, and registrationShown is always
        // the literal false.
        return Uri.parse("shopapp://lgn/complete_challenge").buildUpon()
            .appendQueryParameter("href", resource.getLink("self"))
            .appendQueryParameter("registrationShown", "false")
            .appendQueryParameter("challenge_code", challenge.code)
            .appendQueryParameter("tracking_id", resource.trackingId)
            .build()
    }

    fun buildPrivacyUri(url: String): Uri? = Uri.parse("shopapp://lgn/privacy/webview").buildUpon()
        .appendQueryParameter("url", url)
        .build()

    fun buildWebViewUri(webViewConfig: WebViewConfig): Uri? {
        val webViewDeepLink = "shopapp://webview/"

        // Parameters are appended in call order, so any bar entries come between
        // collaborator_validation_mode and bar_title.
        val headerUri: Uri.Builder = Uri.parse(webViewDeepLink).buildUpon()
            .appendQueryParameter("webkit-engine", "2")
            .appendQueryParameter("authentication_mode", "none")
            .appendQueryParameter("use_web_title", "false")
            .appendQueryParameter("url", webViewConfig.url)
            .appendQueryParameter("loading_mode", "none")
            .appendQueryParameter("collaborator_validation_mode", "fend")

        // The builder returned by appendBarParams is ignored because appendQueryParameter changes
        // headerUri itself.
        if (webViewConfig.hasBarParams) {
            headerUri.appendBarParams(webViewConfig.barRightButtonLabel)
        }

        // bar_title is added whether or not bar entries were added, and it always comes after
        // them.
        headerUri.appendQueryParameter("bar_title", webViewConfig.title)

        return headerUri.build()
    }

    fun buildEmailValidationUri(code: String): Uri? {
        return Uri.parse("shopapp://lgn/email_validation/email_flow_blocker").buildUpon()
                .appendQueryParameter("code", code)
                .build()
    }

    /**
     * Keys and values read only by appendBarParams.
     */
    private companion object {
        private const val BAR_VISIBILITY = "bar_visibility"
        private const val BAR_VISIBILITY_VALUE = "visible"

        private const val BAR_COLOR = "bar_color"
        private const val BAR_COLOR_VALUE = "ffffff"

        private const val CONTAINER_TRANSPARENT = "container_transparent"
        private const val CONTAINER_TRANSPARENT_VALUE = "true"

        private const val BAR_ELEVATION = "bar_elevation"
        private const val BAR_ELEVATION_VALUE = "none"

        private const val BAR_RIGHT_BUTTON_ICONS = "bar_right_button_icon"
        private const val BAR_RIGHT_BUTTON_ICONS_VALUE = "andes_ui_helper_20"

        private const val BAR_RIGHT_BUTTON_LABEL = "bar_right_button_srlabel"

        private const val BACK_BUTTON_FOR_TRANSPARENT_HEADER = "back_button_for_transparent_header"
        private const val BACK_BUTTON_FOR_TRANSPARENT_HEADER_VALUE = "true"
    }

    /**
     * An extension visible only inside this class. It changes the receiver and returns it for
     * chaining, and the label is the only value the caller supplies.
     */
    private fun Uri.Builder.appendBarParams(barRightLabel: String): Uri.Builder {
        return this.appendQueryParameter(BAR_VISIBILITY, BAR_VISIBILITY_VALUE)
            .appendQueryParameter(CONTAINER_TRANSPARENT, CONTAINER_TRANSPARENT_VALUE)
            .appendQueryParameter(BAR_RIGHT_BUTTON_ICONS, BAR_RIGHT_BUTTON_ICONS_VALUE)
            .appendQueryParameter(BAR_RIGHT_BUTTON_LABEL, barRightLabel)
            .appendQueryParameter(BAR_ELEVATION, BAR_ELEVATION_VALUE)
            .appendQueryParameter(BAR_COLOR, BAR_COLOR_VALUE)
            .appendQueryParameter(
                BACK_BUTTON_FOR_TRANSPARENT_HEADER,
                BACK_BUTTON_FOR_TRANSPARENT_HEADER_VALUE
            )
            .appendQueryParameter(
                BACK_BUTTON_FOR_TRANSPARENT_HEADER,
                BACK_BUTTON_FOR_TRANSPARENT_HEADER_VALUE
            )
    }

    /**
     * Unlike buildWebViewUri, it always writes the bar entries as literals, uses spinner loading
     * and sets bar_left_button_style to none. It adds no bar_title and no
     * collaborator_validation_mode.
     */
    fun buildSpinnerWebViewUri(webViewConfig: WebViewConfig): Uri? {
        val webViewDeepLink = "shopapp://webview/"
        return Uri.parse(webViewDeepLink).buildUpon()
            .appendQueryParameter("webkit-engine", "2")
            .appendQueryParameter("authentication_mode", "none")
            .appendQueryParameter("use_web_title", "false")
            .appendQueryParameter("url", webViewConfig.url)
            .appendQueryParameter("loading_mode", "spinner")
            .appendQueryParameter("bar_left_button_style", "none")
            .appendQueryParameter("bar_visibility", "visible")
            .appendQueryParameter("container_transparent", "true")
            .appendQueryParameter("bar_elevation", "none")
            .appendQueryParameter("bar_color", "ffffff")
            .appendQueryParameter("back_button_for_transparent_header", "true")
            .build()
    }

    /**
     * Every value except platform_id and client_type comes from the given SocialAccountDeeplink.
     */
    fun buildSocialAccountUri(googleConfig: SocialAccountDeeplink): Uri? {
        val webViewDeepLink = "shopapp://social-account"
        return Uri.parse(webViewDeepLink).buildUpon()
            .appendQueryParameter("source", googleConfig.source)
            .appendQueryParameter("social_flow", googleConfig.flow)
            .appendQueryParameter("site_id", googleConfig.siteId)
            .appendQueryParameter("platform_id", "ml")
            .appendQueryParameter("client_type", "mobile")
            .appendQueryParameter("tracking_id", googleConfig.trackingId)
            .appendQueryParameter("close_callback", googleConfig.closeCallback)
            .build()
    }
}
