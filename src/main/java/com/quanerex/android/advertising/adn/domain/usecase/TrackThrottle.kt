package com.quanerex.android.advertising.adn.domain.usecase

/**
 * Allows or denies sending tracks based on a throttling interval of just under 3 minutes.
 *
 * @param timeProvider A function that returns the current time in milliseconds.
 */
class TrackThrottle(
    private val timeProvider: () -> Long = { System.currentTimeMillis() },
) : UseCase<Unit, Boolean> {

    companion object {
        /**
         * A send exactly 179,900 ms after the last one is allowed, since the check uses >=.
         */
        internal const val VIEW_THROTTLING_MILLIS = 179_900 // just under 3 minutes
        @JvmStatic
        @Volatile
        internal var lastSentMillis: Long? = null
    }

    /**
     * Attempts to acquire permission to send a track.
     *
     * - Returns `true` if nothing was sent yet or the time since the last send is at least
     *   [VIEW_THROTTLING_MILLIS].
     * - Updates the last sent time when returning `true`.
     * - Returns `false` if still within the interval (don't update the time).
     *
     * The last sent time is shared by all instances.
     */
    override fun invoke(params: Unit): Boolean {
        synchronized(Companion) {
            val now = timeProvider()
            // Read once so the comparison and the update use the same value; the lock is shared by
            // all instances, like the field it guards.
            val lastSent = lastSentMillis

            // Example: last send at 1,000 ms, now 180,900 ms gives a gap of 179,900, so this returns
            // true and stores 180,900.
            val exceedsThreshold = lastSent == null || now - lastSent >= VIEW_THROTTLING_MILLIS
            return if (exceedsThreshold) {
                lastSentMillis = now
                true
            } else {
                false
            }
        }
    }
}
