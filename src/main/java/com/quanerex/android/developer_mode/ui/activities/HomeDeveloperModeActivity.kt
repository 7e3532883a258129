/*
 * Shows developer-mode categories and a two-segment enabled/disabled switch, driven by the rows
 * LiveData of HomeDeveloperModeViewModel. onCreate inflates the binding, wires the list adapter,
 * the segment callback and any intent URI, subscribes to rows, then asks for a refresh. Each
 * successful state stores the row in developerModeRow, sets the segment once, and swaps between
 * the category list and the empty state. Moving the segment writes the status back through
 * toggleRow and refreshes again, so the observer redraws. Picking a category opens
 * FeaturesDeveloperModeActivity.
 */
package com.quanerex.android.developer_mode.ui.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import actionbar.ActionArgs
import app.behaviours.BehaviourRegistry
import app.developermode.CategoryListAdapter
import app.devmode.di.DeveloperModeDataModule
import app.featureflags.result.ViewState
import app.ui.binding2.EmptyStateListBinding
import com.quanerex.android.action.bar.normal.ActionBarBehaviour
import com.quanerex.android.jaltebex.list.AndesList
import com.quanerex.android.jaltebex.snackbar.duration.AndesSnackbarDuration
import com.quanerex.android.jaltebex.snackbar.type.AndesSnackbarType
import com.quanerex.android.developer_mode.data.model.CategoryFeature
import com.quanerex.android.developer_mode.data.model.DeveloperModeRow
import com.quanerex.android.developer_mode.ui.viewmodel.HomeDeveloperModeViewModel
import developermode.ui.DeveloperModeBaseActivity
import developermode.ui.SnackbarHelper
import developermode.ui.hide
import developermode.ui.show
import com.quanerex.android.mplay_tv.R.string as ResourceIds

class HomeDeveloperModeActivity : DeveloperModeBaseActivity() {

    private lateinit var list: AndesList
    /**
     * Becomes true after the first successful state, so later emissions no longer overwrite the
     * segment the user picked.
     */
    private var initialSelectionDone: Boolean = false
    private lateinit var binding: EmptyStateListBinding
    /**
     * Assigned only when a ViewStateSuccess arrives; onModeSelected checks isInitialized before
     * touching it.
     */
    lateinit var developerModeRow: DeveloperModeRow

    /**
     * Built lazily on first access through the local factory, which needs this activity as context
     * for the repository module.
     */
    val viewModel: HomeDeveloperModeViewModel by viewModels { createViewModelFactory() }

    /**
     * Created with the activity and fixed default categories; tapping an item calls
     * onFeatureSelected.
     */
    private val adapter = CategoryListAdapter(this, CategoryFeature.getDefaultCategories(), ::onFeatureSelected)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setupViews and observeState, since both read views from binding.
        binding = EmptyStateListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
        observeState()

        setupActionBar()

