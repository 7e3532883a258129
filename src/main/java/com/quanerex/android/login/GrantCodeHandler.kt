package com.quanerex.android.login

import com.google.gson.JsonElement
import com.quanerex.android.commons.serialization.Parsers
import com.quanerex.android.login.api.LoginExceptionCode
import com.quanerex.android.login.api.LoginRequestException

internal class GrantCodeHandler {
    companion object {
        @JvmStatic
        fun resolve(loginPlanningInformation: LoginRequestParams) {
            // Entry point for Java callers; the challenge is always resolved by showing the error
            // screen.
            resolveGrantCode(loginPlanningInformation)
        }

        /**
         * Parses the grant code from the JsonElement.
         *
         * @param json JsonElement containing grant code information.
         * @return GrantCodeResource object parsed from the JSON.
         */
        private fun parseGrantCode(json: JsonElement?): GrantCodeResource {
            return Parsers.getDefault().fromJson(json, GrantCodeResource::class.java) as GrantCodeResource
        }

        /**
         * Resolves the grant code challenge.
         *
         * This function parses the grant code data of the challenge and then
         * reports an invalid transactional creation error.
         *
         * @param loginPlanningInformation Login planning information.
         */
        private fun resolveGrantCode(loginPlanningInformation: LoginRequestParams) {
            val challenge = loginPlanningInformation.response?.findChallenge("grant_code")
            val login = loginPlanningInformation.response?.embedded?.login
            // The parsed result is discarded, so a malformed payload surfaces only as whatever the
            // parser throws; the grant code data itself never changes the outcome.
            parseGrantCode(challenge?.data)
            // This path always ends in an error: every grant code challenge is reported as an
            // invalid transactional creation.
            val loginRequestException = LoginRequestException(LoginExceptionCode.INVALID_TRANSACTIONAL_CREATION)
            GrantResolver.resolveError(loginPlanningInformation, loginRequestException)
        }
    }
}
