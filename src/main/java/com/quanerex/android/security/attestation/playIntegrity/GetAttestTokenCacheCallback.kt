package com.quanerex.android.security.attestation.playIntegrity

import attestation2.AttestToken

/**
 * Wrapper for AttestToken callback
 */
internal suspend fun getAttestTokenCacheCallback(
    callbackPrepare: suspend (AttestToken) -> Unit,
    attestToken: AttestToken,
) = callbackPrepare(attestToken)
