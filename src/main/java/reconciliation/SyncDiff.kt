package reconciliation

import entity.ContinueWatchingEntry

/**
 * The changes that a reconciliation applies to the local continue-watching queue. Written from its
 * caller (ReconciliationService).
 */
data class SyncDiff(
    val upserts: List<ContinueWatchingEntry>,
    val deletes: List<String>,
    val fifoInProgress: List<ContinueWatchingEntry>,
    val fifoCompleted: List<ContinueWatchingEntry>,
    val conflicts: Int,
)
