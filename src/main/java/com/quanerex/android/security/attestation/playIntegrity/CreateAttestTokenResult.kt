/*
 * Runs createAttestTokenResultInner on storage's IO dispatcher and returns its DBCSToken,
 * suspending the caller until the signing-tracked request completes.
 */
package com.quanerex.android.security.attestation.playIntegrity

import app.attestation2.AttestationTracker
import com.quanerex.android.security.attestation.playIntegrity.model.AttestTokenRequest
import kotlinx.coroutines.withContext

/**
 * Wrapper that executes attest token call in IO dispatcher
 */
internal suspend fun createAttestTokenResult(
    attestationTracker: AttestationTracker,
    attestTokenResultRequest: AttestTokenRequest,
    inc: Int,
) = withContext(storage.ioDispatcher()) {
    // Arguments are reordered: inc comes second for the inner function.
    createAttestTokenResultInner(attestationTracker, inc, attestTokenResultRequest)
}
