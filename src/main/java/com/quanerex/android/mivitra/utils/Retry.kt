/*
 * Runs the suspend block again until it succeeds or maxRetries repeats are used, so there are at
 * most maxRetries + 1 runs; the count persists across execute calls.
 */
package com.quanerex.android.mivitra.utils

class Retry(
    private val maxRetries: Int,
    private val block: suspend () -> OperationResult
) {
    private var retryCount = 0

    suspend fun execute(): OperationResult {
        val result = block()
        if (result.isSuccess || retryCount >= maxRetries) {
            return result
        }

        retryCount++

        return execute()
    }
}
