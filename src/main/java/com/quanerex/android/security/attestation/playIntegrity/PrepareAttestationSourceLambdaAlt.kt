/*
 * Submits an attestation through attestationPlus for a fixed filtered source with
 * TimeoutConfig(config).timeoutOrDefault(), forwarding secondId and then firstId in that order.
 */
package com.quanerex.android.security.attestation.playIntegrity

import com.quanerex.android.security.attestation.playIntegrity.utils.TimeoutConfig

internal class PrepareAttestationSourceLambdaAlt(
    private val sourceFiltered: String
) {
    suspend operator fun invoke(secondId: String?, firstId: String?) {
        attestationPlus.submitAttestation(
            sourceFiltered,
            TimeoutConfig(config).timeoutOrDefault(),
            secondId,
            firstId
        )
    }
}
