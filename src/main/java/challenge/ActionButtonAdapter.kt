/*
 * Binds each Action of the footer into one button row. The label and hierarchy come from the
 * action, and the enabled flag comes from the view model's checkbox rule at bind time. A click
 * hands the action back to the view model to dispatch.
 */
package challenge

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quanerex.android.jaltebex.button.AndesButton
import com.quanerex.android.remedy.dtos.Action
import app.debug.ButtonHierarchyMapper
import app.resources5.StringIds
import app.resources5.ViewIds

class ActionButtonAdapter(private var actions: List<Action>, private var viewModel: ChallengeViewModel) :
    RecyclerView.Adapter<ActionButtonAdapter.ActionViewHolder>() {
    override fun getItemCount(): Int = actions.size

    override fun onBindViewHolder(holder: ActionViewHolder, position: Int) {
        holder.bindAction(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val view = LayoutInflater.from(parent.context).inflate(StringIds.remedy_item_footer_action, parent, false)
        return ActionViewHolder(view)
    }

    inner class ActionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindAction(position: Int) {
            val button: AndesButton = itemView.findViewById(ViewIds.remedy_item_footer_action_button)
            // Read once per bind; later checkbox toggles reach the button through the fragment's
            // applyActionStates instead of through a rebind.
            button.isEnabled = viewModel.isActionEnabled(actions[position].id)
            button.visibility = View.VISIBLE
            button.text = actions[position].label
            button.hierarchy = ButtonHierarchyMapper.map(actions[position].viewType)
            button.setOnClickListener { viewModel.onActionClicked(actions[position]) }
        }
    }
}
