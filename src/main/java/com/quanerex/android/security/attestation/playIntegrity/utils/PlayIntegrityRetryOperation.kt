/*
 * Runs a Play Integrity call through retryIO; with tracking on, the error code of each failure's
 * cause is logged and decides whether the exception is rethrown for retryIO or wrapped to end
 * retries, then unwrapped on exit.
 */
package com.quanerex.android.security.attestation.playIntegrity.utils

import com.google.android.play.core.integrity.IntegrityServiceException
import com.google.android.play.core.integrity.StandardIntegrityException
import com.quanerex.android.security.attestation.exception.PlayIntegrityException
import app.attestation2.Logger

/**
 * Only the two Play Integrity SDK exception types yield a code; any other or missing cause gives
 * null.
 */
private fun extractErrorCode(e: PlayIntegrityException): Int? {
    return when (val cause = e.cause) {
        is StandardIntegrityException -> cause.errorCode
        is IntegrityServiceException -> cause.errorCode
        else -> null
    }
}

suspend fun retryPlayIntegrityIO(
    operation: suspend (attempt: Int?) -> String,
    tracker: Logger,
    useTracker: Boolean = false,
    attempts: Int = 3,
    initialDelaySec: Long = 5,
    factor: Double = 2.0,
    maxDelaySec: Long = 20
): String {

    // Early exit if tracker not used
    if (!useTracker) {
        return retryIO(
            attempts = attempts,
            initialDelaySec = initialDelaySec,
            maxDelaySec = maxDelaySec,
            factor = factor
        ) { attempt -> operation(attempt) }
    }

    try {
        return retryIO(
            attempts = attempts,
            initialDelaySec = initialDelaySec,
            maxDelaySec = maxDelaySec,
            factor = factor
        ) { attempt ->
            try {
                operation(attempt)
            } catch (e: PlayIntegrityException) {
                val errorCode = extractErrorCode(e)
                // The wrapper is a PlayIntegrityMarker, so retryIO rethrows it at once instead of
                // waiting and retrying.
                if (errorCode == null) {
                    tracker.trackIrrecoverableError(null)
                    throw NonRetryablePlayIntegrityException(e)
                }

                // Listed codes, e.g. -3, are rethrown unwrapped for retryIO to handle; any other
                // code, e.g. -1, is wrapped and ends the retries.
                if (isNonRetryableErrorCode(errorCode)) {
                    tracker.trackRetryAttempt(errorCode, attempt)
                    throw e
                } else {
                    tracker.trackIrrecoverableError(errorCode)
                    throw NonRetryablePlayIntegrityException(e, errorCode)
                }
            }
        }
    } catch (e: NonRetryablePlayIntegrityException) {
        // Callers receive the original exception, not the wrapper.
        throw e.originalException
    }
}

private fun isNonRetryableErrorCode(code: Int): Boolean =
    code == -100 ||
            code == -12 ||
            code == -8 ||
            code == -3 ||
            code == -18 ||
            code == -17
