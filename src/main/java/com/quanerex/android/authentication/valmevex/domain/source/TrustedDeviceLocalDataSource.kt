package com.quanerex.android.authentication.valmevex.domain.source

import storage.catalog.TrustedDeviceCatalog
import app.localstorage.StorageProvider as LocalStorageFacade
import app.storage.result.StorageResult
import tracing.TracerBuilder as TraceBuilder

class TrustedDeviceLocalDataSource {

    companion object {
        private const val NUM_USERS = 10 // Maximum number Of users we want to keep get in the device
    }

    var timestamps: HashMap<String, Long> = HashMap()

    fun getStorage() = when (val storage =
        LocalStorageFacade.getFolder(
            TrustedDeviceCatalog.trustedDeviceMap,
            TrustedDeviceCatalog.authTrustedDevice
        )) {
        is StorageResult.Failure -> null
        is StorageResult.Success -> {
            storage.value
        }
    }

    /**
     * Read the users timestamp from storage
     */
    internal suspend fun load() {
        val trace = TraceBuilder("AuthTrustedDeviceLoadUsersMap").start()
        // Load recently user from storage.
        val recentlyUserFile = getStorage()
        // No storage folder means nothing to read, but the trace must still be finished before
        // returning.
        if (recentlyUserFile == null) {
            trace.finish()
            return
        }
        val result = recentlyUserFile.loadAll()?.let {
            when (it) {
                is StorageResult.Failure -> null
                is StorageResult.Success<*> -> it.value
                else -> null
            }
        }
        (result as HashMap<String, Long>?)?.let {
            timestamps = it
        }
        trace.finish()
    }


    /**
     * If we have more than 10 recently user, get the oldest one and remove it from cache.
     */
    fun evictOldest() {
        // At most one entry is dropped per call, so the map stays at 11 or fewer only because
        // every insert goes through addUser, which evicts right after adding.
        if (timestamps.size > NUM_USERS) {
            val entryWithOldestTimestamp =
                timestamps.entries.sortedWith(CacheEntryComparator()).first()
            timestamps.remove(entryWithOldestTimestamp.key)
        }
    }

    /**
     * Add user to recently user storage.
     */
    suspend fun addUser(session: String, currentTimestamp: Long) {
        // Re-adding an existing session only refreshes its timestamp, so the size grows only for
        // new keys.
        timestamps[session] = currentTimestamp
        evictOldest()
        persist()
    }

    /**
     * Remove user from storage
     */
    suspend fun remove(key: String) {
        timestamps.remove(key)
        persist()
    }

    /**
     * Get all the session user keys (userId saved in the device)
     */
    fun getKeys(): List<String>? =
        if (timestamps.isEmpty())
            /**
             * An empty map yields null, not an empty list, so callers must handle null.
             */
            null
        else
            timestamps.entries.sortedWith(UserTimestampComparator())
                .take(NUM_USERS)
                .map { it.key }

    /**
     * Write the user timestamps to storage
     */
    suspend fun persist() {
        // When the folder is unavailable the write is skipped silently and the change lives only
        // in memory.
        getStorage()?.putValue(timestamps)
    }

    /**
     * Compares [Map.Entry]s by value, ascending.
     */
    class CacheEntryComparator : Comparator<Map.Entry<String, Long>> {
        override fun compare(o1: Map.Entry<String, Long>, o2: Map.Entry<String, Long>): Int =
            compareValues(o1.value, o2.value)
    }

    /**
     * Compares [Map.Entry]s by value, descending.
     */
    class UserTimestampComparator : Comparator<Map.Entry<String, Long>> {
        override fun compare(o1: Map.Entry<String, Long>, o2: Map.Entry<String, Long>): Int =
            compareValues(o2.value, o1.value)
    }

}
