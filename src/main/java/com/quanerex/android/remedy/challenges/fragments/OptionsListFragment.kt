/*
 * Lists the challenge's option values and submits a value as soon as its row is picked, with no
 * separate confirm button. A null option or values list falls back to an empty list, so the screen
 * still shows an empty RecyclerView. The adapter's OptionListener callback forwards the picked
 * string straight to mainViewModel.setTextValue.
 */
package com.quanerex.android.remedy.challenges.fragments

import app.remedy.adapters.OptionsAdapter
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quanerex.android.remedy.dtos.Value
import decoration.DividerDecoration
import resources.LayoutIds
import app.resources5.ViewIds

class OptionsListFragment : BaseChallengeFragment() {

    companion object {
        fun newInstance(): OptionsListFragment {
            return OptionsListFragment()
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

        setupHeader()
        val values: MutableList<Value> = option?.values as MutableList<Value>? ?: arrayListOf()

        val adapter: OptionsAdapter =
            OptionsAdapter(
                values,
                listener = object : OptionsAdapter.OptionListener {
                    override fun onOptionSelected(value: String) {
                        mainViewModel.setTextValue(value)
                    }
                }
            )

        requireView().findViewById<RecyclerView>(ViewIds.options_recycler_view).apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(DividerDecoration(context))
            // this.adapter is required because the local val named adapter shadows the
            // RecyclerView property inside apply; without this the line would assign to the val
            // and not compile.
            this.adapter = adapter
        }
    }
}
