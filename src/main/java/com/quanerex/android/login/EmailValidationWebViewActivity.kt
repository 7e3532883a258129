/*
 * Hosts the email-validation challenge page in a web view and reports progress. The page config
 * gains a magic-link tracker, which is also the channel for calling functions on the page. Content
 * comes from a response extra or from saved state. When a new intent reopens the activity, its
 * "code" query parameter is sent to the page as "magicLinkCodeSent". A missing code is tracked as
 * a validation failure instead.
 */
package com.quanerex.android.login

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.annotation.VisibleForTesting
import com.quanerex.android.login.api.data.ChallengeResponseResource
import com.quanerex.android.login.webview.data.WebViewNativeActionType
import magiclink.MagicLinkTracker
import app.login.tracking.LoginTracker
import app.webkit4.WebkitPageConfig

class EmailValidationWebViewActivity : AbstractChallengeWebViewActivity() {

    internal companion object

    val tracker = LoginTracker()
    val magicLinkTracker =
        MagicLinkTracker(challengeType = WebViewNativeActionType.EMAIL_VALIDATION.type)
    val nullResourceMessage =
        "Challenge response resource was null when try to initialize the webview on EmailValidationWebViewActivity."

    /**
     * The built challenge URL is preferred, and the URL parameter carried by the intent is the
     * fallback.
     */
    override fun getPageName(): String = buildChallengeUrl() ?: intent.getUrlParameter()

    override fun getConfig(): WebkitPageConfig {
        return super.getConfig().apply {
            // Appends to the list from the parent config, so existing entries are kept.
            solmeVio = solmeVio + listOf(magicLinkTracker)
        }
    }

    override fun buildCallbackUri(
        resource: ChallengeResponseResource,
        challenge: ChallengeResponseResource.Challenge,
    ): Uri {
        // The non-null assertion throws if the builder returns null for this resource and
        // challenge.
        return deeplinkBuilder.buildCompleteChallengeUri(resource, challenge)!!
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleMagicLinkIntent(intent)
    }

    override fun initContent(savedInstanceState: Bundle?) {
        // The intent extra wins over saved state, and when both are null nothing is loaded.
        val resource: String? = intent.getResponseExtra()
            ?: savedInstanceState?.getResponseFromBundle()

        resource?.let { handleResource(it) }
    }

    @VisibleForTesting
    internal fun parseMagicLinkCode(intent: Intent): HashMap<String, String>? {
        // For data such as "...?code=abc" this yields {"code": "abc"}. No data or no code
        // parameter records a failure with the current page name and returns null.
        return intent.data?.getQueryParameter("code")?.let {
            hashMapOf("code" to it)
        } ?: run {
            tracker.trackEmailValidationFailure(url = getPageName())
            null
        }
    }

    @VisibleForTesting
    internal fun handleMagicLinkIntent(intent: Intent) {
        // Only a parsed code reaches the page and the success tracker.
        parseMagicLinkCode(intent)?.let {
            magicLinkTracker.callFunction(function = "magicLinkCodeSent", parameters = it)
            tracker.trackMagicLinkCodeSent()
        }
    }
}
