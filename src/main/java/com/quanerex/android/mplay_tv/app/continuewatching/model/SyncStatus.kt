package com.quanerex.android.mplay_tv.app.continuewatching.model

/**
 * Sync status for individual items.
 */
enum class SyncStatus {
    /**
     * Item state as tracked by sync.
     */
    PENDING,
    SYNCED,
    CONFLICT,
    DELETED,
}
