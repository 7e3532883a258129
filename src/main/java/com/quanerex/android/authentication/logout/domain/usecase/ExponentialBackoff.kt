package com.quanerex.android.authentication.logout.domain.usecase

import java.util.Date

internal class ExponentialBackoff {

    companion object {
        private const val ONE_TIME_WAITING_DELAY = 2500L
    }

    private var delayMillis = ONE_TIME_WAITING_DELAY
    private var nextAttemptAt: Date? = null

    /**
     * Adds delay time in milliseconds to a Date instance in order to get the time
     * of the next attempt
     */
    private fun addDelayTo(currentTime: Date): Date {
        // Mutates and returns the given Date, so callers should pass a fresh instance.
        currentTime.time += delayMillis
        return currentTime
    }

    private fun doubleDelay() {
        delayMillis *= 2
    }

    /**
     * Returns the current delay time in milliseconds. Once the time of the next attempt
     * has passed (or none was set yet), the delay is doubled and the next attempt time
     * is moved forward by the new delay.
     */
    fun nextDelay(): Long {
        // The first call always doubles, because no attempt time is set yet. It returns 5000, not
        // 2500. Calls made before the attempt time passes return the same value without doubling.
        if (isDelayElapsed()) {
            doubleDelay()
            nextAttemptAt = addDelayTo(Date())
        }
        return delayMillis
    }

    private fun isDelayElapsed() = nextAttemptAt?.let { Date().after(it) } ?: true
}
