/*
 * Sends the two Melidata events of a device attestation, each keyed by its operation id.
 */
package app.reauth

import com.quanerex.android.melidata.Melidata

/**
 * Melidata events of a re-authentication's device attestation: asked, and its result.
 */
class ReauthTrack {
    fun trackAttestationRequested(operationId: String) {
        Melidata.newEventTrack("/reauth/attestation/request")
            .withData("operation_id", operationId)
            .send()
    }

    /**
     * The status code is passed through as given, null included.
     */
    fun trackAttestationResult(result: String, operationId: String, statusCode: String?) {
        Melidata.newEventTrack("/reauth/attestation/result")
            .withData("operation_id", operationId)
            .withData("result", result)
            .withData("status_code", statusCode)
            .send()
    }
}
