/*
 * Shows a developer-mode screen that lists configuration rows in a RecyclerView, backed by a view
 * model built over the "DeveloperMode" shared preferences. onCreate inflates the layout, sets up
 * the list and adapter, and starts observing the view model's live data. onResume subscribes to
 * "Flox Configurations" events and asks for a load, and onPause unsubscribes. Each emitted state
 * either fills the adapter or hides the list behind an error form. Toggling a row saves its new
 * status through the view model.
 */
package com.quanerex.android.developer_mode.ui.activities.floxconfig

import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.fenrerio.FloxConfigAdapter
import connection.FloxConfigRow
import app.ui.binding2.ContentListBinding
import app.events4.EventDispatcher
import app.events4.EventSubscriber
import app.devmode.di.PreferencesModule
import resources.DeveloperModeStrings
import app.featureflags.result.StringIds
import app.featureflags.result.ViewState
import developermode.ui.DeveloperModeBaseActivity
import app.events8.LegacyEventSubscriber
import developermode.ui.hide
import developermode.ui.show
import flox.config.FloxConfigViewModel

internal class FloxConfigActivity : DeveloperModeBaseActivity() {

    private lateinit var adapter: FloxConfigAdapter

    /**
     * Lazy, so the first use in setupAdapter creates it; ViewModelProvider keeps one instance per
     * activity owner across configuration changes.
     */
    private val viewModel by lazy { createViewModel() }

    private lateinit var binding: ContentListBinding

    private lateinit var list: RecyclerView

    /**
     * Assigned in subscribeResults on every resume, so the instance onPause unsubscribes is always
     * the one subscribed last.
     */
    private lateinit var configResultSubscriber: EventSubscriber

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ContentListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Must run before setupAdapter, because setupViews assigns list, which setupAdapter
        // attaches the adapter to.
        setupViews()
        setupAdapter()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        // Returns true for every item, so any menu selection counts as handled.
        return true
    }

    override fun onPause() {
        super.onPause()
        EventDispatcher.unsubscribe("Flox Configurations", configResultSubscriber)
    }

    override fun onResume() {
        super.onResume()
        subscribeResults()
        // Loading on each resume refreshes the rows whenever the screen comes back into view,
        // after the result subscriber is already in place.
        viewModel.loadConfig()
    }

    private fun setupViews() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(DeveloperModeStrings.floxConfigTitle)
        list = binding.viewPrimary
        list.layoutManager = LinearLayoutManager(this)
        list.addItemDecoration(
            DividerItemDecoration(
                this,
                DividerItemDecoration.VERTICAL,
            ),
        )
    }

    private fun createViewModel(): FloxConfigViewModel {
        return ViewModelProvider(
            this,
            ConfigViewModelFactory(this),
        ).get(FloxConfigViewModel::class.java)
    }

    private fun restartActivity(row: FloxConfigRow) {
        // Reuses the intent this activity was launched with, so startActivity opens another
        // instance of this screen.
        val intent = intent

        startActivity(intent)
    }

    private fun onConfigToggled(clickedRow: FloxConfigRow, status: Boolean) {
        // Changes the row object the adapter holds, so the list shows the new status before the
        // save completes.
        clickedRow.status = status
        viewModel.saveConfigRow(clickedRow)
    }

    private fun setupAdapter() {
        // Starts empty; rows arrive later through the observer below. The first callback receives
        // a row, the second a row and its new status.
        adapter = FloxConfigAdapter(
            emptyList(),
            { row -> restartActivity(row) },
            { row, status -> onConfigToggled(row, status) },
        )
        list.adapter = adapter
        val data = viewModel.configLiveData
        // Bound to this activity's lifecycle, so states are delivered only while it is started and
        // the observer is removed on destroy.
        data.observe(this) { state -> handleState(state) }
    }

    @Suppress("UNCHECKED_CAST")
    private fun handleState(state: ViewState) {
        if (state is ViewState.ViewStateSuccess) {
            showList()
            // The unchecked cast means a success payload of another element type only fails when a
            // row is read.
            val configList = applyHttpTitle(state.data as List<FloxConfigRow>)
            adapter.setData(configList)
        } else if (state is ViewState.ViewStateError) {
            showError()
        } else {
            // Every non-success state takes the same error path.
            showError()
        }
    }

    private fun applyHttpTitle(configList: List<FloxConfigRow>): List<FloxConfigRow> {
        // setting the description of the httpConnection from string only
        // after the configList are fetched
        configList.forEach { floxConfigRowItem ->
            if (floxConfigRowItem.name == HTTP_CONNECTION_CONFIG) {
                // Only an exact name match is changed. A row named "Flox Http Connection" gets the
                // resource description, other rows keep theirs, and the same list is returned with
                // its rows changed in place.
                floxConfigRowItem.description = getString(StringIds.floxHttpConnectionDescription)
            }
        }

        return configList
    }

    private fun showError() {
        binding.viewPrimary.hide()
        binding.includeForm.root.show()
        binding.includeForm.label.setText(getString(DeveloperModeStrings.floxConfigError))
    }

    private fun showList() {
        binding.viewPrimary.show()
        binding.includeForm.root.hide()
    }

    private fun subscribeResults() {
        configResultSubscriber = LegacyEventSubscriber { bundle ->
            Toast.makeText(
                this,
                bundle.getString("Result message"),
                Toast.LENGTH_SHORT,
            ).show()
        }
        EventDispatcher.subscribe("Flox Configurations", configResultSubscriber)
    }

    private class ConfigViewModelFactory(private val activity: FloxConfigActivity) : ViewModelProvider.Factory {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(aClass: Class<T>): T {
            // The "DeveloperMode" preferences file is where saved config rows are read and written.
            val providePreferencesRepositoryImpl = PreferencesModule().providePreferencesRepository(
                activity.getSharedPreferences("DeveloperMode", Context.MODE_PRIVATE),
            )

            // aClass is ignored, so every request gets a FloxConfigViewModel, and the unchecked
            // cast defers any type mismatch to the caller.
            return FloxConfigViewModel(providePreferencesRepositoryImpl) as T
        }
    }

    companion object {
        private const val HTTP_CONNECTION_CONFIG = "Flox Http Connection"
    }
}
