/*
 * Options screen that hides the action bar, binds the challenge header and lists the current
 * challenge's option values in a vertical RecyclerView. The adapter receives the recommended
 * subset, the full list and the challenge's action. Picking an option writes its value into the
 * shared MainViewModel through setTextValue.
 */
package com.quanerex.android.remedy.challenges.fragments

import app.remedy.adapters.OptionsAdapter
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import decorations.ItemSpacingDecoration
import app.logging4.ErrorReporter
import resources.LayoutIds
import app.resources5.ViewIds

class OptionsChallengeFragment : BaseChallengeFragment() {

    override fun shouldHideActionBar(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return LayoutIds.remedy_frg_options
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val response = mainViewModel.challengeResponse.value
        val challenge = response?.challenge

        setupHeader()
        // A missing list is reported but does not stop the screen; the code goes on and shows an
        // empty list.
        challenge?.list ?: run {
            ErrorReporter.getInstance().e(requireContext(), "Empty Options List")
        }

        val list = mainViewModel.challengeResponse.value?.challenge?.list?.values ?: emptyList()
        // Recommended options also stay in the full list: values A (recommended) and B give [A] as
        // recommended and [A, B] as the list.
        val recommended = list.filter { it.recommended }

        // The listener captures mainViewModel, so a selection always goes to the activity-scoped
        // view model rather than to adapter state.
        val adapter = OptionsAdapter(recommended, list, mainViewModel.challengeResponse.value?.challenge?.action, object : OptionsAdapter.OptionListener {
            override fun onOptionSelected(value: String) {
                mainViewModel.setTextValue(value)
            }
        })
        val optionsRecycler = requireView().findViewById<RecyclerView>(ViewIds.remedy_recycler_options)
        optionsRecycler.layoutManager = LinearLayoutManager(optionsRecycler.context)
        optionsRecycler.addItemDecoration(ItemSpacingDecoration(optionsRecycler.context))
        optionsRecycler.adapter = adapter
    }

    companion object {
        fun createInstance() = OptionsChallengeFragment()
    }
}
