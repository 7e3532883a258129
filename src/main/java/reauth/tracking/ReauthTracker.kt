/*
 * Sends three analytics events, each built and sent in one call chain with no shared state, so
 * callers decide when and how often each one fires. All three carry the operation id, and the
 * request and error events also carry the Int passed as operationIdHash.
 */
package reauth.tracking

import com.quanerex.android.melidata.Melidata
import com.quanerex.android.security.native_reauth.serverside.domain.model.Reauthenticable
import com.quanerex.android.security.native_reauth.serverside.infrastructure.domain.error.ServerSideError

/**
 * Melidata events of the server-side re-authentication: the request received, each attempt's
 * outcome and each error. The server's payload is tracked by its kind only, never its token.
 */
class ReauthTracker {

    /**
     * The Int passed as operationIdHash is sent under the "status" key, and reauthId may be null.
     */
    fun trackRequest(operationId: String, operationIdHash: Int, reauthId: String?, challengeToken: Reauthenticable) {
        Melidata.newEventTrack("/reauth/serverside/request")
            .withData("operation_id", operationId)
            .withData("status", operationIdHash)
            .withData("reauth_id", reauthId)
            .withData("response_type", challengeToken.javaClass.simpleName)
            .send()
    }

    /**
     * The channel is sent under the "result" key, next to the verification type and a flag for
     * whether the screen-lock step was requested.
     */
    fun trackAttempt(
        operationId: String,
        reauthId: String?,
        refreshToken: Reauthenticable,
        verificationType: String,
        channel: String?,
        screenlockRequested: Boolean,
    ) {
        Melidata.newEventTrack("/reauth/serverside/attempt")
            .withData("operation_id", operationId)
            .withData("reauth_id", reauthId)
            .withData("response_type", refreshToken.javaClass.simpleName)
            .withData("verification_type", verificationType)
            .withData("result", channel)
            .withData("screenlock_requested", screenlockRequested)
            .send()
    }

    /**
     * The error's status, reason and recoverable flag are sent as error_code, error and
     * recoverable.
     */
    fun trackError(operationId: String, operationIdHash: Int, error: ServerSideError) {
        Melidata.newEventTrack("/reauth/serverside/error")
            .withData("operation_id", operationId)
            .withData("status", operationIdHash)
            .withData("error_code", error.status)
            .withData("error", error.reason)
            .withData("recoverable", error.recoverable)
            .send()
    }
}
