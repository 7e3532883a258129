/*
 * Forwards continue-watching reads, inserts and deletions straight to a CacheDataSource, adding
 * only null filtering on bulk deletes.
 */
package app.repository

import app.continuewatching.ContinueWatchingEntity
import datasource.CacheDataSource

class CacheRepository(private val cache: CacheDataSource) {

    /**
     * The list may be null.
     */
    suspend fun getEntries(): List<ContinueWatchingEntity>? {
        return cache.getAll()
    }

    suspend fun insertEntry(entry: ContinueWatchingEntity): Unit {
        return cache.insert(entry)
    }

    suspend fun deleteEntries(entries: List<ContinueWatchingEntity?>): Unit {
        // Null items are dropped first, so a list of only nulls passes an empty list to deleteAll.
        return cache.deleteAll(entries.filterNotNull())
    }

    suspend fun deleteEntry(entityId: String): Unit {
        return cache.deleteByContentId(entityId)
    }
}
