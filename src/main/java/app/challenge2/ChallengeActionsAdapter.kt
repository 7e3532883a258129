/*
 * Shows a challenge's actions as one button per Action in a RecyclerView. A button is enabled only
 * when the view model reports its action's id as checked, and a click hands that Action back to
 * the view model. When the checked-state callback registered through k runs, every row is rebound
 * so that the enabled flags are recomputed.
 */
package app.challenge2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.debug.ButtonHierarchyMapper
import app.resources5.StringIds
import app.resources5.ViewIds
import com.quanerex.android.jaltebex.button.AndesButton
import com.quanerex.android.remedy.dtos.Action

class ChallengeActionsAdapter(
    private val actions: List<Action>,
    private val challengeViewModel: ChallengeViewModel,
    private val viewLifecycleOwner: LifecycleOwner
) : RecyclerView.Adapter<ChallengeActionsAdapter.ActionViewHolder>() {

    override fun getItemCount(): Int = actions.size

    class ActionViewHolder(v: View) : RecyclerView.ViewHolder(v)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ActionViewHolder {

        /**
         * The lambda given to k ignores which entries changed and redraws every row through
         * onActionsChanged.
         */
        challengeViewModel.checkedStatesLiveData.k(viewLifecycleOwner) { states ->
            onActionsChanged(states)
        }

        val view = LayoutInflater.from(parent.context)
            .inflate(StringIds.action_item, parent, false)

        return ActionViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: ActionViewHolder,
        position: Int
    ) {
        val action = holder.itemView.findViewById<AndesButton>(ViewIds.action_button)

        // For example, an action whose id is not checked in the view model is shown but cannot be
        // clicked.
        action.isEnabled =
            challengeViewModel.isTargetChecked(actions[position].id)

        action.visibility = View.VISIBLE
        action.text = actions[position].label
        action.hierarchy = ButtonHierarchyMapper.map(
            actions[position].viewType
        )

        // The position is captured at bind time, so the click acts on the Action that was at that
        // index when the row was last bound.
        action.setOnClickListener {
            onActionClicked(position, it)
        }
    }

    private fun onActionClicked(
        position: Int,
        anchor: View
    ) {
        challengeViewModel.handleAction(actions[position])
    }

    private fun onActionsChanged(
        states: Map<String?, Boolean?>?
    ) {
        // Rebinding everything is needed because one checked state can change the enabled flag of
        // any row.
        notifyDataSetChanged()
    }
}
