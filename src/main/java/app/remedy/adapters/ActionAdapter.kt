/*
 * Shows a list of actions as buttons in a RecyclerView, one row per Action. Each row's button gets
 * the action's label and a hierarchy that ButtonHierarchyMapper converts from the action's
 * viewType. A tap passes that action to the ActionListener. Both actionList and listener are var,
 * so either can be replaced; the item count is always read from the current list.
 */
package app.remedy.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quanerex.android.user_blocker.utils.ButtonHierarchyMapper
import app.resources5.StringIds
import app.resources5.ViewIds
import com.quanerex.android.jaltebex.button.AndesButton
import com.quanerex.android.remedy.dtos.Action

class ActionAdapter(
        var actionList: List<Action>,
        var listener: ActionListener
): RecyclerView.Adapter<ActionAdapter.ButtonViewHolder>() {

    /**
     * Receives the Action whose button was tapped; the adapter itself does nothing else on a
     * click.
     */
    interface ActionListener {
        fun onActionSelected(action: Action)
    }

    override fun getItemCount() = actionList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ButtonViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(StringIds.remedy_action_button_row, parent, false)
        return ButtonViewHolder(view)
    }

    override fun onBindViewHolder(holder: ButtonViewHolder, position: Int) {
        bindAction(holder, position)
    }

    /* ---------------------------------------------------------------------------------------------
        View Holder
    --------------------------------------------------------------------------------------------- */

    class ButtonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /* ---------------------------------------------------------------------------------------------
        Binding
    --------------------------------------------------------------------------------------------- */

    private fun bindAction(holder: ButtonViewHolder, position: Int) {
        /**
         * The button is made visible on every bind, so a recycled row shows even if its button was
         * hidden before.
         */
        val buttonView = holder.itemView.findViewById<AndesButton>(ViewIds.remedy_action_button)
        buttonView.visibility = View.VISIBLE
        buttonView.text = actionList[position].label
        buttonView.setHierarchy(ButtonHierarchyMapper.INSTANCE.toButtonHierarchy(actionList[position].viewType))
        buttonView.setOnClickListener { listener.onActionSelected(actionList[position]) }
    }
}
