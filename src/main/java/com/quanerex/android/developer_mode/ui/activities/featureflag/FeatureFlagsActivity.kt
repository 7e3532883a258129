/*
 * Lists feature flags with per-item toggles, a swipe handler and a button that opens
 * AddFeatureFlagActivity. onCreate inflates the layout, builds FeatureFlagSettingsViewModel
 * through a factory over FeatureFlagModule's repository, sets up the list, then observes
 * getFlagStates(). onResume calls refreshFlags(), so the list is requested on first display and
 * again whenever the user returns from the add screen. A success state shows the list and replaces
 * the adapter's items; any other state hides the list and shows a no-flags label.
 */
package com.quanerex.android.developer_mode.ui.activities.featureflag

import app.featureflags.FeatureFlagsAdapter
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quanerex.android.jaltebex.floatingactionbutton.behavior.AndesFloatingActionButtonBehavior
import developermode.ui.DeveloperModeBaseActivity
import developermode.ui.FeatureFlagSwipeCallback
import developermode.ui.hide
import developermode.ui.show
import app.ui.binding2.FabIncludedBinding
import app.devmode.di.FeatureFlagModule
import app.featureflags.model.FeatureFlag2 as FeatureFlag
import res.Strings
import app.featureflags.result.ViewState
import app.featureflags.viewmodel.FeatureFlagSettingsViewModel

internal class FeatureFlagsActivity : DeveloperModeBaseActivity() {

    lateinit var viewModel: FeatureFlagSettingsViewModel
    /**
     * Must be assigned before swipeToDelete runs, because the swipe callback is built from this
     * adapter.
     */
    lateinit var adapter: FeatureFlagsAdapter
    lateinit var list: RecyclerView

    lateinit var binding: FabIncludedBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FabIncludedBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViewModel()
        setupViews()
        observeViewModel()
    }

    @Suppress("UNCHECKED_CAST")
    private fun setupViewModel() {
        // The factory ignores aClass and always builds FeatureFlagSettingsViewModel; the unchecked
        // cast holds only because get() below asks for that same class.
        val viewModelFactory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(aClass: Class<T>): T {
                return FeatureFlagSettingsViewModel(
                    FeatureFlagModule(this@FeatureFlagsActivity).provideFeatureFlagRepository()
                ) as T
            }
        }
        viewModel = ViewModelProvider(
            this,
            viewModelFactory
        ).get(FeatureFlagSettingsViewModel::class.java)
    }

    private fun setupViews() {
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = getString(Strings.featureFlagsTitle)
        }

        list = binding.recyclerView
        list.layoutManager = LinearLayoutManager(this)
        list.addItemDecoration(
            DividerItemDecoration(
                this,
                DividerItemDecoration.VERTICAL
            )
        )

        // Starts with no items and is filled later through updateItems; toggle changes go to
        // onFlagChanged and item selections go to onFlagSelected.
        adapter = FeatureFlagsAdapter(ArrayList(), ::onFlagChanged, ::onFlagSelected)
        list.adapter = adapter
        // Has to follow the assignments of list and adapter, since the helper attaches to list and
        // the callback wraps adapter.
        swipeToDelete()

        with(binding.floatingButton) {
            behavior = AndesFloatingActionButtonBehavior.COLLAPSED
        }
    }

    private fun onFlagChanged(flag: FeatureFlag) {
        viewModel.enableFlag(flag)
    }

    private fun onFlagSelected(flag: FeatureFlag) {
        // disableFlag is called before refreshFlags so the refresh is requested after the change.
        viewModel.disableFlag(flag)
        viewModel.refreshFlags()
    }

    fun observeViewModel() {
        viewModel.getFlagStates().observe(this) { states -> handleState(states) }

        binding.floatingButton.setOnClickListener { onAddClick() }
    }

    private fun handleState(state: ViewState) {
        when (state) {
            is ViewState.ViewStateSuccess -> {
                showList()
                // The cast assumes the payload is a list of FeatureFlag; an empty list still
                // counts as success and shows an empty list rather than the no-flags label.
                adapter.updateItems(state.data as List<FeatureFlag>)
            }
            is ViewState.ViewStateError -> {
                // Errors and every other non-success state both show the no-flags message, so a
                // failure looks the same as having no flags.
                showEmptyState()
            }
            else -> {
                showEmptyState()
            }
        }
    }

    private fun swipeToDelete() {
        val swipeHandler = FeatureFlagSwipeCallback(adapter)
        val itemTouchHelper = ItemTouchHelper(swipeHandler)
        itemTouchHelper.attachToRecyclerView(list)
    }

    /**
     * This and showList toggle the same two views in opposite directions, so after either call
     * exactly one of the list and the label is visible.
     */
    private fun showEmptyState() {
        binding.recyclerView.hide()
        binding.includedLayout.root.show()

        binding.includedLayout.label.text = getString(Strings.noFeatureFlagsMessage)
    }

    private fun showList() {
        binding.recyclerView.show()
        binding.includedLayout.root.hide()
    }

    private fun onAddClick() {
        startActivity(Intent(this, AddFeatureFlagActivity::class.java))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return true
    }

    override fun onResume() {
        super.onResume()
        // Also runs on first start, after onCreate has registered the observer, so the first
        // result is handled.
        viewModel.refreshFlags()
    }
}
