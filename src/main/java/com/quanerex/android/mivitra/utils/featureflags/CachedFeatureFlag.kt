package com.quanerex.android.mivitra.utils.featureflags

import android.os.SystemClock
import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * A class that provides cached feature flag functionality with asynchronous refresh.
 *
 * This class implements a caching mechanism for feature flags that:
 * - Caches feature flag values
 * - Refreshes the cache when it expires (after 20 minutes)
 * - Performs the refresh of an expired value asynchronously
 *
 * @property featureFlag The name of the feature flag to check
 * @property defaultValue The default value to use if the feature flag cannot be fetched (defaults to false)
 * @property coroutineScope The coroutine scope to use for asynchronous operations
 *
 */
internal class CachedFeatureFlag(
    private val featureFlag: String,
    private val defaultValue: Boolean = false,
    private val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.IO)
) {
    @Volatile
    private var cachedValue: Boolean? = null

    /**
     * Starts at 0, so any value cached without updateCache would count as expired immediately.
     */
    @Volatile
    private var expiresAt: Long = 0 // Elapsed realtime in milliseconds

    // Flag to prevent multiple coroutines from launching an async update simultaneously
    @Volatile
    private var refreshing: Boolean = false

    /**
     * Uses elapsed realtime, which is monotonic and unaffected by wall-clock changes.
     */
    private fun currentTime(): Long = SystemClock.elapsedRealtime()

    private fun isCacheValid(time: Long): Boolean = time < expiresAt

    /**
     * Returns the current cached feature flag value.
     *
     * If there is no value yet, it is fetched synchronously.
     * If the value has expired, the old value is returned, but an asynchronous refresh is launched
     * to update it with any new value.
     *
     */
    fun isEnabled(): Boolean {
        val currentTime = currentTime()
        val cached = cachedValue
        var value: Boolean
        // Only the first call blocks; once a value exists, callers never wait for a fetch, even if
        // it is stale.
        when {
            cached == null -> {
                // If there is no value initially, get it synchronously.
                value = fetchFeatureFlag()
            }

            // A stale value stays in use until the async refresh replaces it, so a flag change can
            // take one refresh cycle longer than the expiry to show up.
            !isCacheValid(currentTime) -> {
                // If the value has expired, return the old value and launch an async refresh.
                value = cached
                // Repeated calls during an ongoing refresh are ignored by the refreshing flag, so
                // at most one fetch is in flight.
                loadAsyncFeatureFlag()
            }

            else -> {
                // If the value is valid, simply return it with no further action.
                value = cached
            }
        }
        return value
    }

    /**
     * Launches a coroutine in the provided coroutineScope to update the feature flag asynchronously.
     * Synchronizes this so that only one refresh is launched at a time.
     *
     */
    @Synchronized
    private fun loadAsyncFeatureFlag() {
        // Check if an update is already in progress
        if (refreshing) return
        // Set before launching so concurrent callers see it; updateCache is the only place that
        // clears it.
        refreshing = true
        coroutineScope.launch {
            waitForAsyncFeatureFlag()
        }
    }

    /**
     * Fetches the feature flag value asynchronously and updates the cache with it.
     *
     */
    private suspend fun waitForAsyncFeatureFlag(): Boolean {
        // If this call throws, updateCache is skipped and refreshing stays true, so no further
        // refresh would be launched.
        val booleanValue = FeatureFlagChecker.isAsyncFeatureEnabled(featureFlag, defaultValue)
        updateCache(booleanValue)
        return booleanValue
    }

    /**
     * Fetches the feature flag value synchronically.
     *
     */
    private fun fetchFeatureFlag(): Boolean {
        val booleanValue = FeatureFlagChecker.isFeatureEnabledSync(featureFlag, defaultValue)
        updateCache(booleanValue)
        return booleanValue
    }

    /**
     * Updates the cache with the new feature flag value and sets the expiration time to 20 minutes from now.
     * Synchronizes to avoid race conditions.
     *
     * @param newValue The new value to store in the cache
     */
    @Synchronized
    private fun updateCache(newValue: Boolean) {
        cachedValue = newValue
        // Example: fetched at 1,000 ms elapsed gives expiresAt of 1,201,000 ms.
        expiresAt = currentTime() + Companion.DEFAULT_EXPIRATION_TIME
        refreshing = false
    }

    companion object {
        /**
         * 20 minutes: 20 × 60 × 1000 = 1,200,000 ms.
         */
        private const val DEFAULT_EXPIRATION_TIME = 20 * 60 * 1000L
    }
}
