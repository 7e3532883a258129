/*
 * Web view activity that shows a generic challenge URL. buildChallengeUrl supplies the page; when
 * it returns null, an error activity is launched with WEBVIEW_URL_NOT_FOUND and the page name is
 * empty. initContent prefers the resource in the intent extra and falls back to the saved state
 * bundle. Otherwise it launches an error activity with WEBVIEW_RESOURCE_NOT_FOUND.
 */
package com.quanerex.android.login

import android.net.Uri
import android.os.Bundle
import com.quanerex.android.login.api.LoginExceptionCode
import com.quanerex.android.login.api.LoginRequestException
import com.quanerex.android.login.api.data.ChallengeResponseResource
import login.extensions.hasRecaptchaChallenge

/**
 * An activity that opens a challenge url in a webview.
 */
class LoginGenericWebViewActivity : AbstractChallengeWebViewActivity() {

    val errorMessage = "Challenge response resource was null when try to initialize the webview on LoginGenericWebViewActivity."

    companion object {}

    override fun getPageName(): String = buildChallengeUrl() ?: run {
        launchErrorActivity(LoginRequestException(LoginExceptionCode.WEBVIEW_URL_NOT_FOUND))
        ""
    }

    override fun buildCallbackUri(
        resource: ChallengeResponseResource,
        challenge: ChallengeResponseResource.Challenge
    ): Uri {
        // reCAPTCHA resources get the callback URI for the challenge itself; the other challenges
        // get the complete-challenge deep link built from the whole resource.
        return if (resource.hasRecaptchaChallenge()) {
            // Deep link for reCaptcha.
            deeplinkBuilder.getCallbackUri(challenge)
        } else {
            // Deeplink for the rest of the challenges.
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
