/*
 * Runs executePrepare in REFETCH mode for the given token and suspends until it returns.
 * processSuccessAttestToken launches this on scope, so callers do not wait.
 */
package com.quanerex.android.security.attestation.playIntegrity

import android.content.Context
import app.attestation2.AttestationTracker
import attestation2.AttestToken
import com.quanerex.android.security.attestation.RunningMode

internal suspend fun processSuccessAttestTokenRefetch(
    context: Context,
    source: String,
    tracker: AttestationTracker,
    attestToken: AttestToken,
) {
    attestationRepositoryHelpers.executePrepare(
        context,
        source,
        RunningMode.REFETCH,
        tracker,
        attestToken
    )
}
