/*
 * Classifies a failure into one error label. An internal code takes priority, then a handful of
 * HTTP statuses, and anything else becomes UNDEFINED. The abbreviated labels hold the same string
 * as the internal code they match, and fromStatusCode reuses fromError so both entry points share
 * one mapping.
 */
package com.quanerex.android.security_two_fa.syverix.tracking

import com.quanerex.android.security_two_fa.syverix.model.Error

enum class TypeOfError(val value: String) {
    SERVER_ERROR("server_error"),
    NOT_FOUND("not_found"),
    BAD_REQUEST("bad_request"),
    UNAUTHORIZED("unauthorized"),
    UNDEFINED("undefined"),
    FORBIDDEN("forbidden"),
    CHALLENGE_NOT_FOUND("CNF"),
    CHALLENGE_EXPIRED("CE"),
    DIFFERENT_CHALLENGE_USER_ID("DCUI"),
    NOT_ENROLLED_DEVICES("NED"),
    GROUP_ID_NOT_FOUND("GINF"),
    GROUP_ID_DISABLED("GID"),
    NON_PENDING_CHALLENGE("NPC"),
    EXPIRED_VERIFICATION_CODE("EVC");

    companion object {
        /**
         * Builds an Error around the status code and delegates to fromError. An unlisted or null
         * status such as 502 yields UNDEFINED.
         */
        fun fromStatusCode(statusCode: Int?): TypeOfError = fromError(Error("", statusCode, null))

        /**
         * A null error falls through every branch to UNDEFINED. Order matters: an error with
         * internalCode "CE" and code 404 gives CHALLENGE_EXPIRED, not NOT_FOUND.
         */
        fun fromError(error: Error?): TypeOfError =
            when {
                error?.internalCode == "CNF" -> CHALLENGE_NOT_FOUND
                error?.internalCode == "CE" -> CHALLENGE_EXPIRED
                error?.internalCode == "DCUI" -> DIFFERENT_CHALLENGE_USER_ID
                error?.internalCode == "NED" -> NOT_ENROLLED_DEVICES
                error?.internalCode == "GINF" -> GROUP_ID_NOT_FOUND
                error?.internalCode == "GID" -> GROUP_ID_DISABLED
                error?.internalCode == "NPC" -> NON_PENDING_CHALLENGE
                error?.internalCode == "EVC" -> EXPIRED_VERIFICATION_CODE
                // Status codes are only consulted once no internal code has matched.
                error?.code == 500 -> SERVER_ERROR
                error?.code == 400 -> BAD_REQUEST
                error?.code == 401 -> UNAUTHORIZED
                error?.code == 404 -> NOT_FOUND
                error?.code == 403 -> FORBIDDEN
                else -> UNDEFINED
            }
    }
}
