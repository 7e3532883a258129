/*
 * Shows each Action as a button in a vertical list, taking its enabled and visible state from the
 * view model's conditional-behaviour resolution and sending clicks to the view model's onAction.
 * onCreateViewHolder subscribes to buttonEnabledLiveData, and each emission rebinds every row, so
 * the conditions are re-evaluated whenever the option selection changes.
 */
package com.quanerex.android.remedy.challenges.multiple_options

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.quanerex.android.jaltebex.button.AndesButton
import com.quanerex.android.remedy.dtos.Action
import com.quanerex.android.user_blocker.utils.ButtonHierarchyMapper
import resources.LayoutIds
import app.resources5.ViewIds

internal class ActionsAdapter(
    private val actions: List<Action>,
    private val challengeViewModel: MultipleOptionsViewModel,
    private val viewLifecycleOwner: LifecycleOwner
) : RecyclerView.Adapter<ActionsAdapter.ActionViewHolder>() {

    override fun getItemCount(): Int = actions.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionViewHolder {
        challengeViewModel.buttonEnabledLiveData.observe(viewLifecycleOwner) {
            notifyDataSetChanged()
        }
        return ActionViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(LayoutIds.actionItem, parent, false)
        )
    }

    @Suppress("MagicNumber")
    override fun onBindViewHolder(holder: ActionViewHolder, position: Int) {
        val actionButton = holder.itemView.findViewById<AndesButton>(ViewIds.actionButton)

        val action = actions[position]

        // The button's current enabled state is passed to the resolver as the initial value for
        // the ENABLED behaviour.
        actionButton.setEnabled(
            challengeViewModel.resolveEnabled(
                action.conditionalBehaviour,
                actionButton.isEnabled
            )
        )
        // GONE rather than INVISIBLE, so a hidden button takes no space in the list.
        actionButton.setVisibility(
            if (challengeViewModel.resolveVisible(action.conditionalBehaviour, actionButton.getVisibility() == View.VISIBLE)) View.VISIBLE else View.GONE
        )
        actionButton.setText(actions[position].label)
        actionButton.setHierarchy(ButtonHierarchyMapper.INSTANCE.toButtonHierarchy(actions[position].viewType))
        // The click reads the action at the position captured when this row was bound.
        actionButton.setOnClickListener {
            challengeViewModel.onAction(actions[position])
        }
    }

    internal class ActionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
