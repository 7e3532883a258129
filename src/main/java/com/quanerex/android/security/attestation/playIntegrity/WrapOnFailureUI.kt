/*
 * Passes the error message straight to the callback's onFailure on the calling thread.
 */
package com.quanerex.android.security.attestation.playIntegrity

import app.attestation2.AttestationCallback

context(ctx: AttestationServiceImpl) internal fun wrapOnFailureUI(callback: AttestationCallback, error: String) {
    callback.onFailure(error)
}
