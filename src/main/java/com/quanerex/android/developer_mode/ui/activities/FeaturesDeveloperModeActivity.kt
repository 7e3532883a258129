/*
 * Shows a developer-mode screen listing rows for the category named in the intent extra
 * "category_feature". onCreate inflates the layout, attaches the shared adapter to the list view,
 * then collects the view model's rows for that category while the activity is at least started.
 * Each emission goes to FeatureListCollector, which updates the adapter and the visibility of the
 * list and empty views. Tapping a row calls the navigator. Toggling a switch stores the new status
 * on the row and asks the view model to remove it.
 */
package com.quanerex.android.developer_mode.ui.activities

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.behaviours.BehaviourRegistry
import app.devmode.di.DeveloperModeModule
import app.developermode.DeveloperModeAdapter
import app.ui.binding2.EmptyStateBinding
import actionbar.ActionArgs
import com.quanerex.android.action.bar.normal.ActionBarBehaviour
import com.quanerex.android.jaltebex.switchandes.status.AndesSwitchStatus
import com.quanerex.android.developer_mode.data.model.CategoryFeature
import com.quanerex.android.developer_mode.data.model.DeveloperModeRow
import com.quanerex.android.developer_mode.ui.viewmodel.FeatureDeveloperModeViewModel
import developermode.ui.DeveloperModeBaseActivity
import developermode.ui.DeveloperModeNavigator
import developermode.ui.hide
import developermode.ui.isChecked
import developermode.ui.show
import kotlinx.coroutines.launch

class FeaturesDeveloperModeActivity : DeveloperModeBaseActivity() {
    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: EmptyStateBinding

    /**
     * Created lazily on first access through the factory below, so the repository is built from
     * this activity.
     */
    val viewModel: FeatureDeveloperModeViewModel by viewModels { createViewModelFactory() }
    /**
     * FeatureListCollector reads this adapter to replace rows, and both listeners capture this
     * activity.
     */
    val adapter: DeveloperModeAdapter = DeveloperModeAdapter(
        rowListener = { clickedRow -> DeveloperModeNavigator.navigateToRow(this, clickedRow) },
        switchListener = ::onSwitchChanged
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = EmptyStateBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The adapter is attached before collection starts, so the first emission fills a list
        // that is already wired.
        setUpRecycler()
        observeFeatures()
    }

    private fun setUpRecycler() {
        updateTitle()
        with(binding.developerModeFeaturesList) {
            layoutManager = LinearLayoutManager(this@FeaturesDeveloperModeActivity, LinearLayoutManager.VERTICAL, false)
            adapter = this@FeaturesDeveloperModeActivity.adapter
            addItemDecoration(DividerItemDecoration(this@FeaturesDeveloperModeActivity, DividerItemDecoration.VERTICAL))
        }
    }

    override fun registerBehaviours(behaviourCollection: BehaviourRegistry) {
        val builder = ActionBarBehaviour.ActionBarBuilder()
        // The back action is added before the base class registers its own behaviours.
        builder.setCurrentAction(ActionArgs.fromName("BACK"))
        val behaviour = builder.build()
        behaviourCollection.addBehaviour(behaviour)
        super.registerBehaviours(behaviourCollection)
    }

    private fun onSwitchChanged(row: DeveloperModeRow, switchStatus: AndesSwitchStatus) {
        // The status is written to the row itself before removal, so the view model gets the row
        // with its new value.
        row.status = switchStatus.isChecked
        viewModel.removeRow(row)
    }

    /**
     * Whatever class is requested, this factory builds a FeatureDeveloperModeViewModel, which
     * makes the cast unchecked.
     */
    private fun createViewModelFactory() =
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(aClass: Class<T>): T {
                return FeatureDeveloperModeViewModel(
                    DeveloperModeModule(this@FeaturesDeveloperModeActivity).provideDeveloperModeRepository()
                ) as T
            }
        }

    /**
     * Returns null when the extra is missing; a string matching no constant makes valueOf throw
     * IllegalArgumentException.
     */
    fun getCategoryFeature() =
        intent.getStringExtra("category_feature")?.let { categoryFeature ->
            CategoryFeature.valueOf(categoryFeature)
        }

    fun observeFeatures() {
        // The flow is fetched once, and repeatOnLifecycle collects it again each time the activity
        // returns to STARTED and cancels collection when it stops.
        val featuresFlow = viewModel.getRowFeatureByCategory(getCategoryFeature())

        lifecycleScope.launch {
            repeatOnLifecycle(state = Lifecycle.State.STARTED) {
                featuresFlow.collect(FeatureListCollector(this, this@FeaturesDeveloperModeActivity))
            }
        }
    }

    fun updateTitle() {
        // With no category in the intent, the title is set to null.
        supportActionBar?.title = getCategoryFeature()?.let {
            getString(it.nameRow)
        }
    }

    fun showEmptyState() {
        binding.developerModeFeaturesList.hide()
        binding.developerModeEmptyState.show()
    }

    internal fun showFeatureList() {
        binding.developerModeFeaturesList.show()
        binding.developerModeEmptyState.hide()
    }
}
