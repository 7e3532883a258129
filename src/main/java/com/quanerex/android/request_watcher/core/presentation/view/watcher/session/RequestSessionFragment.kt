/*
 * Builds the session screen: a two-tab pager under a toolbar that also serves as the support
 * action bar. onViewCreated sets up the pager and then the toolbar, and the options menu created
 * afterwards carries a search field and a proxy-rules item. Search text goes into the view model
 * scoped to the activity, so anything else reading that view model from the same activity sees the
 * query. Collapsing the search clears the query. The proxy-rules item starts an activity for a
 * fixed link, and the navigation icon finishes the whole activity.
 */
package com.quanerex.android.request_watcher.core.presentation.view.watcher.session

import alnerix.ui.AlneRixTabsAdapter
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.google.android.material.tabs.TabLayoutMediator
import com.quanerex.android.request_watcher.core.presentation.view.viewmodel.SharedWatcherViewmodel
import com.quanerex.android.request_watcher.core.util.hideKeyboard
import com.quanerex.android.request_watcher.core.util.requireAppCompatActivity
import com.quanerex.android.request_watcher.core.util.setNavigationIconClickListener
import databinding.RequestSessionFragmentBinding
import app.alnerix.di.AlneRixModule
import app.intent2.PackageIntent
import app.watcher.logDebug
import com.quanerex.android.mplay_tv.R

class RequestSessionFragment : Fragment() {

    /**
     * Held only while the view exists, so binding throws outside the span from onCreateView to
     * onDestroyView.
     */
    private var _binding: RequestSessionFragmentBinding? = null
    private val binding get() = _binding!!

    private val viewModel: SharedWatcherViewmodel
            by activityViewModels { AlneRixModule.presentationFactory.getViewModelFactory(requireActivity()) }

    companion object {
        fun newInstance() = RequestSessionFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = RequestSessionFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViewPager()
        setupToolbar()
    }

    fun setupViewPager() {
        binding.viewPager.adapter = AlneRixTabsAdapter(this@RequestSessionFragment)
        // With swiping turned off, the user changes pages through the tabs.
        binding.viewPager.isUserInputEnabled = false
        // The D-pad reaches the page's rows: the pager's own list (its child) took the focus before them.
        (binding.viewPager.getChildAt(0) as ViewGroup).descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
        // Only positions 0 and 1 get titles. A page at any other position would get a tab with no
        // text.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            when (position) {
                0 -> tab.setText(getString(R.string.session_tab_first_title))
                1 -> tab.setText(getString(R.string.session_tab_second_title))
            }
        }.attach()
    }

    private fun setupToolbar() {
        setHasOptionsMenu(true)
        // Making this toolbar the support action bar routes the onCreateOptionsMenu items into it.
        requireAppCompatActivity().setSupportActionBar(binding.appbarLayout.sessionToolbar)
        requireAppCompatActivity().supportActionBar?.setTitle("")
        binding.appbarLayout.sessionToolbar.setNavigationIconClickListener { requireActivity().finish() }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_proxy_rules -> {
                openProxyRules()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    fun openProxyRules() {
        try {
            PackageIntent(
                requireActivity(), Uri.parse("example://proxy-rules/")
            )
                .apply {
                    // With NEW_TASK, CLEAR_TOP and SINGLE_TOP together, a running instance of the
                    // target is brought forward and the activities above it are cleared. A new
                    // copy is not stacked.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                }.run { startActivity(this) }
        } catch (e: Exception) {
            logDebug("Error deep linking to proxy", e)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.request_session_menu, menu)

        val searchItem = menu.findItem(R.id.action_search)
        (searchItem?.actionView as SearchView).setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                // Submitting sends the final text and hides the keyboard. Typing has already sent
                // each change through onQueryTextChange.
                query?.let { viewModel.setQuery(query) }
                requireView().hideKeyboard()
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                newText?.let { viewModel.setQuery(newText) }
                return true
            }
        })
        searchItem.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                return true
            }

            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                // Clearing the query when the field closes drops the filter, so the closed field
                // and the view model agree.
                viewModel.clearQuery()
                return true
            }
        })
        super.onCreateOptionsMenu(menu, inflater)
    }

}
