/*
 * Suspends the caller while associateAttestTokenInner runs on storage's IO dispatcher, returning
 * its TokenResponse.
 */
package com.quanerex.android.security.attestation.playIntegrity

import app.attestation2.AttestationTracker
import com.quanerex.android.security.attestation.playIntegrity.model.AssociateTokenRequest
import kotlinx.coroutines.withContext

/**
 * Wrapper that executes association in IO dispatcher
 */
internal suspend fun associateAttestTokenWrapper(
    attestationTracker: AttestationTracker,
    associateAttestTokenResultRequest: AssociateTokenRequest, inc: Int,
) = withContext(storage.ioDispatcher()) {
    // The inner function takes inc before the request, unlike this wrapper's parameter order.
    associateAttestTokenInner(attestationTracker, inc, associateAttestTokenResultRequest)
}
