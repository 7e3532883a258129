/*
 * Bounds fetchOrCreateAttestToken by config.timeoutMillis. A timeout becomes a TokenError carrying
 * the ATTESTATION_TIMEOUT message.
 */
package com.quanerex.android.security.attestation.playIntegrity

import app.attestation2.AttestationTracker
import attestation2.AttestResult
import attestation2.AttestToken
import com.quanerex.android.security.attestation.playIntegrity.utils.ErrorMessageResolver
import com.quanerex.android.security.attestation.playIntegrity.utils.Errors
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.withTimeoutOrNull

private suspend fun requestAttestTokenWithTimeout(
    source: String,
    tracker: AttestationTracker,
): AttestResult {
    // Created outside the timed block, so whatever the fetch stored before being cancelled
    // survives and goes into the TokenError. It stays null if the timeout hits first.
    val attestTokenUsed = Ref.ObjectRef<AttestToken?>()
    val attestResult: AttestResult? =
        withTimeoutOrNull(config.timeoutMillis) {
            fetchOrCreateAttestToken(
                attestTokenUsed, source, tracker
            )
        }
    return attestResult ?: AttestResult.TokenError(
        ErrorMessageResolver.resolve(Errors.ATTESTATION_TIMEOUT),
        attestTokenUsed.element
    )
}
