/*
 * Holds one filtered-item row. It keeps the action listener given at construction and passes it,
 * with the row data and position, on each bind.
 */
package remedy.adapter

import androidx.recyclerview.widget.RecyclerView
import com.quanerex.android.remedy.dtos.FilteredItemRow
import remedy.view.FilteredItemRowView

class FilteredItemViewHolder internal constructor(
    view: FilteredItemRowView,
    val listener: FilteredItemRowView.FilteredItemActionListener
) : RecyclerView.ViewHolder(view) {

    fun bind(filteredItemRow: FilteredItemRow, position: Int) {
        (itemView as FilteredItemRowView).bind(filteredItemRow, listener, position)
    }
}
