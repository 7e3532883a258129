package com.quanerex.android.request_watcher.core.presentation.adapters.detail

import java.util.UUID

/**
 * A data class representing a section in the list.
 *
 * @property id The unique identifier for the section (inherited from [DetailAdapterItem]).
 * @property title The title of the section.
 * @property isExpanded Indicates whether the section is expanded or collapsed.
 * @property items The list of items belonging to this section.
 */
data class Section(
    override val id: UUID = UUID.randomUUID(),
    val title: String,
    var isExpanded: Boolean = false,
    val items: List<DetailAdapterItem> = emptyList()
) : DetailAdapterItem {
    override fun getViewType() = 0

    fun toggleExpanded() {
        // isExpanded is mutated in place; if the old list holds this same instance, the diff sees
        // no change, so a copy with the new flag is needed.
        isExpanded = !isExpanded
    }

    companion object
}
