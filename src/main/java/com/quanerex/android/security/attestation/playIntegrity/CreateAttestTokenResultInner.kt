/*
 * Counts an attempt on the signing tracker, then sends the attest request to sessionRepository
 * with the configured or default timeout and returns the DBCSToken it yields.
 */
package com.quanerex.android.security.attestation.playIntegrity

import app.attestation2.AttestationTracker
import com.quanerex.android.security.attestation.playIntegrity.model.AttestTokenRequest
import com.quanerex.android.security.attestation.playIntegrity.utils.TimeoutConfig

internal suspend fun createAttestTokenResultInner(
    attestationTracker: AttestationTracker,
    inc: Int,
    attestTokenResultRequest: AttestTokenRequest,
): DBCSToken {

    // Recorded before the request, so calls that throw still count.
    attestationTracker.signingTracker.trackAttempt(inc)

    val response = sessionRepository.attestToken(
        attestTokenRequest = attestTokenResultRequest,
        timeout = TimeoutConfig(config).getTimeoutOrDefault(),
    )

    return response
}
