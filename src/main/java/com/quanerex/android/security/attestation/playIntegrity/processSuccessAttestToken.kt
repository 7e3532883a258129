/*
 * Replaces the token's string with the runAddHashToken result and returns it. It also starts a
 * refetch on scope without waiting, and that refetch receives the object with the updated string.
 */
package com.quanerex.android.security.attestation.playIntegrity

import android.content.Context
import app.attestation2.AttestationTracker
import attestation2.AttestToken
import kotlinx.coroutines.launch

internal suspend fun processSuccessAttestToken(
    attestToken: AttestToken,
    context: Context,
    source: String,
    tracker: AttestationTracker,
): String = with(attestToken) {
    token = AttestationHelpers.runAddHashToken(token, config.isHashEnabled, false)
    scope.launch {
        processSuccessAttestTokenRefetch(context, source, tracker, attestToken)
    }
    token
}
