/*
 * Turns an AuthResult into a challenge response and submits it. addAnswer replaces any existing
 * responses with the single one built by createResponse, then calls submitChallenge.
 * createResponse fills code and answer from ChallengeResponder only when the result has a token.
 * It attaches reCAPTCHA data in every case.
 */
package com.quanerex.android.login

import app.challenge.ChallengeResponder
import com.quanerex.android.login.api.data.ChallengeResponseResource

internal class ChallengeAnswerProcessor : ChallengeHelper() {

    fun addAnswer(
        challengeResponseResource: ChallengeResponseResource,
        challengeAnswer: AuthResult
    ) {
        // Starting from an empty list means the submitted resource carries only this answer.
        challengeResponseResource.responses = ArrayList()
        challengeResponseResource.putResponse(createResponse(challengeResponseResource, challengeAnswer))
        submitChallenge(challengeResponseResource)
    }

    fun createResponse(
        resource: ChallengeResponseResource,
        answer: AuthResult
    ): ChallengeResponseResource.Response {
        return ChallengeResponseResource.Response().apply {
            answer.token?.let {
                val challengeResponse = ChallengeResponder(resource).buildResponse(it)
                code = challengeResponse.code
                this.answer = challengeResponse.answer
            }
            attachRecaptcha(this, answer)
        }
    }

    fun ChallengeResponseResource.Response.isPersonalDataResponse() =
        listOf("phone", "nickname", "email", "legal_id").contains(code)

    fun findResponseForAnswer(
        answer: AuthResult,
        challengeResponseResource: ChallengeResponseResource
    ): ChallengeResponseResource.Response {
        // Only checks that some personal-data response exists. The value returned is a new
        // response built from the answer, and NoSuchElementException is thrown when no response
        // matches.
        return challengeResponseResource.responses.firstOrNull { response ->
            response.isPersonalDataResponse()
        }?.run {
            createResponse(challengeResponseResource, answer)
        } ?: throw NoSuchElementException()
    }

}
