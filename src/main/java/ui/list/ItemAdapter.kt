/*
 * Adapts a list of items for an AdapterView, inflating one layout per row and handing each row to
 * a caller-supplied bind callback along with the adapter and position.
 */
package ui.list

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import app.callback.TernaryFunction
import views.ViewInflater

class ItemAdapter(
    private val layoutId: Int,
    private val items: List<Any?>,
    private val bindView: TernaryFunction,
) : BaseAdapter() {
    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(position: Int): Any? {
        return items[position]
    }

    /**
     * Positions double as ids, so an item's id changes whenever the list before it changes.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup,
    ): View {
        // A recycled convertView may still show an earlier row, so bindView has to set every field
        // it uses.
        val view = convertView ?: ViewInflater.inflate(parent, layoutId)
        bindView(this, view, position)
        return view
    }
}
