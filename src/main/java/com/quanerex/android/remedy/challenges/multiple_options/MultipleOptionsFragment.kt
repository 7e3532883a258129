/*
 * Hosts the multiple-options challenge screen and connects the view model's LiveData streams to
 * its views in observeHeader: the options list, either an action-button list or a single primary
 * button, the pop-up, and the primary button's enabled state. A primary-button click goes to
 * onActionClicked, which either posts a pop-up or submits. Confirming the pop-up submits the
 * selection through postChallenge.
 */
package com.quanerex.android.remedy.challenges.multiple_options

import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import challenge.ui.ChallengeFragment
import com.quanerex.android.jaltebex.button.AndesButton
import com.quanerex.android.remedy.dtos.Action
import com.quanerex.android.remedy.dtos.Challenge
import com.quanerex.android.remedy.dtos.PopUp
import decoration.DividerDecoration
import dialog.CloseAllAction
import resources.LayoutIds
import app.resources5.ViewIds

internal open class MultipleOptionsFragment : ChallengeFragment<MultipleOptionsViewModel>() {

    private var actionsAdapter: ActionsAdapter? = null

    override fun getLayoutResId(): Int = LayoutIds.multipleOptionsFragment

    override fun observeHeader() {
        super.observeHeader()
        challengeViewModel.multipleOptionsLiveData.observe(
            viewLifecycleOwner,
            { setupOptions() }
        )
        challengeViewModel.primaryButtonLiveData.observe(
            viewLifecycleOwner,
            { showPrimaryButton(it) }
        )
        challengeViewModel.actionsLiveData.observe(
            viewLifecycleOwner,
            { setupActionsList(it) }
        )
        challengeViewModel.popUpLiveData.observe(
            viewLifecycleOwner,
            { showPopUp(it) }
        )
        // Fires after every option toggle and keeps the primary button's enabled state in step
        // with the check state.
        challengeViewModel.buttonEnabledLiveData.observe(
            viewLifecycleOwner,
            { setPrimaryButtonEnabled(it) }
        )
    }

    override fun isResultRequired() = true

    private fun setPrimaryButtonEnabled(enabled: Boolean) {
        requireView().findViewById<AndesButton>(ViewIds.primaryButton).isEnabled = enabled
    }

    private fun showPrimaryButton(action: Action) {
        requireView().findViewById<AndesButton>(ViewIds.primaryButton).apply {
            text = action.label
            setOnClickListener {
                challengeViewModel.onActionClicked(action)
            }
            // Seeded from the current check state, because buttonEnabledLiveData only emits after
            // an option has been toggled.
            isEnabled = challengeViewModel.isAnyOptionChecked
            visibility = View.VISIBLE
        }
    }

    private fun setupActionsList(actions: List<Action>) {
        // Each emission replaces the adapter with one built from the new list, and that adapter
        // then observes the view model through the view lifecycle.
        actionsAdapter = ActionsAdapter(actions, challengeViewModel, viewLifecycleOwner)
        requireView().findViewById<RecyclerView>(ViewIds.actionsRecycler).apply {
            overScrollMode = View.OVER_SCROLL_NEVER
            isNestedScrollingEnabled = false
            visibility = View.VISIBLE
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            adapter = actionsAdapter
        }
    }

    private fun setupOptions() {
        // The adapter reads rows straight from the view model's options list and header fields,
        // not from the posted MultipleOption value.
        OptionsAdapter(challengeViewModel).let { adapter ->
            requireView().findViewById<RecyclerView>(ViewIds.optionsRecycler).apply {
                layoutManager = LinearLayoutManager(context)
                setHasFixedSize(true)
                addItemDecoration(DividerDecoration(context))
                this.adapter = adapter
            }
        }
    }

    /**
     * ViewModelProvider returns the same instance to this fragment across configuration changes,
     * and the factory gives it the challenge.
     */
    override fun createChallengeViewModel(challenge: Challenge): MultipleOptionsViewModel =
        ViewModelProvider(this, MultipleOptionsViewModelFactory(challenge)).get(MultipleOptionsViewModel::class.java)

    private fun showPopUp(popUp: PopUp) {
        CloseAllAction.CloseAllArgs()
            .setPopUp(popUp)
            .setOnConfirm { dialog ->
                dialog.dismiss()
                // Confirming closes the dialog first and then submits one body for each option.
                challengeViewModel.postChallenge()
            }
            .setOnDismiss { it.dismiss() }
            .build()
            .show(childFragmentManager, "")
    }

    companion object {

        fun newInstance() = MultipleOptionsFragment()
    }
}
