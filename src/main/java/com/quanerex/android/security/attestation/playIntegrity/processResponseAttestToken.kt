/*
 * Turns an AttestResult into the string given to callers. A cached token and a newly created token
 * are both marked as used and passed through processSuccessAttestToken. A created token is also
 * written to the cache by a coroutine on scope. An error yields the hashed earlier token when one
 * applies, and otherwise the error message.
 */
package com.quanerex.android.security.attestation.playIntegrity

import android.content.Context
import app.attestation2.AttestationTracker
import attestation2.AttestResult
import kotlinx.coroutines.launch

private suspend fun processResponseAttestToken(
    attestTokenResult: AttestResult,
    tracker: AttestationTracker,
    context: Context,
    source: String,
): String {
    return when (attestTokenResult) {
        is AttestResult.TokenCache -> {
            markUsedTokenCache(attestTokenResult.attestToken)
            tracker.migrationTracker.trackSuccess()
            processSuccessAttestToken(attestTokenResult.attestToken, context, source, tracker)
        }
        is AttestResult.TokenResponse -> {
            val attestToken = attestTokenResult.tokenCreatedResponse.attestToken
            markUsedTokenCache(attestToken)
            // Not awaited, so the string is returned while the cache write may still be running.
            scope.launch { cacheTokenResult(context, attestTokenResult, tracker) }
            processSuccessAttestToken(attestToken, context, source, tracker)
        }
        is AttestResult.TokenError -> {
            // Falls back to the previously used token only when the cache is enabled
            attestTokenResult.attestTokenUsed
            ?.takeIf { config.isCacheEnabled }
            ?.token
            ?.let { AttestationHelpers.runAddHashToken(it, config.isHashEnabled, false) }
            ?: attestTokenResult.error
        }
    }
}
