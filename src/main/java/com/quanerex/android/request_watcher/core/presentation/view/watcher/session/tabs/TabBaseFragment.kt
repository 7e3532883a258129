/*
 * Shows one tab's list of captured records from a view model shared with the host activity,
 * choosing which list to show by a model class stored in the fragment arguments. onCreate reads
 * that class, onCreateView inflates the binding, onViewCreated sets up the RecyclerView and starts
 * observing UI state, and onDestroyView drops the binding. Loaded states toggle the empty label
 * and pass the matching list to the subclass's submitList. Tapping an item stores it as the shared
 * filter and opens the summary detail screen.
 */
package com.quanerex.android.request_watcher.core.presentation.view.watcher.session.tabs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quanerex.android.request_watcher.core.domain.model.AlneRixBaseModel
import com.quanerex.android.request_watcher.core.domain.model.AlneRixModel
import com.quanerex.android.request_watcher.core.domain.model.AlneRixTrackingModel
import com.quanerex.android.request_watcher.core.presentation.view.viewmodel.SharedWatcherViewmodel
import com.quanerex.android.request_watcher.core.presentation.view.watcher.detail.SummaryDetailFragment
import com.quanerex.android.request_watcher.core.util.copyToClipboard
import com.quanerex.android.request_watcher.core.util.hideKeyboard
import com.quanerex.android.request_watcher.core.util.withFadeAnimations
import databinding.TabFragmentBinding
import app.alnerix.di.AlneRixModule
import com.quanerex.android.mplay_tv.R
import viewstate.TabViewState
import alnerix.ui.AlneRixListener as ItemActionListener
import alnerix.ui.AlneRixAdapter
import alnerix.ui.SwipeActionCallback

/**
 * Abstract base class for tab fragments.
 *
 * This class provides a base implementation for tab fragments, including the setup of RecyclerView, handling user interactions, and observing ViewModel state.
 *
 * @param T The type of [AlneRixBaseModel] that the adapter of the RecyclerView will contain.
 */
abstract class TabBaseFragment<T : AlneRixBaseModel> : Fragment(), ItemActionListener {
    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter throws outside that
     * window.
     */
    private var _binding: TabFragmentBinding? = null
    private val binding: TabFragmentBinding
        get() = _binding!!
    /**
     * Replaced in onCreate from the arguments; renderViewState picks the list by comparing against
     * this class.
     */
    private var modelClass: Class<*> = AlneRixModel::class.java

    /**
     * The adapter gets this fragment as its listener, so its callbacks arrive at onItemClick and
     * copyCurl.
     */
    private val adapterLazy = lazy { AlneRixAdapter(this) }
    private val dividerItemDecorationLazy = lazy { DividerItemDecoration(context, DividerItemDecoration.VERTICAL) }
    /**
     * Activity-scoped, so every tab and the detail screen share one instance, built with the
     * factory supplied by AlneRixModule.
     */
    private val viewModelLazy = activityViewModels<SharedWatcherViewmodel> {
        AlneRixModule.presentationFactory.getViewModelFactory(
            requireActivity()
        )
    }

    protected val adapter: AlneRixAdapter by adapterLazy
    private val dividerItemDecoration: DividerItemDecoration by dividerItemDecorationLazy
    private val viewModel: SharedWatcherViewmodel by viewModelLazy

    private fun showSummaryDetail() {
        val fragment = SummaryDetailFragment.newInstance()
        // Uses the parent fragment's manager so the detail screen replaces the whole
        // fragment_container, not just this tab; addToBackStack lets Back return here. If there is
        // no parent fragment, nothing happens.
        parentFragment?.parentFragmentManager?.beginTransaction()?.withFadeAnimations()
            ?.replace(R.id.fragment_container, fragment)
            ?.addToBackStack(null)
            ?.commit()
    }

    private fun setupRecyclerView() {
        binding.rvTabFragment.apply {
            layoutManager =
                LinearLayoutManager(context, RecyclerView.VERTICAL, true).apply {
                    this.stackFromEnd = true
                }
            adapter = this@TabBaseFragment.adapter
            addItemDecoration(dividerItemDecoration)
        }

        // The swipe callback reports an adapter position, which is routed back through the adapter
        // rather than handled here.
        val sic = SwipeActionCallback { position ->
            swipeToCopyCurl(position)
        }
        ItemTouchHelper(sic).attachToRecyclerView(binding.rvTabFragment)
    }

    private fun swipeToCopyCurl(position: Int) {
        // Hands the swiped position to the adapter, which decides what that position triggers.
        adapter.notifyItemClicked(position)
    }

    abstract fun submitList(data: List<T>)

    override fun onItemClick(item: AlneRixBaseModel) {
        // Set before navigating so the detail screen, reading the same view model, sees the chosen
        // item.
        viewModel.filter = item
        requireView().hideKeyboard()
        showSummaryDetail()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only TabFragmentFactory puts "class_arg", so a fragment built any other way throws here;
        // the arguments survive recreation, so the class is restored too.
        modelClass = arguments?.getSerializable("class_arg") as? Class<*>
            ?: throw IllegalStateException(
                "Class type not found, use TabFragmentFactory to create a new instance"
            )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = TabFragmentBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupRecyclerView()
        // The observer is tied to viewLifecycleOwner, so it stops before onDestroyView clears the
        // binding.
        bindViewStateObserver()
    }

    private fun bindViewStateObserver() {
        viewModel.uiStateLiveData.observe(viewLifecycleOwner) { viewState ->
            when (viewState) {
                is TabViewState.Loading -> {
                    binding.tvEmptyList.setVisibility(View.GONE)
                    binding.progressIndicator.setVisibility(View.VISIBLE)
                }

                is TabViewState.Idle -> {
                    binding.progressIndicator.setVisibility(View.GONE)
                }

                is TabViewState.Loaded -> {
                    binding.progressIndicator.setVisibility(View.GONE)
                    renderViewState(viewState)
                }
            }
        }
    }

    override fun copyCurl(curl: String) {
        // Blank strings are skipped, so no empty clipboard entry or toast is produced.
        if (curl.isNotBlank()) {
            val title = getString(R.string.request_watcher_core_curl_label)
            val successMessage = getString(R.string.request_watcher_core_toast_copy_curl)
            requireContext().copyToClipboard(title, curl, successMessage)
        }
    }

    private fun renderViewState(viewState: TabViewState.Loaded) {
        // Matches exact class objects, so any other class throws. For example,
        // AlneRixTrackingFragment receives AlneRixTrackingModel from the factory and reads
        // trackingModels; an empty list shows tvEmptyList and is still submitted, clearing the
        // adapter.
        when (modelClass) {
            AlneRixModel::class.java -> {
                binding.tvEmptyList.setVisibility(if (viewState.models.isEmpty()) View.VISIBLE else View.GONE)
                submitList(viewState.models as List<T>)
            }

            AlneRixTrackingModel::class.java -> {
                binding.tvEmptyList.setVisibility(if (viewState.trackingModels.isEmpty()) View.VISIBLE else View.GONE)
                submitList(viewState.trackingModels as List<T>)
            }

            else -> throw IllegalStateException("Unsupported data type")
        }
    }
}
