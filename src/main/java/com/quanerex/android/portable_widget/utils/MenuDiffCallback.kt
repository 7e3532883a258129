/*
 * Tells DiffUtil how two Menu lists differ. Items match on properties.id and contents match on
 * equality, except that toggle rows can be forced to count as changed.
 */
package com.quanerex.android.portable_widget.utils

import androidx.recyclerview.widget.DiffUtil
import com.quanerex.android.portable_widget.dtos.Menu
import com.quanerex.android.portable_widget.dtos.MenuType

internal class MenuDiffCallback(
    private val oldList: List<Menu>,
    private val newList: List<Menu>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    /**
     * When both items are toggle rows and the new one has forceIsExpanded true or no properties,
     * they never count as the same, so the row is always rebound.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) = if (
        oldList[oldItemPosition].type == MenuType.TOGGLE_ROW &&
        newList[newItemPosition].type == MenuType.TOGGLE_ROW
        ) {
        !(newList[newItemPosition].properties?.forceIsExpanded ?: true) &&
            oldList[oldItemPosition] == newList[newItemPosition]
    } else {
        oldList[oldItemPosition] == newList[newItemPosition]
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Two items that both lack properties or an id compare equal here, because null == null.
        val oldId = oldList[oldItemPosition].properties?.id
        return oldId == newList[newItemPosition].properties?.id
    }
}
