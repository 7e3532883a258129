/*
 * Adapts a list of CategoryFeature entries for an AndesList. Each position becomes an
 * ErrorListItem titled by that entry, and a tap passes the same entry to the listener.
 */
package app.developermode

import android.content.Context
import android.view.View
import com.quanerex.android.jaltebex.list.AndesListViewItem as EmptyItem
import listitem.ErrorListItem
import com.quanerex.android.jaltebex.list.AndesList
import com.quanerex.android.developer_mode.data.model.CategoryFeature
import com.quanerex.android.jaltebex.list.utils.AndesListDelegate as CardItemsDelegate

class CategoryListAdapter(
    var context: Context,
    var data: List<CategoryFeature>,
    private val listener: (CategoryFeature) -> Unit,
) : CardItemsDelegate {
    /**
     * nameRow is used as a string resource id and resolved through context; every item also gets
     * the list's own size.
     */
    override fun bind(andesList: AndesList, view: View, position: Int): EmptyItem {
        return ErrorListItem(
            context,
            context.getString(data[position].nameRow),
            size = andesList.size
        )
    }

    override fun onItemClick(andesList: AndesList, position: Int) {
        listener.invoke(data[position])
    }

    /**
     * data is a public var, and bind and onItemClick index it by position, so the count must come
     * from that same list.
     */
    override fun getItemCount(andesList: AndesList): Int {
        return data.count()
    }
}
