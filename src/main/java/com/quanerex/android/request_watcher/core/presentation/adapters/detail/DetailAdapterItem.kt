package com.quanerex.android.request_watcher.core.presentation.adapters.detail

import java.util.UUID

/**
 * Base adapter item for the detail screen RecyclerView.
 *
 * @property id Unique identifier.
 */
sealed interface DetailAdapterItem {
    /**
     * Must return a type handled by the adapter, 0 or 1.
     */
    fun getViewType(): Int
    val id: UUID
}
