/*
 * Shows a searchable single-choice list from the challenge's list section and submits the selected
 * value through mainViewModel.setTextValue when the list button is tapped. Typing in the
 * SearchView feeds the query to the OptionsAdapter2 filter. The adapter reports back through
 * ChallengeEventListener and EmptyStateListener, which set the button's enabled state and swap the
 * list for an empty-state group when nothing matches. The search view, its hint and the
 * empty-state content are set only when the challenge provides a searchBox. setupOptionsList must
 * run before any query, because it is the only place optionAdapter is assigned.
 */
package com.quanerex.android.remedy.challenges.fragments

import app.remedy.adapters.ChallengeEventListener
import app.remedy.adapters.OptionsAdapter2
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quanerex.android.jaltebex.button.AndesButton
import com.quanerex.android.remedy.dtos.EmptyState
import com.quanerex.android.remedy.dtos.PopUp
import com.quanerex.android.remedy.dtos.Value
import decoration.DividerDecoration
import app.logging4.ErrorReporter
import resources.LayoutIds
import app.resources5.ViewIds
import com.quanerex.android.user_blocker.utils.ButtonHierarchyMapper
import app.debug.ImageLoader

class SearchOptionsFragment : BaseChallengeFragment(), ChallengeEventListener, SearchView.OnQueryTextListener,
    OptionsAdapter2.EmptyStateListener {

    internal lateinit var optionAdapter: OptionsAdapter2

    companion object {
        fun newInstance(): SearchOptionsFragment = SearchOptionsFragment()
    }

    override fun getLayoutId(): Int {
        return LayoutIds.remedy_fragment_search_options
    }

    override fun shouldHideActionBar(): Boolean {
        return true
    }

    private fun submitOption(v: View) {
        if (optionAdapter.selectedValue.isNotEmpty()) {
            mainViewModel.setTextValue(optionAdapter.selectedValue)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupHeader()
        // The elvis applies only when list is null. The run block ends with setupOptionsList,
        // which returns Unit, so a present list never reaches the error report.
        mainViewModel.challengeResponse.value?.challenge?.list?.run {
            searchBox?.run {
                requireView().findViewById<SearchView>(ViewIds.search_view).apply {
                    visibility = View.VISIBLE
                    queryHint = inputSearch?.placeholder
                    setOnQueryTextListener(this@SearchOptionsFragment)
                }
                showEmptyState(emptyState)
            }
            setupOptionsList()
        } ?: ErrorReporter.getInstance().e(requireContext(), "Empty Options List")
        // The button is set up even without a list: it starts disabled, and its label and
        // hierarchy come from the challenge action if there is one.
        setupButton()
    }

    override fun showError(value: String) {
        requireView().findViewById<AndesButton>(ViewIds.list_button).run {
            isEnabled = value.isNotEmpty()
        }
    }

    override fun onQueryTextSubmit(query: String?) = false

    /**
     * Returning false leaves the SearchView's default handling in place. Android's Filter runs the
     * filtering off the calling thread and publishes the result later.
     */
    override fun onQueryTextChange(newText: String?) = false.also {
        optionAdapter.filter.filter(newText)
    }

    /**
     * Here a pop-up event only takes focus off the search field; this fragment shows nothing.
     */
    override fun showPopUp(popUp: PopUp?) {
        requireView().findViewById<SearchView>(ViewIds.search_view).apply {
            clearFocus()
        }
    }

    fun setupOptionsList() {
        val options = mainViewModel.challengeResponse.value?.challenge?.list?.values as MutableList<Value>?
        optionAdapter = OptionsAdapter2(this@SearchOptionsFragment, this@SearchOptionsFragment)
        optionAdapter.setItems(options)
        requireView().findViewById<RecyclerView>(ViewIds.list_recycler_view).apply {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(DividerDecoration(context))
            // With no item animator, filtered results replace the rows without change animations.
            itemAnimator = null
            adapter = optionAdapter
        }
    }

    fun setupButton() {
        val action = mainViewModel.challengeResponse.value?.challenge?.action
        requireView().findViewById<AndesButton>(ViewIds.list_button).apply {
            setOnClickListener {
                this@SearchOptionsFragment.submitOption(it)
            }
            setHierarchy(ButtonHierarchyMapper.INSTANCE.toButtonHierarchy(action?.viewType))
            text = action?.label
            // The button starts disabled, and showError turns it on once a non-empty value is
            // reported.
            isEnabled = false
        }
    }

    fun showEmptyState(emptyState: EmptyState?) {
        emptyState?.run {
            requireView().findViewById<TextView>(ViewIds.empty_state_message).run {
                text = message
            }
            requireView().findViewById<ImageView>(ViewIds.empty_state_icon).run {
                ImageLoader.load(requireContext(), icon, this)
            }
        }
    }

    /**
     * The list and the empty-state group are shown one at a time: true hides the list, and false
     * hides the group.
     */
    override fun onEmptyStateChanged(showEmptyView: Boolean) {
        if (showEmptyView) {
            requireView().findViewById<RecyclerView>(ViewIds.list_recycler_view).visibility = View.GONE
            requireView().findViewById<Group>(ViewIds.empty_state_group).visibility = View.VISIBLE
        } else {
            requireView().findViewById<Group>(ViewIds.empty_state_group).visibility = View.GONE
            requireView().findViewById<RecyclerView>(ViewIds.list_recycler_view).visibility = View.VISIBLE
        }
    }
}
