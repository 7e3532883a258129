/*
 * Shows URL proxy actions in a RecyclerView, one row per action, labelled by its type. setActions
 * replaces the whole list. A tap on a row sends its adapter position to updateAction. onResult,
 * called as a result callback, reports a position to deleteListener and then drops that row. Both
 * callbacks get indices into the list as it stands at that moment, so callers must resolve them
 * against the same list they passed in.
 */
package developer.urlproxy.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.results.ResultCallback2
import com.quanerex.android.developer_mode.data.model.urlproxy.Action
import com.quanerex.android.developer_mode.data.model.urlproxy.ActionType
import res.Layouts
import res.Strings
import res.ViewIds

internal class ActionsAdapter(
    private val deleteListener: (Int) -> Unit,
    private val updateAction: (Int) -> Unit
) : RecyclerView.Adapter<ActionsAdapter.ActionViewHolder>(), ResultCallback2 {

    /**
     * setActions stores a copy, so removals in onResult never change the caller's list.
     */
    private var actions: MutableList<Action> = mutableListOf()

    fun setActions(action: List<Action>) {
        actions = action.toMutableList()
        // Every row is rebound, since the new list may differ anywhere.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = actions.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(Layouts.actionItem, parent, false)
        return ActionViewHolder(view)
    }

    override fun onBindViewHolder(holder: ActionViewHolder, position: Int) {
        holder.bind(actions[position])
        // The click reports the row's current adapter position.
        holder.itemView.setOnClickListener {
            // NO_POSITION means the row is being removed or is not laid out yet, so the click is
            // dropped rather than sent with a stale index.
            val current = holder.adapterPosition
            if (current != RecyclerView.NO_POSITION) onUpdateClicked(current)
        }
    }

    /**
     * position is an adapter index and must be in 0 until itemCount. The listener is told first, then the
     * row is removed locally and animated out.
     */
    override fun onResult(position: Int) {
        deleteListener(position)
        actions.removeAt(position)
        // Later rows shift down by one: removing index 1 of three rows moves the old index 2 to 1.
        notifyItemRemoved(position)
    }

    private fun onUpdateClicked(position: Int) = updateAction(position)

    internal class ActionViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

        private val titleView: TextView = view.findViewById(ViewIds.actionTypeText)

        fun bind(addedAction: Action) {
            titleView.text = addedAction.type.toLabel()
        }

        // The when has no else branch, so adding an ActionType constant needs a new string branch
        // here or the code won't compile.
        private fun ActionType.toLabel() = when (this) {
            ActionType.ADD_HEADER -> view.resources.getString(Strings.actionAddHeader)
            ActionType.ADD_QUERY -> view.resources.getString(Strings.actionAddQuery)
            ActionType.DELETE_HEADER -> view.resources.getString(Strings.actionDeleteHeader)
            ActionType.DELETE_QUERY -> view.resources.getString(Strings.actionDeleteQuery)
            ActionType.SET_BODY -> view.resources.getString(Strings.actionSetBody)
            ActionType.SET_HEADER -> view.resources.getString(Strings.actionSetHeader)
            ActionType.SET_HOST -> view.resources.getString(Strings.actionSetHost)
            ActionType.SET_PATH -> view.resources.getString(Strings.actionSetPath)
            ActionType.SET_QUERY -> view.resources.getString(Strings.actionSetQuery)
        }
    }
}