        // Its result reaches the observer registered in observeState, which picks list or empty
        // state.
        viewModel.refreshRows()
    }

    private fun setupActionBar() {
        supportActionBar?.setTitle(getString(ResourceIds.developer_mode_title))
    }

    private fun onFeatureSelected(categoryFeature: CategoryFeature) {
        navigateToFeatures(categoryFeature)
    }

    /**
     * Adds an action bar behaviour whose current action is CLOSE before letting the base class
     * register its own.
     */
    override fun registerBehaviours(behaviourCollection: BehaviourRegistry) {
        val builder = ActionBarBehaviour.ActionBarBuilder()
        val localArgs = ActionArgs.fromName("CLOSE")
        builder.setCurrentAction(localArgs)
        val customBehavior = builder.build()
        behaviourCollection.addBehaviour(customBehavior)
        super.registerBehaviours(behaviourCollection)
    }

    private fun setupViews() {
        // Configure the list view and setup callback for segmented control
        setVersionText()
        list = binding.developerModeListCategories
        list.setDelegate(adapter)
        binding.segmentedControl.setupCallback { onModeSelected(it) }

        handleIntentData()
    }

    private fun onModeSelected(it: Int) {
        // Segment 0 means enabled, any other index means disabled. Until a successful rows
        // state has set developerModeRow, the selection is ignored.
        if (!::developerModeRow.isInitialized) return
        // Index 0 gives status true and index 1 gives false, the reverse of the mapping in
        // observeState.
        developerModeRow.status = it == 0
        // Toggle first, then refresh, so the emitted row carries the new status and the view
        // switches.
        viewModel.toggleRow(developerModeRow)
        viewModel.refreshRows()
    }

    /**
     * Does nothing when the intent has no URI. An "enabled" last segment hides the row and shows
     * the list; any other segment removes a disabled row and shows the empty state, then rows are
     * refreshed.
     */
    fun handleIntentData() {
        val data = intent.data
        data?.let { uri ->
            when (uri.lastPathSegment) {
                "enabled" -> {
                    viewModel.hideRow(DeveloperModeRow("Developer Mode", true, category = CategoryFeature.GENERIC))
                    showList()
                }

                "disabled" -> {
                    viewModel.removeRow(DeveloperModeRow("Developer Mode", false, category = CategoryFeature.GENERIC))
                    showEmptyState()
                }

                else -> {
                    viewModel.removeRow(DeveloperModeRow("Developer Mode", false, category = CategoryFeature.GENERIC))
                    showEmptyState()
                }
            }
            viewModel.refreshRows()
        }
    }

    fun navigateToFeatures(categoryFeature: CategoryFeature) {
        val intent = Intent(this, FeaturesDeveloperModeActivity::class.java)
        // The category travels as its name string under the key category_feature.
        intent.putExtra("category_feature", categoryFeature.name)
        // Plain assignment replaces any flags already on the intent rather than adding to them.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    fun observeState() {
        viewModel.rows.observe(this) { state ->
            when (state) {
                is ViewState.ViewStateSuccess -> {
                    // Throws ClassCastException if the success payload is not a DeveloperModeRow.
                    developerModeRow = state.data as DeveloperModeRow
                    if (!initialSelectionDone) {
                        // Status true selects segment 0, false selects segment 1.
                        binding.segmentedControl.setSelected(if (developerModeRow.status) 0 else 1)
                        // Flips false to true; the guard above keeps this block to a single run.
                        initialSelectionDone = !initialSelectionDone
                    }

                    // Any state that is neither success nor error also falls back to the empty
                    // state.
                    if (developerModeRow.status) showList() else showEmptyState()
                }

                is ViewState.ViewStateError -> {
                    showErrorSnackbar()
                }

                else -> showEmptyState()
            }
        }
    }

    fun setVersionText() {
        val defaultText = getString(ResourceIds.developer_mode_version)

        // The version is a fixed string appended after the localized label.
        val text = "$defaultText 13.10.0"

        binding.title.setText(text, TextView.BufferType.NORMAL)
    }

    fun showErrorSnackbar() {
        // The window content view serves as the snackbar's anchor.
        val rootView = window.decorView.findViewById<View>(android.R.id.content)
        SnackbarHelper
            .show(
                this@HomeDeveloperModeActivity, rootView,
                AndesSnackbarType.ERROR, getString(ResourceIds.developer_mode_snackbar_error),
                AndesSnackbarDuration.NORMAL
            )
    }

    private fun showEmptyState() {
        binding.developerModeListCategories.hide()
        binding.developerModeEmptyState.show()
    }


    private fun showList() {
        binding.developerModeListCategories.show()
        binding.developerModeEmptyState.hide()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after super, so the view model is told enabled regardless of the current segment.
        viewModel.setDeveloperModeEnabled(true)
    }

    private fun createViewModelFactory(): ViewModelProvider.Factory {
        return object : ViewModelProvider.Factory {
            /**
             * Ignores aClass and always returns HomeDeveloperModeViewModel, cast unchecked to T.
             */
            override fun <T : ViewModel> create(aClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return HomeDeveloperModeViewModel(
                    DeveloperModeDataModule(this@HomeDeveloperModeActivity).provideDeveloperModeRepository()
                ) as T
            }
        }
    }

    companion object
}
