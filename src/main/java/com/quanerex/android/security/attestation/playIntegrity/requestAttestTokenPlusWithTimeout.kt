/*
 * Bounds requestAttestTokenPlus by config.timeoutMillis. If the call times out or yields null, it
 * returns the resolved TIMEOUT_ATTESTATION_PLUS message, so errors and tokens share one String
 * result.
 */
package com.quanerex.android.security.attestation.playIntegrity

import com.quanerex.android.security.attestation.playIntegrity.utils.ErrorMessageResolver
import com.quanerex.android.security.attestation.playIntegrity.utils.Errors
import kotlinx.coroutines.withTimeoutOrNull

private suspend fun requestAttestTokenPlusWithTimeout(source: String): String {
    return withTimeoutOrNull(config.timeoutMillis) {
        requestAttestTokenPlus(source)
    } ?: ErrorMessageResolver.resolve(Errors.TIMEOUT_ATTESTATION_PLUS)
}
