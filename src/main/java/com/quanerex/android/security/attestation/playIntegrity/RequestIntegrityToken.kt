/*
 * Requests a Play Integrity token for one numbered attempt on the background dispatcher, recording
 * the attempt first. On a PlayIntegrityException it runs remediation and then rethrows.
 */
package com.quanerex.android.security.attestation.playIntegrity

import android.content.Context
import app.attestation2.AttestationTracker
import attestation2.PiToken
import com.quanerex.android.security.attestation.exception.PlayIntegrityException
import com.quanerex.android.security.attestation.playIntegrity.utils.IntegrityRequestMapper
import kotlinx.coroutines.withContext

context(ctx: AttestationServiceImpl) internal suspend fun invokeForAttempt(
    attemptNumber: Int,
    tracker: AttestationTracker,
    piToken: PiToken,
    context: Context
): String? = withContext(ctx.dispatchers.background()) {
    tracker.migrationTracker.trackAttempt(attemptNumber, piToken.type)

    try {
        ctx.playIntegrityClient.requestToken(
            integrityTokenRequest = IntegrityRequestMapper.map(piToken),
            context = context
        )
    } catch (e: PlayIntegrityException) {
        // Remediation runs before the rethrow, so callers still receive the original exception and
        // can apply their own handling.
        ctx.runHandlePlayIntegrityExceptionRemediation(integrityException = e, tracker = tracker, context = context)
        throw e
    }
}
