package repository

import app.continuewatching.ContinueWatchingEntity
import app.repository.CacheRepository
import entity.ContinueWatchingEntry

/**
 * The device's continue-watching queue (the Room table behind [CacheRepository]) by content id,
 * for the reconciliation. Written from its callers (ReconciliationService,
 * ContinuationReconciliationWorker).
 */
class ContinuationRepository(private val cache: CacheRepository) {

    suspend fun getAll(): List<ContinueWatchingEntry>? =
        cache.getEntries()?.map { ContinueWatchingEntry(id = it.contentId, model = it.cwData, lastViewedAt = it.cwData.lastEngagementTimeMillis) }

    /** The content's entry is replaced: it goes to the front of the queue with the new model. */
    suspend fun upsert(entry: ContinueWatchingEntry) {
        cache.deleteEntry(entry.id)
        cache.insertEntry(ContinueWatchingEntity(contentId = entry.id, cwData = entry.model))
    }

    suspend fun delete(contentId: String) = cache.deleteEntry(contentId)

    /** After a reconciliation the local queue holds the backend's keep-watching list. */
    suspend fun getBackendKeepWatching(): List<ContinueWatchingEntry>? = getAll()
}
