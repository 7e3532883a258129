package com.quanerex.android.security.attestation.playIntegrity.utils

import com.quanerex.android.security.attestation.exception.PlayIntegrityException

/**
 * Wrapper exception to indicate an error is non-retryable
 */
internal class NonRetryablePlayIntegrityException(
    val originalException: PlayIntegrityException,
    errorCode: Int? = null
) : Exception("Non-retryable Play Integrity error: ${errorCode ?: "Unknown"}", originalException), PlayIntegrityMarker
