package com.quanerex.android.request_watcher.core.presentation.adapters.detail

import java.util.UUID

/**
 * A data class representing an individual item in the list.
 *
 * @property id The unique identifier for the item (inherited from [DetailAdapterItem]).
 * @property content The content displayed in the item.
 * @property isLink Indicates whether the item is a link.
 */
data class ListItem(
    val title: String,
    val isLink: Boolean = false,
    override val id: UUID = UUID.randomUUID()
) : DetailAdapterItem {
    override fun getViewType() = 1

    companion object
}
