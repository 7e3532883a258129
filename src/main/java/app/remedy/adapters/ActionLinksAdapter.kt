/*
 * Shows each Action as a tappable text row in a RecyclerView. onCreateViewHolder inflates one row
 * per holder, onBindViewHolder passes the Action at that position to LinkViewHolder.bind, and a
 * tap turns that Action into a Link handed to the optional listener. With a null listener, rows
 * still show their label but taps do nothing.
 */
package app.remedy.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.analytics2.Link2 as Link
import listeners.LinkListener
import com.quanerex.android.mplay_tv.R
import com.quanerex.android.remedy.dtos.Action

class ActionLinksAdapter(
    private val links: List<Action>,
    private val listener: LinkListener?
) : RecyclerView.Adapter<ActionLinksAdapter.LinkViewHolder>() {

    override fun getItemCount(): Int = links.size

    class LinkViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(
            inflater.inflate(
                R.layout.remedy_action_link_list_item,
                parent,
                false
            )
        ) {

        private var label: TextView = itemView.findViewById(R.id.remedy_item_linktext_name)
        fun bind(link: Action, listener: LinkListener?) {
            label.text = link.label
            itemView.setOnClickListener {
                // The Link kind comes from the Action's type, and a null type falls back to "url".
                // So an Action with a null type still gives a url Link, titled with its label and
                // pointing at its link.
                listener?.onLinkSelected(link.type?.let {
                    Link.LinkBuilder(it, link.link).title(link.label).build()
                } ?: Link.LinkBuilder("url", link.link).title(link.label).build())
            }
        }

    }

    private fun bindItem(holder: LinkViewHolder, position: Int) {
        holder.bind(links[position], listener)
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LinkViewHolder {
        val inflater =
            LayoutInflater.from(parent.context)
        return LinkViewHolder(inflater, parent)
    }

    override fun onBindViewHolder(holder: LinkViewHolder, position: Int) {
        bindItem(holder, position)
    }
}
