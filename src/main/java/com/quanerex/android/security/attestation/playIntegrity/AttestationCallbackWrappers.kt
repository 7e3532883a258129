/*
 * Extension helpers that switch to the dispatcher from the callback's own getStorage() and there
 * deliver either a failure message or the final token.
 */
package com.quanerex.android.security.attestation.playIntegrity

import app.attestation2.AttestationCallback
import kotlinx.coroutines.withContext

suspend fun AttestationCallback.wrapOnFailureUI(
    error: String
) = withContext(getStorage().getDispatcher()) {
    notifyFailure(error)
}

suspend fun AttestationCallback.wrapOnSuccessUI(
    finalToken: String
) = withContext(getStorage().getDispatcher()) {
    onSuccess(finalToken)
}
