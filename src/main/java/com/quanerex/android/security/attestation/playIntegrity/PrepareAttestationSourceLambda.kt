/*
 * Submits an attestation through attestationPlus for a fixed filtered source, using
 * TimeoutConfig(config).timeoutOrDefault() together with the given device id and fingerprint.
 */
package com.quanerex.android.security.attestation.playIntegrity

import com.quanerex.android.security.attestation.playIntegrity.utils.TimeoutConfig

internal class PrepareAttestationSourceLambda(
    private val sourceFiltered: String
) {
    suspend operator fun invoke(deviceId: String?, fingerprint: String?) {
        attestationPlus.submitAttestation(
            sourceFiltered,
            TimeoutConfig(config).timeoutOrDefault(),
            deviceId,
            fingerprint
        )
    }
}
