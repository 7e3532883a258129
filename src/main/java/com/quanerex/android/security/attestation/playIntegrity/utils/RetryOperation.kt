/*
 * Calls a suspending operation up to attempts times, waiting a growing, capped delay after each
 * caught failure except PlayIntegrityMarker ones.
 */
package com.quanerex.android.security.attestation.playIntegrity.utils

import kotlinx.coroutines.delay

suspend fun <T> retryIO(
    attempts: Int = Int.MAX_VALUE,
    initialDelaySec: Long = 1,
    maxDelaySec: Long = 60,
    factor: Double = 1.0,
    operation: suspend (attempt: Int) -> T
): T {
    var currentDelay = initialDelaySec * 1000
    var currentAttempt = 0
    repeat(attempts - 1) {
        try {
            return operation(++currentAttempt)
        } catch (e: Exception) {
            if (e is PlayIntegrityMarker) {
                throw e
            }
            delay(currentDelay)
            // With a 5 s start, factor 2 and a 20 s cap, the waits run 5, 10, 20, 20 seconds.
            currentDelay = (currentDelay * factor).toLong().coerceAtMost(maxDelaySec * 1000)
        }
    }
    // The final attempt is unguarded, so its exception reaches the caller.
    return operation(++currentAttempt)
}
