/*
 * Builds one FilteredItemRowView per holder in code, with no layout inflation, and binds each
 * FilteredItemRow together with its position. The same FilteredItemActionListener is handed to
 * every holder, so all rows report to one listener.
 */
package app.remedy.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quanerex.android.remedy.dtos.FilteredItemRow
import remedy.adapter.FilteredItemViewHolder
import remedy.view.FilteredItemRowView

internal class ItemRowAdapter(
    private val itemRows: java.util.ArrayList<FilteredItemRow>,
    val listener: FilteredItemRowView.FilteredItemActionListener
) :
    RecyclerView.Adapter<FilteredItemViewHolder?>() {

    override fun getItemCount(): Int = itemRows.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): FilteredItemViewHolder {
        val itemView = FilteredItemRowView(parent.context)
        return FilteredItemViewHolder(itemView, listener)
    }

    override fun onBindViewHolder(holder: FilteredItemViewHolder, position: Int) {
        holder.bind(itemRows[position], position)
    }
}
