/*
 * Reports the signature step of attestation as created, fail, request and reuse events through
 * prepareBuilder and send. Created, fail and request carry token_type_pi from the TokenPIType
 * constant's name, so renaming a constant changes the reported value.
 */
package attestation3

import app.attestation2.BaseTracker
import com.quanerex.android.security.attestation.playIntegrity.model.TokenPIType

class SignatureTracker(source: String, variant: String?) :
    BaseTracker(
        source = source,
        flag = variant
    ) {
    companion object {
        const val SIGNATURE_CREATED = "/auth/attestation/signature/created"
        const val SIGNATURE_FAIL = "/auth/attestation/signature/fail"
        const val SIGNATURE_REQUEST = "/auth/attestation/signature/request"
        const val SIGNATURE_REUSE = "/auth/attestation/signature/reuse"
    }

    fun trackCreated(piTokenType: TokenPIType) {
        send(
            prepareBuilder(SIGNATURE_CREATED)
                .withData("token_type_pi", piTokenType.name)
        )
    }

    fun trackFail(reason: String?, piTokenType: TokenPIType) {
        send(
            prepareBuilder(SIGNATURE_FAIL)
                .withData("reason", reason)
                .withData("token_type_pi", piTokenType.name)
        )
    }

    /**
     * Reuse carries no token type or other data.
     */
    fun trackReuse() {
        send(
            prepareBuilder(SIGNATURE_REUSE)
        )
    }

    /**
     * The retry count is sent as text together with the token type name.
     */
    fun trackRequest(retries: Int, piTokenType: TokenPIType) {
        send(
            prepareBuilder(SIGNATURE_REQUEST)
                .withData("retries", retries.toString())
                .withData("token_type_pi", piTokenType.name)
        )
    }
}
