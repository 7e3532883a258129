/*
 * Shows a fixed list of link actions in a RecyclerView, inflating one item layout per holder and
 * binding the action at each position.
 */
package links

import viewholders.ActionViewHolder
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quanerex.android.user_blocker.dtos.Action
import resources.ActionLayouts

internal class LinkOptionsAdapter(
    private val linkOptions: List<Action>,
    private val listener: OnLinkSelectedListener
) : RecyclerView.Adapter<ActionViewHolder>() {

    internal interface OnLinkSelectedListener {
        fun onLinkSelected(title: String, url: String)
    }

    override fun getItemCount(): Int = linkOptions.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView attaches the item view itself; the same
        // listener is shared by every holder created.
        return ActionViewHolder(
            inflater.inflate(ActionLayouts.linkOptionItem, parent, false),
            listener
        )
    }

    override fun onBindViewHolder(holder: ActionViewHolder, position: Int) {
        holder.bind(linkOptions[position])
    }
}
