package app.repository

import app.continuewatching.ContinueWatchingEntity
import cache.CacheDataSource

/**
 * Passes every call straight to the cache source with no mapping, filtering or error handling, so
 * failures surface to the caller.
 */
class CacheRepository(private val cache: CacheDataSource) {

    /**
     * Entries may be null.
     */
    suspend fun getEntries(): List<ContinueWatchingEntity?> {
        return cache.getEntries()
    }

    suspend fun insertEntry(entry: ContinueWatchingEntity): Unit {
        return cache.insertEntry(entry)
    }

    suspend fun deleteEntries(entries: List<ContinueWatchingEntity?>): Unit {
        return cache.deleteEntries(entries)
    }

    suspend fun deleteEntry(entityId: String): Unit {
        return cache.deleteEntry(entityId)
    }
}
