/*
 * Shows an optional section title. A non-null title is made visible and set, and a null title
 * changes nothing.
 */
package remedy.adapter

import android.view.View
import android.widget.TextView
import com.quanerex.android.mplay_tv.R
import remedy.base.BaseViewHolder

class HeaderViewHolder(itemView: View) : BaseViewHolder(itemView) {

    private val titleView: TextView = itemView.findViewById(R.id.multiple_options_header_title)

    fun bind(title: String?) {
        title?.let {
            titleView.visibility = View.VISIBLE
            titleView.text = it
        }
    }
}
