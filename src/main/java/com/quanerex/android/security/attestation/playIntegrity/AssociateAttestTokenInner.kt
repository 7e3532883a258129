/*
 * Counts an attempt on the key tracker, then sends the association request to sessionRepository
 * with the configured or default timeout and returns its TokenResponse.
 */
package com.quanerex.android.security.attestation.playIntegrity

import app.attestation2.AttestationTracker
import com.quanerex.android.security.attestation.playIntegrity.model.AssociateTokenRequest
import com.quanerex.android.security.attestation.playIntegrity.utils.TimeoutConfig

internal suspend fun associateAttestTokenInner(
    attestationTracker: AttestationTracker,
    inc: Int,
    associateAttestTokenResultRequest: AssociateTokenRequest,
): TokenResponse {

    // Tracked first, so the attempt is recorded even when the request throws.
    attestationTracker.keyTracker.trackAttempt(inc)

    val response = sessionRepository.associateToken(
        associateTokenRequest = associateAttestTokenResultRequest,
        timeout = TimeoutConfig(config).getTimeoutOrDefault(),
    )

    return response
}
