/*
 * Resolves an external challenge from the token of an AuthResult. The token is parsed as a deep
 * link, its control parameters go into the instance fields, and the remaining parameters become
 * the answer of a newly built challenge resource. Without "_restart" the resource goes to the
 * face-auth handler and is then submitted; with it, a login navigation is attached and the
 * resource goes to the redirect handling. parseDeepLink must run before buildResource or
 * buildResponse, because both read the fields it sets.
 */
package com.quanerex.android.login

import android.app.Application
import com.quanerex.android.commons.brivilix.TrackableException
import com.quanerex.android.login.api.data.ChallengeResponseResource
import com.quanerex.android.login.api.data.LoginTransactionResource
import text.placeholder.DeepLinkParser
import login.challenge.FaceAuthChallengeHandler
import app.login.tracking2.reportException

class ExternalChallengeResolver internal constructor(
    private val application: Application,
    private val screenlockFaceAuthUsedUseCase: FaceAuthChallengeHandler = FaceAuthChallengeHandler()
) : ChallengeResponseParser() {

    /**
     * Written by parseDeepLink on each parse; they stay null until a deep link has been parsed.
     */
    private var challengeCode: String? = null
    private var trackingId: String? = null
    private var href: String? = null
    private var restartFlag: String? = null

    @Throws(TrackableException::class)
    fun resolveChallenge(challengeAnswer: AuthResult) {
        // A null token throws before any parsing, so the fields keep their earlier values.
        val token = challengeAnswer.token
        if (token != null) {
            handleRestartIfNeededAndSubmitResponse(challengeAnswer, parseDeepLink(token))
        } else {
            throw TrackableException(MISSING_CHALLENGE_EXCEPTION_MSG)
        }
    }

    private fun handleRestartIfNeededAndSubmitResponse(authResult: AuthResult, queryParams: Map<String, String>) {
        // Built before the restart check, so both branches get the same resource, already holding
        // the answer and the tracking id.
        val challengeResponseResource = buildResource(queryParams)
        // A "_restart" param sends the answer through the redirect flow instead of submitting it
        if (restartFlag != null) {
            handleRestart(authResult, buildNavigation(), challengeResponseResource)
        } else {
            screenlockFaceAuthUsedUseCase.handle(challengeResponseResource)
            ChallengeHelper.submitChallenge(challengeResponseResource)
        }
    }

    private fun handleRestart(
        authResult: AuthResult,
        navigation: LoginTransactionResource.Navigation?,
        challengeResponseResource: ChallengeResponseResource
    ) {
        challengeResponseResource.embedded.login.navigation = navigation
        VideoClicks.handleRedirect(challengeResponseResource, authResult)
    }

    fun buildNavigation(): LoginTransactionResource.Navigation? = try {
        LoginNavigationFactory.createNavigation(
            application,
            null,
            LoginFlowController.getInstance().clientId,
            null,
            null,
            null,
            LoginManager.getInstance().loginType,
            null,
            LoginManager.getInstance().socialAccountId
        )
    } catch (e: NullPointerException) {
        // A NullPointerException while gathering the inputs is reported and becomes a null
        // navigation, which handleRestart then stores on the resource.
        TrackableException("Login: invalid client id in ExternalChallengeResolver", e).reportException()
        null
    }

    fun buildResponse(queryParams: Map<String, String>): ChallengeResponseResource.Response =
        ChallengeResponseResource.Response().also { response ->
            response.code = challengeCode
            parseResponse(response, queryParams)
        }

    fun buildResource(queryParams: Map<String, String>): ChallengeResponseResource =
        ChallengeResponseResource().also { resource ->
            resource.embedded = ChallengeResponseResource.Embedded().apply {
                // Must exist before the tracking id is written into it below; handleRestart later
                // stores the navigation here too.
                login = LoginTransactionResource()
            }
            resource.putResponse(buildResponse(queryParams))
            resource.type = challengeCode
            resource.embedded.login.trackingId = trackingId
            // href is null only if no deep link has been parsed yet, since parseDeepLink rejects a
            // missing one.
            href?.let { resource.addLink("self", it) }
        }

    /**
     * An absent key and an empty value both throw, so tracking_id= with nothing after it is
     * rejected.
     */
    @Throws(TrackableException::class)
    fun requireParam(queryParams: Map<String, String>, paramName: String): String =
        queryParams[paramName]?.takeIf { it.isNotEmpty() } ?: throw TrackableException(
            "Login: Missing $paramName query param in LoginExternalHandlerActivity deep link"
        )

    @Throws(TrackableException::class)
    fun parseDeepLink(deepLink: String): Map<String, String> =
        DeepLinkParser(deepLink).parse().apply {
            challengeCode = requireParam(this, CHALLENGE_CODE_KEY)
            trackingId = requireParam(this, "tracking_id")
            href = requireParam(this, "href")
            // Any value, even an empty one, counts as a restart request; a missing key leaves the
            // flag null.
            restartFlag = get("_restart")
            // Only the challenge answer params are left in the map
            excludedParams.forEach { remove(it) }
        }

    companion object {
        private const val MISSING_CHALLENGE_EXCEPTION_MSG =
            "Login: Tried to resolve External Challenge from null Uri"
        private const val CHALLENGE_CODE_KEY = "challenge_code"
        private const val TRACKING_ID_KEY = "tracking_id"
        private const val HREF_KEY = "href"
        /**
         * "_restart" is not in this list, so when present it stays in the map passed to
         * parseResponse.
         */
        private val excludedParams: List<String> = listOf(
            HREF_KEY,
            CHALLENGE_CODE_KEY,
            "registrationShown",
            TRACKING_ID_KEY,
            "close_callback"
        )
    }
}
