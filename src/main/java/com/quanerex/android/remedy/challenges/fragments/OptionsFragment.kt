/*
 * Shows a single-choice list of the challenge's option values through OptionsAdapter2 and submits
 * the chosen value through mainViewModel.setTextValue. The fragment is the adapter's
 * ChallengeEventListener, so the adapter reports actions, pop-ups and selection changes back here.
 * The submit button appears only when the challenge carries an action, and it starts disabled;
 * showError enables it whenever a non-empty value is passed. Actions of type "post" submit the
 * current selection, and other actions go to the activity-scoped ActionViewModel.
 */
package com.quanerex.android.remedy.challenges.fragments

import app.remedy.adapters.ChallengeEventListener
import app.remedy.adapters.OptionsAdapter2
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quanerex.android.jaltebex.button.AndesButton
import com.quanerex.android.remedy.dtos.Action
import com.quanerex.android.remedy.dtos.PopUp
import com.quanerex.android.remedy.dtos.Value
import com.quanerex.android.remedy.mvvm.viewmodels.ActionViewModel
import decoration.DividerDecoration
import resources.LayoutIds
import app.resources5.ViewIds

class OptionsFragment : BaseChallengeFragment(), ChallengeEventListener, PopUpDialogFragment.PopUpListener {

    internal lateinit var optionAdapter: OptionsAdapter2
    /**
     * Obtained through ViewModelProvider(requireActivity()), so other fragments of the same
     * activity get this same instance.
     */
    private var challengeViewModel: ActionViewModel? = null

    companion object {
        fun newInstance(): OptionsFragment {
            return OptionsFragment()
        }
    }

    override fun getLayoutId(): Int {
        return LayoutIds.remedy_fragment_options
    }

    override fun shouldHideActionBar(): Boolean {
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val challengeResponse = mainViewModel.challengeResponse.value
        val option = challengeResponse?.challenge?.option

        challengeViewModel = ViewModelProvider(requireActivity()).get(ActionViewModel::class.java)
        setupHeader()

        // Without an action, the button keeps its layout visibility and gets no click listener.
        mainViewModel.challengeResponse.value?.challenge?.action?.let { action ->
            requireView().findViewById<AndesButton>(ViewIds.remedy_fragment_option_button).apply {
                visibility = View.VISIBLE
                setOnClickListener { submitOption() }
                text = action.label
                isEnabled = false
            }
        }

        optionAdapter = OptionsAdapter2(this)
        // A null values list is passed through as null, and the adapter decides how to treat it.
        optionAdapter.setItems(option?.values as MutableList<Value>?)

        requireView().findViewById<RecyclerView>(ViewIds.options_recycler_view).apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(DividerDecoration(context))
            adapter = optionAdapter
        }
    }

    /**
     * All rows are refreshed first. The type is then compared ignoring case, so "POST" or "Post"
     * also submits the selection instead of posting the action.
     */
    override fun onActionSelected(action: Action?) {
        action?.apply {
            optionAdapter.notifyDataSetChanged()
            if ("post".equals(type, true)) {
                submitOption()
            } else {
                challengeViewModel?.postAction(action)
            }
        }
    }

    fun submitOption() {
        // An empty selection submits nothing, so a tap before any choice is ignored.
        if (optionAdapter.selectedValue.isNotEmpty()) {
            mainViewModel.setTextValue(optionAdapter.selectedValue)
        }
    }

    override fun showPopUp(popUp: PopUp?) {
        popUp?.apply {
            val popUpDialogFragment = PopUpDialogFragment.createInstance()
            popUpDialogFragment.setListener(this@OptionsFragment)
            val args = Bundle()
            // The pop-up reaches the dialog as a Parcelable under "popup", and the dialog reports
            // back through PopUpListener on this fragment.
            args.putParcelable("popup", this)
            popUpDialogFragment.arguments = args
            popUpDialogFragment.show(requireActivity().supportFragmentManager, "dialog_form")
        }
    }

    override fun showError(value: String) {
        requireView().findViewById<AndesButton>(ViewIds.remedy_fragment_option_button).isEnabled = value.isNotEmpty()
    }
}
