package com.quanerex.android.request_watcher.core.presentation.adapters.detail

import androidx.recyclerview.widget.DiffUtil

/**
 * DiffUtil callback for the detail screen RecyclerView.
 *
 * Compares adapter items by their unique id.
 *
 * @property oldList Previous list of items.
 * @property newList Updated list of items.
 */
class DetailDiffCallback(
    private val oldList: List<DetailAdapterItem>,
    private val newList: List<DetailAdapterItem>
) : DiffUtil.Callback() {

    override fun getOldListSize() = oldList.size
    override fun getNewListSize() = newList.size

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]

        return if (oldItem is Section && newItem is Section) {
            // Sections count as unchanged when id and isExpanded match, so a change to title or
            // items alone does not trigger a rebind.
            oldItem.id == newItem.id && oldItem.isExpanded == newItem.isExpanded
        } else {
            // Other items use data-class equality, which includes the id.
            oldItem == newItem
        }
    }

    /**
     * Identity depends only on id, so content changes with a kept id animate as updates rather
     * than remove and insert.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Check if both items have the same ID
        return oldList[oldItemPosition].id == newList[newItemPosition].id
    }
}
