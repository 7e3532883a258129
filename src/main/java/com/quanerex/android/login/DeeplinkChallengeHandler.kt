/*
 * Turns a social-login deep link into the only response of a challenge resource and submits it
 * through submitChallenge from ChallengeHelper.
 */
package com.quanerex.android.login

import android.net.Uri
import com.google.gson.JsonObject
import com.quanerex.android.login.api.data.ChallengeResponseResource

internal class DeeplinkChallengeHandler : ChallengeHelper() {

    fun handleDeeplink(deeplink: Uri, challengeResponseResource: ChallengeResponseResource) {
        // Replacing the list drops any earlier responses, so the deep link answer is the only
        // entry when it is submitted.
        challengeResponseResource.responses = ArrayList()
        challengeResponseResource.putResponse(buildResponse(deeplink))
        submitChallenge(challengeResponseResource)
    }

    /**
     * The answer carries the deep link's social account id and flow; a missing query parameter is
     * stored as a JSON null under its key rather than leaving the key out.
     */
    fun buildAnswerJson(uri: Uri): JsonObject = JsonObject().apply {
        addProperty(PARAM_SOCIAL_ACCOUNT_ID, uri.getQueryParameter(SOCIAL_ACCOUNT_ID))
        addProperty(PARAM_SOCIAL_FLOW, uri.getQueryParameter(SOCIAL_FLOW))
    }

    fun buildResponse(uri: Uri): ChallengeResponseResource.Response =
        ChallengeResponseResource.Response().apply {
            code = "social_login"
            answer = buildAnswerJson(uri)
        }

    companion object {
        private const val PARAM_SOCIAL_ACCOUNT_ID = "social_account_id"
        private const val PARAM_SOCIAL_FLOW = "social_flow"
        private const val SOCIAL_ACCOUNT_ID = "social_account_id"
        private const val SOCIAL_FLOW = "social_flow"
    }
}
