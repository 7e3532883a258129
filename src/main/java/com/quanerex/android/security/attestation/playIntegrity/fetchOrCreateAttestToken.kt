/*
 * Returns a stored token as TokenCache when runFilterValid accepts it. Otherwise it requests a new
 * token, passing the stored token's string along, and wraps the reply as TokenResponse or any
 * thrown Throwable as TokenError. The ref parameter works as an out-value that the caller can read
 * even when this call never returns.
 */
package com.quanerex.android.security.attestation.playIntegrity

import app.attestation2.AttestationTracker
import attestation2.AttestResult
import attestation2.AttestToken
import com.quanerex.android.security.attestation.playIntegrity.utils.ErrorMessageResolver
import com.quanerex.android.security.attestation.playIntegrity.utils.Errors
import kotlin.jvm.internal.Ref

internal suspend fun fetchOrCreateAttestToken(
    attestTokenUsedCache: Ref.ObjectRef<AttestToken?>,
    source: String,
    tracker: AttestationTracker,
): AttestResult {
    val attestTokenData: AttestToken? = repository.fetchToken()

    attestTokenData?.let { it ->
        AttestationHelpers.runFilterValid(it)?.let {
            return AttestResult.TokenCache(it)
        }
    }

    // Written before the request, so it is already set if the request throws or is cancelled.
    attestTokenUsedCache.element =
        attestTokenData?.let { AttestationHelpers.runFilterExpired(it) }

    return try {
        val cachedAttestToken: String? = attestTokenData?.token
        val tokenCreatedResponse = AttestationHelpers.runCreateAttestToken(cachedAttestToken, source, tracker)
        AttestResult.TokenResponse(tokenCreatedResponse)
    }catch (e: Throwable) {
        val messageError = ErrorMessageResolver.resolve(Errors.CREATED_FAILED_ATTESTATION)
        AttestResult.TokenError(messageError, attestTokenUsedCache.element)
    }
}
