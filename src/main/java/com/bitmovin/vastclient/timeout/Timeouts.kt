/*
 * Runs a block under a time limit and returns an expiry as a failed Result holding the
 * TimeoutCancellationException instead of throwing it; other exceptions still propagate.
 */
package com.bitmovin.vastclient.timeout

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

internal object Timeouts {

    suspend fun <T> runWithTimeout(timeMillis: Long, block: suspend CoroutineScope.() -> T): Result<T> {
        return try {
            Result.success(withTimeout(timeMillis, block))
        } catch (e: TimeoutCancellationException) {
            Result.failure(e)
        }
    }
}
