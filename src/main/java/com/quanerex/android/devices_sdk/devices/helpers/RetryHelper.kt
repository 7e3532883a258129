/*
 * Runs a suspending block up to times attempts with exponential backoff between them. A thrown
 * exception and a failed Result both count as failures. Only the last failure is reported to
 * onFailure, and the first success is returned at once.
 */
package com.quanerex.android.devices_sdk.devices.helpers

import kotlinx.coroutines.delay

object RetryHelper {
    suspend fun <T> retry(
        times: Int,
        initialDelay: Long,
        maxDelay: Long,
        factor: Double,
        onFailure: (Exception) -> Unit,
        block: suspend (retryNumber: Int) -> Result<T>
    ): Result<T> {
        require(times > 0) { "times must be greater than 0" }
        require(initialDelay > 0) { "initialDelay must be greater than 0" }
        require(factor > 0) { "factor must be greater than 0" }
        require(maxDelay >= initialDelay) { "maxDelay must be greater than or equal to initialDelay" }

        var currentDelay = initialDelay
        var lastException: Exception? = null

        repeat(times) { index ->
            try {
                // Attempts are numbered from 1 for the block.
                val result = block(index + 1)
                if (result.isSuccess) return result
                // A failed result is rethrown so it is retried like a thrown exception
                result.getOrThrow()
            } catch (e: Exception) {
                lastException = e
                // No delay follows the last attempt.
                if (index < times - 1) {
                    delay(currentDelay)
                    // The delay grows by factor up to maxDelay. For example, with initialDelay
                    // 100, factor 2 and maxDelay 400, the waits are 100, 200, 400 and then stay at
                    // 400.
                    currentDelay = (currentDelay * factor).coerceAtMost(maxDelay.toDouble()).toLong()
                }
            }
        }

        val exception = lastException ?: Exception("Unknown error")
        onFailure(exception)
        return Result.failure(exception)
    }
}
