/*
 * Shows a ranked-option challenge: a title, a description and two buttons, all filled from the
 * optionRanked part of the challenge response held by mainViewModel. onViewCreated reads that
 * response once and hands each button to its bind method, which sets the label and the click
 * handler. A primary tap submits the primary value through setTextValue. A secondary tap either
 * submits its own value at once or, when a pop-up is attached, opens a CloseAllAction dialog whose
 * confirm submits the pop-up's primary value.
 */
package com.quanerex.android.remedy.challenges.fragments

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.quanerex.android.jaltebex.button.AndesButton
import com.quanerex.android.remedy.dtos.OptionRanked
import com.quanerex.android.remedy.dtos.PopUp
import dialog.CloseAllAction
import resources.LayoutIds
import app.resources5.ViewIds

class OptionRankedFragment : BaseChallengeFragment() {

    companion object {
        fun newInstance(): OptionRankedFragment {
            return OptionRankedFragment()
        }
    }

    override fun getLayoutId(): Int {
        return LayoutIds.remedy_fragment_option_ranked
    }

    override fun shouldHideActionBar(): Boolean {
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val challengeResponse = mainViewModel.challengeResponse.value

        // Both buttons are looked up before the null check. Without an optionRanked they keep
        // their layout text and get no listener.
        val primaryButton: AndesButton =
            requireView().findViewById(ViewIds.remedy_fragment_option_ranked_decline_button)
        val secondaryButton: AndesButton =
            requireView().findViewById(ViewIds.remedy_fragment_option_ranked_accept_button)

        challengeResponse?.challenge?.optionRanked?.apply {
            val option: OptionRanked = this

            requireView().findViewById<TextView>(ViewIds.remedy_fragment_option_ranked_title).text = title
            requireView().findViewById<TextView>(ViewIds.remedy_fragment_option_ranked_description).text = description

            bindPrimaryButton(primaryButton, option)
            bindSecondaryButton(secondaryButton, option)
        }
    }

    fun bindPrimaryButton(primaryButton: AndesButton, option: OptionRanked) {
        primaryButton.apply {
            text = option.primaryButton?.label
            setOnClickListener { onPrimaryClick(option, it) }
        }
    }

    fun bindSecondaryButton(secondaryButton: AndesButton, option: OptionRanked) {
        secondaryButton.apply {
            text = option.secondaryButton?.label
            setOnClickListener { onSecondaryClick(option, it) }
        }
    }

    /**
     * Expects primaryButton and its value to be present when tapped; the !! throws
     * NullPointerException otherwise.
     */
    private fun onPrimaryClick(option: OptionRanked, view: View) {
        mainViewModel.setTextValue(option.primaryButton?.value!!)
    }

    private fun onSecondaryClick(option: OptionRanked, view: View) {
        val popUp = option.secondaryButton?.popUp
        // With no pop-up the secondary value is submitted at once, with the same non-null
        // requirement as the primary tap.
        if (popUp == null) {
            mainViewModel.setTextValue(option.secondaryButton?.value!!)
        } else {
            CloseAllAction.CloseAllArgs()
                .setPopUp(popUp)
                .setOnConfirm { onSecondaryPopUpConfirm(popUp, it) }
                .setOnDismiss { dismissDialog(it) }
                .build()
                .show(childFragmentManager, "")
        }
    }

    /**
     * Closes the dialog before submitting. A missing pop-up button or value submits an empty
     * string rather than failing.
     */
    private fun onSecondaryPopUpConfirm(popUp: PopUp, dialog: CloseAllAction) {
        dialog.close()
        mainViewModel.setTextValue(popUp.primaryButton?.value ?: "")
    }

    private fun dismissDialog(dialog: CloseAllAction) {
        dialog.close()
    }
}
