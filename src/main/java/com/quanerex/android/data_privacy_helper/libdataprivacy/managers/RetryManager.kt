package com.quanerex.android.data_privacy_helper.libdataprivacy.managers

import kotlinx.coroutines.delay

/**
 * Runs a suspend block up to a fixed number of times, returning the fallback's result, or null
 * without one, when every try fails.
 */
object RetryManager {

    private const val RETRY_ATTEMPTS: Int = 2 // RETRY AFTER THE FIRST UNSUCCESSFUL ATTEMPT
    private const val INITIAL_DELAY: Long = 50
    private const val MAX_DELAY: Long = 160
    private const val DELAY_FACTOR = 1.0

    suspend fun <T> retryWithDefaults(fallback: (() -> T)?, block: suspend () -> T): T? =
        retryWithDelay(
            attempts = RETRY_ATTEMPTS,
            initialDelay = INITIAL_DELAY,
            maxDelay = MAX_DELAY,
            factor = DELAY_FACTOR,
            fallback = fallback,
            block
        )

    suspend fun <T> retryWithDelay(
        attempts: Int,
        initialDelay: Long,
        maxDelay: Long,
        factor: Double,
        fallback: (() -> T)?,
        block: suspend () -> T
    ): T? {
        var currentDelay = initialDelay
        // All but the last try happen here, so attempts of 1 or less means a single try below.
        // With defaults: one retry after a 50 ms wait.
        repeat(attempts - 1) {
            try {
                return block()
            } catch (t: Throwable) {
                try {
                    // If the wait itself throws, for example on coroutine cancellation, the
                    // fallback is returned at once with no further tries.
                    delay(currentDelay)
                } catch (t: Throwable) {
                    // here the code should catch only specific exceptions such as
                    // IOException, HttpException, TimeoutException, etc.
                    return fallback?.invoke()
                }
            }
            // With factor 1.0 the delay stays 50; a factor of 2 would give 50, 100, then be capped
            // at 160.
            currentDelay = (currentDelay * factor).toLong().coerceAtMost(maxDelay)
        }

        // The last try is outside the loop so its failure goes to the fallback instead of another
        // wait.
        return try {
            block()
        } catch (t: Throwable) {
            // here the code should catch only specific exceptions such as
            // IOException, HttpException, TimeoutException, etc.
            fallback?.invoke()
        }
    }
}
