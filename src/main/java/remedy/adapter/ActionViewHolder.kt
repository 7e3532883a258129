package remedy.adapter

import android.view.View
import android.widget.TextView
import com.quanerex.android.remedy.dtos.Action

/**
 * One action of the chooser sheet: its label; a tap posts the action's value.
 */
class ActionViewHolder(itemView: View, private val listener: ActionListener?) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {

    interface ActionListener {
        fun onPostValueAction(action: Action)
    }

    fun bind(action: Action) {
        (itemView as? TextView)?.text = action.label
        itemView.setOnClickListener { listener?.onPostValueAction(action) }
    }
}
