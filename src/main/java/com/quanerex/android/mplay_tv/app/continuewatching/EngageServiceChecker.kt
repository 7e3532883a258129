package com.quanerex.android.mplay_tv.app.continuewatching

import android.content.Context
import com.google.android.engage.service.AppEngagePublishClient
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.tasks.await

/**
 * Checker to verify if Google TV Engage Service is available on the current device
 * Uses the Engage client's service availability check
 *
 * Checks once per app session and caches the result
 * Thread-safe implementation with double-checked locking pattern
 */
object EngageServiceChecker {
    private val mutex = Mutex()

    /**
     * Volatile so the unlocked fast path sees a value written by another thread inside the lock.
     */
    @Volatile
    private var cachedAvailability: Boolean? = null

    /**
     * Last known availability (after first async check). Use when a sync API is required.
     * False before the first [isEngageServiceAvailable] call has completed.
     */
    fun isAvailable(): Boolean = cachedAvailability ?: false

    /**
     * Checks if Google TV Engage Service is available
     *
     * First call performs the actual check and caches it, subsequent calls return cached value
     * This prevents redundant checks during app lifetime
     *
     * Thread-safe: Uses mutex to ensure only one thread performs the check
     *
     * @param context Android context
     * @return true if Engage SDK is available on device, false otherwise
     */
    suspend fun isEngageServiceAvailable(context: Context): Boolean {
        // Return cached result if already checked
        cachedAvailability?.let { return it }

        // A Mutex rather than synchronized because the check suspends on await while holding the
        // lock; later callers suspend instead of blocking a thread.
        return mutex.withLock {
            // Double-check locking: check again after acquiring lock
            cachedAvailability?.let { return@withLock it }

            // Any exception other than cancellation, including a failed task, is cached as false,
            // so the service is not asked again this process.
            val isAvailable = try {
                // Ask the Engage service whether it is available on this device
                val task = AppEngagePublishClient(context).isServiceAvailable()

                // Suspends until the Task completes; a failed Task throws here and is caught
                // below.
                task.await()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // If any error occurs during check, assume service is NOT available
                false
            }

            // Cache the result for all future calls
            cachedAvailability = isAvailable
            isAvailable
        }
    }
}
