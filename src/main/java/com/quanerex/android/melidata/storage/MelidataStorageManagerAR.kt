package com.quanerex.android.melidata.storage

import android.content.Context
import com.quanerex.android.melidata.utils.MelidataLogger
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Key-value storage with an in-memory cache in front of a local store that is
 * read and written asynchronously.
 */
abstract class MelidataStorageManagerAR : Serializable {
    companion object {
        // Thread-safe cache, replaced atomically on every update
        private val cacheRef = AtomicReference(ConcurrentHashMap<String, String>())

        // Store LocalStorage reference where files operations are made
        private val localStorageRef = AtomicReference<KeyValueStore?>()

        // SupervisorJob keeps one failed job from cancelling the others
        private val scope =
            CoroutineScope(SupervisorJob() + Dispatchers.IO + CoroutineName("MelidataStorage"))
        private val initialized = AtomicBoolean(false)

        // Map to track pending writes
        private val pendingWrites = ConcurrentHashMap<String, String>()
        private val writeJobs = ConcurrentHashMap<String, Job>()

        // Serializes store writes so only the latest save of a key is written
        private val writeMutex = Mutex()

        /**
         * Double-checked: the unlocked read skips the lock once set, and the second check inside
         * the lock stops two threads from both creating a store.
         */
        fun initialize(context: Context) {
            if (initialized.get()) return

            synchronized(this) {
                if (!initialized.get()) {
                    try {
                        val store = KeyValueStore(context)
                        localStorageRef.set(store)
                        initialized.set(true)
                    } catch (e: Exception) {
                        // A failure leaves initialized false, so the next call tries again.
                        MelidataLogger.error("Failed to initialize storage", e)
                    }
                }
            }
        }

        fun saveAdId(context: Context, value: String) {
            if (value.isNotEmpty()) {
                preserveToLocalStorage(context, "adId", value)
            }
        }

        fun getAdId(context: Context?): String? =
            context?.let { retrieveFromLocalStorage(it, "adId") }

        /**
         * Empty values are dropped, so an empty string is never cached or written.
         */
        fun preserveToLocalStorage(context: Context, fileName: String, value: String) {
            if (value.isEmpty()) return

            try {
                initialize(context)

                // Update cache atomically by creating a new map
                synchronized(cacheRef) {
                    val newCache = ConcurrentHashMap(cacheRef.get())
                    // The map is copied and swapped rather than edited in place, so readers holding
                    // the old map never see a half-applied change.
                    newCache[fileName] = value
                    cacheRef.set(newCache)
                }

                // Track pending writes
                pendingWrites[fileName] = value

                // Launch a coroutine for the actual write operation
                val writeJob = scope.launch {
                    try {
                        writeMutex.withLock {
                            // A newer save of the key writes its own value instead.
                            if (pendingWrites[fileName] == value) {
                                // Use withTimeout to prevent blocking indefinitely
                                withTimeout(1000) { // 1 second timeout
                                    // If initialize failed the store is null and nothing is written,
                                    // yet the value stays cached as if saved.
                                    localStorageRef.get()?.write(fileName, value)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        MelidataLogger.error(
                            "Async write failed",
                            e,
                            mapOf("key" to fileName)
                        )
                        // Remove from cache if write failed
                        synchronized(cacheRef) {
                            val failedCache = ConcurrentHashMap(cacheRef.get())
                            // On a failed or timed-out write the key is removed from the cache unless
                            // a newer save replaced it, so the next read goes to the store again.
                            failedCache.remove(fileName, value)
                            cacheRef.set(failedCache)
                        }
                    } finally {
                        // Always clean up the pending write
                        pendingWrites.remove(fileName, value)
                    }
                }

                // Track the job
                writeJobs[fileName] = writeJob

                // Set up job removal when it completes (successful or not)
                writeJob.invokeOnCompletion {
                    // Remove the job from tracking map
                    writeJobs.remove(fileName)
                }

            } catch (e: Exception) {
                MelidataLogger.error(
                    "Error preserving to storage",
                    e,
                    mapOf("key" to fileName)
                )
            }
        }

        fun retrieveFromLocalStorage(context: Context, fileName: String): String? {
            return try {
                initialize(context)

                // First check cache (no lock needed)
                val cachedValue = cacheRef.get()[fileName]
                if (cachedValue != null) {
                    // The marker records a known-missing key, so repeat reads return null without
                    // going back to the store.
                    return if (cachedValue == "NULL_MARKER") null else cachedValue
                }

                // Check if there's a pending write
                val pendingValue = pendingWrites[fileName]
                // Only reached when the cache has no entry, which happens after a failed write
                // removed it while its pending entry still exists.
                if (pendingValue != null) {
                    return pendingValue
                }

                // Try to read from storage
                localStorageRef.get()?.let { store ->
                    // Launch read operation in background
                    scope.launch {
                        // A read slower than 500 ms is dropped without caching, so a later
                        // read tries the store again. The list tells a stored null from a timeout.
                        val value = (withTimeoutOrNull(500) {
                            withContext(Dispatchers.IO) {
                                listOf(store.read(fileName).removeNewlines())
                            }
                        } ?: return@launch).first()

                        // Update cache for future reads
                        synchronized(cacheRef) {
                            val updatedCache = ConcurrentHashMap(cacheRef.get())
                            // This copy-and-set runs under the cache lock and keeps any value a
                            // save stored in the meantime.
                            updatedCache.putIfAbsent(fileName, value ?: "NULL_MARKER")
                            cacheRef.set(updatedCache)
                        }
                    }

                    // Return null since we're fetching asynchronously
                    null
                }
            } catch (e: Exception) {
                MelidataLogger.error(
                    "Error reading from storage",
                    e,
                    mapOf("key" to fileName)
                )
                null
            }
        }

        private fun String?.removeNewlines(): String? = this?.replace("\n", "")
    }
}
