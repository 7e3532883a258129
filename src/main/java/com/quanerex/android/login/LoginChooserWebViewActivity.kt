/*
 * Web view activity that shows the chooser challenge. The page URL comes from buildChallengeUrl;
 * when that is null, an error activity is launched and the page name is empty. initContent takes
 * the challenge resource from the intent extra first, then from the saved state bundle. When
 * neither has one, it launches an error activity with WEBVIEW_RESOURCE_NOT_FOUND.
 */
package com.quanerex.android.login

import android.net.Uri
import android.os.Bundle
import com.quanerex.android.login.api.LoginExceptionCode
import com.quanerex.android.login.api.LoginRequestException
import com.quanerex.android.login.api.data.ChallengeResponseResource
import login.extensions.hasRecaptchaChallenge

/**
 * An activity that opens the chooser challenge in a webview.
 */
class LoginChooserWebViewActivity : AbstractChallengeWebViewActivity() {

    val errorMessage = "Challenge response resource was null when try to initialize the webview on LoginChooserWebViewActivity."

    companion object {}

    override fun getPageName(): String = buildChallengeUrl() ?: run {
        launchErrorActivity(LoginRequestException(LoginExceptionCode.CHOOSER_RESOURCE_NOT_FOUND))
        ""
    }

    override fun buildCallbackUri(
        resource: ChallengeResponseResource,
        challenge: ChallengeResponseResource.Challenge
    ): Uri {
        // reCAPTCHA resources return through the plain challenge callback URI; every other chooser
        // challenge uses the complete-challenge deep link.
        return if (resource.hasRecaptchaChallenge()) {
            // Deep link for reCaptcha.
            deeplinkBuilder.getCallbackUri(challenge)
        } else {
            // Deeplink for the rest of the chooser.
            deeplinkBuilder.buildCompleteChallengeUri(resource, challenge)!!
        }
    }

    override fun initContent(savedInstanceState: Bundle?) {
        intent.getResponseExtra()?.let {
            handleResource(it)
        } ?: savedInstanceState?.getResponseFromBundle()?.let {
            handleResource(it)
        } ?: run {
            launchErrorActivity(
                LoginRequestException(
                    LoginExceptionCode.WEBVIEW_RESOURCE_NOT_FOUND,
                    errorMessage
                )
            )
        }
    }
}
