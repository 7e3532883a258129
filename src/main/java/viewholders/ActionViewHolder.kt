package viewholders

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quanerex.android.user_blocker.dtos.Action
import links.LinkOptionsAdapter
import resources.ShieldIds

/**
 * One link option of the shield: its label, and a tap hands its type and link to the listener.
 * Written from its callers (links.LinkOptionsAdapter, with ShieldActivity as the listener).
 */
internal class ActionViewHolder(
    itemView: View,
    private val listener: LinkOptionsAdapter.OnLinkSelectedListener
) : RecyclerView.ViewHolder(itemView) {

    fun bind(action: Action) {
        itemView.findViewById<TextView>(ShieldIds.linkOptionLabel).text = action.label
        itemView.setOnClickListener { listener.onLinkSelected(action.type, action.link) }
    }
}
