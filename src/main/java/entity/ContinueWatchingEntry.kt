package entity

import com.quanerex.android.mplay_tv.app.continuewatching.model.ContinueWatchingModel
import com.quanerex.android.mplay_tv.app.continuewatching.model.SyncStatus

/**
 * One content of the continue-watching queue as the reconciliation sees it: the content id, its
 * model and its sync bookkeeping. Written from its callers (ReconciliationService).
 */
data class ContinueWatchingEntry(
    val id: String,
    val model: ContinueWatchingModel,
    val lastViewedAt: Long = System.currentTimeMillis(),
    val createdAt: Long = System.currentTimeMillis(),
    val updatedAt: Long = createdAt,
    val syncStatus: SyncStatus = SyncStatus.PENDING,
    val sortOrder: Int = 0,
)
