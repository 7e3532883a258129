/*
 * Searchable list of feature flags where picking one toggles it and closes the screen. onCreate
 * builds FeatureFlagSearchViewModel over FeatureFlagModule's repository, sets up the toolbar and
 * list (which also calls loadFlags), observes two streams and handles the launching intent. A
 * query arrives as an ACTION_SEARCH intent, either at creation or through onNewIntent, and is
 * passed to search(); collapsing the search view calls loadFlags again. Both streams render
 * through the same code, so whichever emits last decides what the list shows.
 */
package com.quanerex.android.developer_mode.ui.activities.featureflag

import app.featureflags.SimpleFlagsAdapter
import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import developermode.ui.DeveloperModeBaseActivity
import developermode.ui.hide
import developermode.ui.show
import app.ui.binding2.RecyclerBinding
import app.devmode.di.FeatureFlagModule
import app.featureflags.model.FeatureFlag2 as FeatureFlag
import res.Ids
import res.Menus
import res.Strings
import app.featureflags.result.ViewState
import app.featureflags.viewmodel.FeatureFlagSearchViewModel

internal class SearchFeatureFlagActivity : DeveloperModeBaseActivity() {
    lateinit var viewModel: FeatureFlagSearchViewModel
    /**
     * Replaced with a new instance on every showResults call rather than updated in place.
     */
    lateinit var adapter: SimpleFlagsAdapter
    lateinit var binding: RecyclerBinding

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RecyclerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(aClass: Class<T>): T {
                return FeatureFlagSearchViewModel(
                    FeatureFlagModule(this@SearchFeatureFlagActivity).provideFeatureFlagRepository()
                ) as T
            }
        }).get(FeatureFlagSearchViewModel::class.java)

        setupToolbar()
        observeViewModel()
        handleIntent(intent)
    }

    private fun setupToolbar() {
        supportActionBar?.apply {
            title = getString(Strings.searchFeatureFlagTitle)
            setDisplayHomeAsUpEnabled(true)
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.addItemDecoration(
            DividerItemDecoration(
                this,
                DividerItemDecoration.VERTICAL
            ))
        // Called before observeViewModel registers the observers, so showing this first result
        // depends on the streams keeping their latest value for observers added later.
        viewModel.loadFlags()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(Menus.searchMenu, menu)
        val searchManager: SearchManager =
            getSystemService(Context.SEARCH_SERVICE) as SearchManager
        // If the menu or item is missing, the null reaching this non-null cast throws; once it
        // succeeds Kotlin treats menu as non-null, which is why the findItem call below needs no
        // safe call.
        val searchView = menu?.findItem(Ids.searchMenuItem)?.actionView as SearchView
        // Links the SearchView to this activity's searchable configuration, so a submitted query
        // comes back as an ACTION_SEARCH intent that handleIntent reads.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(componentName))

        menu.findItem(Ids.searchMenuItem)
            .setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
                override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                    return true // Return true to expand action view
                }

                override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                    // Closing the search view reloads the full list, replacing any filtered
                    // results on screen.
                    viewModel.loadFlags()
                    return true  // Return true to collapse action view
                }
            })
        return true
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent() pointing at the newest search intent, so later reads of
        // intent don't see the one the activity was created with.
        setIntent(intent)
        handleIntent(intent)
    }

    private fun observeViewModel() {
        // The two handlers have identical bodies, so which handler is paired with which stream
        // makes no difference to what is shown.
        viewModel.getFlags().observe(this) {state -> handleSearchResults(state) }
        viewModel.getSearchResults().observe(this) { state -> handleFlagsResults(state) }
    }

    private fun handleSearchResults(state: ViewState) {
        if(state is ViewState.ViewStateSuccess) {
            showResults(state.data as List<FeatureFlag>)
        } else {
            showEmptyState()
        }
    }

    private fun handleFlagsResults(state: ViewState) {
        if(state is ViewState.ViewStateSuccess) {
            showResults(state.data as List<FeatureFlag>)
        } else {
            showEmptyState()
        }
    }

    private fun showEmptyState() {
        binding.recyclerView.hide()
        binding.header.root.show()
        // Shown for failed or pending states of either stream, not for an empty successful result.
        binding.header.label.text = getString(Strings.noSearchResultsMessage)
    }

    fun showResults(data: List<FeatureFlag>) {
        // An empty list still takes this path and shows an empty list rather than the no-results
        // label.
        binding.recyclerView.show()
        binding.header.root.hide()
        adapter = SimpleFlagsAdapter(data, ::onFlagSelected)
        binding.recyclerView.adapter = adapter
    }

    private fun onFlagSelected(selectedFeatureFlag: FeatureFlag) {
        viewModel.toggleFlag(selectedFeatureFlag)
        // Finishing right after toggleFlag returns the user to the screen that started this one,
        // whose onResume can then pick up the selection.
        finish()
    }

    fun handleIntent(intent: Intent) {
        if (Intent.ACTION_SEARCH == intent.action) {
            val query = intent.getStringExtra(SearchManager.QUERY)
            // A missing query is searched as an empty string rather than skipped.
            viewModel.search(query ?: "")
        }
    }

    /**
     * Every item counts as handled because true is returned unconditionally; only the up button
     * triggers back navigation.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return true
    }
}
