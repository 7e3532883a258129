/*
 * Shows a scrollable list of detail sections built from the filter held by the activity-scoped
 * shared view model, and lets the user open a JSON viewer or go back. onCreate builds the sections
 * once and stores them in the fragment-scoped view model. onViewCreated seeds the adapter with
 * them, observes the view model's sections for later updates, and then calls rebuildSections.
 * Adapter callbacks send card toggles to the view model and link clicks to a fragment transaction.
 */
package com.quanerex.android.request_watcher.core.presentation.view.watcher.detail

import binding.CloseAllAction
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.alnerix.di.AlneRixModule
import app.resids.ViewIds
import com.quanerex.android.request_watcher.core.presentation.adapters.detail.DetailRequestResponseAdapter
import com.quanerex.android.request_watcher.core.presentation.view.viewmodel.SectionsViewModel
import com.quanerex.android.request_watcher.core.presentation.view.viewmodel.SharedWatcherViewmodel
import com.quanerex.android.request_watcher.core.presentation.view.watcher.json.JsonViewerFragment
import com.quanerex.android.request_watcher.core.util.setNavigationIconClickListener
import com.quanerex.android.request_watcher.core.util.withFadeAnimations
import alnerix.mapping.toDetailSections
import java.util.UUID

class SummaryDetailFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is only usable while the view
     * exists.
     */
    private var binding: CloseAllAction? = null
    private val watcherViewModel: SectionsViewModel by viewModels()
    /**
     * Activity scope lets this fragment read the same filter other fragments in the activity use.
     */
    private val sharedViewModel: SharedWatcherViewmodel by activityViewModels {
        AlneRixModule.presentationFactory.getViewModelFactory(requireActivity())
    }

    /**
     * Created on first use inside onViewCreated, when the fragment already has a context.
     */
    private val dividerItemDecoration by lazy {
        DividerItemDecoration(context, LinearLayoutManager.VERTICAL)
    }
    /**
     * Starts empty and is filled in onViewCreated; being lazy, one instance serves every view this
     * fragment creates.
     */
    private val adapter by lazy {
        DetailRequestResponseAdapter(
            items = emptyList(),
            onExpandCollapse = ::onExpandCollapse,
            onLinkClick = ::onLinkClick
        )
    }

    // ── Card toggle → delegate to ViewModel ──────────────────────────────
    private fun onExpandCollapse(uuid: UUID) {
        // The toggled card's id is passed to removeItemById; any change reaches the list through
        // the sections observer.
        watcherViewModel.removeItemById(uuid)
    }

    // ── "Open JSON" link → dive into JSON viewer ─────────────────────────
    private fun onLinkClick(json: String) {
        showJsonViewer(json)
    }

    // ── Build the raw sections from the filter ────────────────────────────
    private fun loadSummary() {
        // Uses requireContext, so it must run once the fragment is attached, as it does from
        // onCreate.
        watcherViewModel.originalSections =
            sharedViewModel.filter.toDetailSections(requireContext())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before onCreateView, so originalSections is already set when onViewCreated seeds
        // the adapter.
        loadSummary()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CloseAllAction.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(rootView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(rootView, savedInstanceState)
        getBinding().recyclerView.apply {
            layoutManager = LinearLayoutManager(this@SummaryDetailFragment.context)
            addItemDecoration(dividerItemDecoration)
            adapter = this@SummaryDetailFragment.adapter
        }

        // Seed the adapter with the original sections
        adapter.setItems(watcherViewModel.originalSections)

        // Bound to viewLifecycleOwner, so a recreated view gets one observer rather than piling up
        // old ones.
        watcherViewModel.sections.observe(viewLifecycleOwner) {
            adapter.updateItems(it)
        }

        // Removed together with the view, so back presses are only handled while this screen is
        // shown.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    parentFragmentManager.popBackStack()
                }
            }
        )

        // The toolbar's navigation icon pops the back stack, the same as the system back action.
        getBinding().appbarLayout.sessionToolbar.setNavigationIconClickListener {
            parentFragmentManager.popBackStack()
        }

        // Kick off the initial rendering
        watcherViewModel.rebuildSections()
    }

    private fun showJsonViewer(json: String) {
        val viewer = JsonViewerFragment.newInstance(json)
        // Because the transaction is added to the back stack, pressing back from the JSON viewer
        // returns to this list.
        parentFragmentManager.beginTransaction()
            .withFadeAnimations()
            .replace(ViewIds.viewId, viewer)
            .addToBackStack(null)
            .commit()
    }

    private fun getBinding(): CloseAllAction {
        // Throws if called before onCreateView or after onDestroyView.
        return binding!!
    }

    companion object {
        fun newInstance(): SummaryDetailFragment {
            return SummaryDetailFragment()
        }
    }
}
