/*
 * Shows a channel's schedule as a carousel hosted in a child HubFragment, with a slider for the
 * focused item, a loader and an error screen. The view model's UI states reach renderState, which
 * hides every view and then shows the one that state calls for. User actions go to the view model
 * as intents on a shared flow, merged with an initial request built from the arguments. The
 * carousel's saved state is copied into the view model before the view is torn down and pushed
 * back once the hub is attached again. A start time from a reload or from recovered content
 * overrides the one passed in.
 */
package com.quanerex.android.mplay_tv.app.feature.vcp.ui.selretix

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.lifecycleScope
import app.ui.binding.MainScreenBinding
import carousel.Carousel
import carousel.CarouselContent
import selretix.SelreTixModule
import com.quanerex.android.mplay_tv.app.common.telemetry.SourceModel
import com.quanerex.android.mplay_tv.app.feature.vcp.domain.tracks.contentdetail.model.VCPTrackParent
import com.quanerex.android.mplay_tv.app.feature.vcp.presentation.SelreTixViewModel
import com.quanerex.android.mplay_tv.app.feature.vcp.ui.contentdetail.ContentDetailFragment
import com.quanerex.android.mplay_tv.app.uicomponents.screen.ErrorScreenType
import errorscreen2.AttrsErrorScreen
import app.grid.HubFragment
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.navigation5.withDefaultAnimations
import app.resources.LayoutIds
import schedule.SelreTixParams
import app.slider.SliderComponentAttrs
import app.ui.state.UiIntent
import app.ui.state.UiState

class SelreTixFragment : Fragment() {

    val channelId: String by lazy { arguments?.getString("arg_channelId").orEmpty() }
    val channelName: String by lazy { arguments?.getString("arg_channelName").orEmpty() }
    val fallbackImage: String? by lazy { arguments?.getString("arg_fallBackImage") }
    /**
     * On API 33 and later the typed getParcelable overload is used; older releases fall back to
     * the deprecated untyped call.
     */
    private val parentTrack: VCPTrackParent? by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable("arg_parentTrack", VCPTrackParent::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments?.getParcelable("arg_parentTrack")
        }
    }
    /**
     * Bundle.getLong returns 0 for a missing key, so this is 0 rather than null when no start time
     * was passed but arguments exist.
     */
    val initialStartTime: Long? by lazy { arguments?.getLong("arg_startTime") }

    private var binding: MainScreenBinding? = null
    private var viewModel: SelreTixViewModel? = null
    private var carouselIndex: Int? = null
    private var selectedContentId: Long? = null
    /**
     * Holds the start time set by a reload or by recovered content; getStartTime prefers it over
     * the argument.
     */
    private var start: Long? = null
    /**
     * Carries intents raised after the first request; mergeIntents forwards them to the view
     * model.
     */
    private val intentFlow = MutableSharedFlow<UiIntent>()

    companion object {
        fun newInstance(
            channelId: String,
            channelName: String,
            startTime: Long?,
            fallBackImage: String?,
            parentTrack: VCPTrackParent?
        ): SelreTixFragment =
            SelreTixFragment().apply {
                arguments = Bundle().apply {
                    putString("arg_channelId", channelId)
                    putString("arg_channelName", channelName)
                    // The key is written only for a real time, so getStartTime can tell an absent
                    // time from a stored 0.
                    if (startTime != null) {
                        putLong("arg_startTime", startTime)
                    }
                    putString("arg_fallBackImage", fallBackImage)
                    parentTrack?.let { putParcelable("arg_parentTrack", it) }
                }
            }
    }

    /**
     * Replaces the activity's main container and pushes the change on the back stack under the
     * fragment's class name, so Back returns to this screen.
     */
    private fun commitFragment(fragment: Fragment) {
        activity?.withDefaultAnimations()
            ?.replace(LayoutIds.fragmentContainer, fragment)
            ?.addToBackStack(fragment::class.java.name)
            ?.commit()
    }

    /**
     * Callers run syncCarouselData first, because removing the hub here discards the state it
     * holds.
     */
    private fun releaseContent() {
        removeCarouselFragment()
        viewModel?.cancelRoutines()
        binding?.slider?.clearImage()
    }

    /**
     * A time received from a reload or recovered content overrides the argument; with neither, a
     * missing argument yields null.
     */
    private fun getStartTime() =
        start ?: arguments?.takeIf { it.containsKey("arg_startTime") }?.getLong("arg_startTime")

    fun renderState(state: UiState) {
        hideAllViews()
        when (state) {
            UiState.DefaultUiState -> Unit
            UiState.ErrorUiState -> showErrorScreen()
            UiState.LoadingUiState -> showLoader()
            is UiState.ReloadUiState -> {
                // Stores the new start before refreshing, so the request sent by
                // refreshCarouselIfVisible uses it.
                start = state.newStartTime
                refreshCarouselIfVisible()
            }
            is UiState.ShowSelreTixUiState -> showCarousels(state.selreTix)
        }
    }

    fun hideAllViews() = with(binding) {
        this?.slider?.visibility = View.GONE
        this?.fragmentContainer?.visibility = View.GONE
        this?.loader?.visibility = View.GONE
        this?.errorScreen?.visibility = View.GONE
        this
    }

    private fun removeCarouselFragment() = with(binding) {
        this?.let {
            // Committed synchronously and allowing state loss, so removal still works when it runs
            // from onDestroyView after state has been saved.
            childFragmentManager.findFragmentById(it.fragmentContainer.id)?.let { hub ->
                childFragmentManager.beginTransaction().remove(hub).commitNowAllowingStateLoss()
            }
        }
    }

    fun loadContent() {
        // When the view model is already showing content, a back intent is sent before the
        // recovery below.
        if (viewModel?.isOnShowState() == true) {
            emitIntent(UiIntent.OnBackUIntent)
        }
        viewModel?.recoverContent { data, time ->
            if (data == null) {
                start = time?.toLong()
                refreshCarouselIfVisible()
            } else with(showCarousels(data)) {
                pushCarouselData()
            }
        }
    }

    fun refreshCarouselIfVisible() {
        syncCarouselData()
        releaseContent()
        // The request is sent only when a SelreTixFragment is the first visible fragment in the
        // activity and this fragment still has a view, because emitIntent needs the view
        // lifecycle.
        val current = activity?.supportFragmentManager?.fragments?.firstOrNull { it.isVisible }
        if (current is SelreTixFragment && view != null) {
            emitIntent(
                UiIntent.SeeSelreTixUIntent(
                    SelreTixParams(channelId, channelName, getStartTime(), fallbackImage)
                )
            )
        }
    }

    private fun syncCarouselData() = with(binding) {
        this?.fragmentContainer?.also {
            // Copies the hub's saved state into the view model, where setupCarousel and
            // pushCarouselData read it back.
            val hub = childFragmentManager.findFragmentById(it.id) as? HubFragment
            hub?.let { h ->
                val data = h.saveState()
                viewModel?.carouselData = data
            }
        }
    }

    private fun pushCarouselData() = with(binding) {
        this?.fragmentContainer?.getFragment<HubFragment>()?.also { hub ->
            viewModel?.carouselData?.also {
                hub.restoreState(it)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is created and observed before any view exists, so states can arrive
        // while binding is null; every view access is null-safe for that reason.
        initViewModel()
        setupViewModelObservers()
    }

    private fun initViewModel() {
        val module = SelreTixModule()
        context?.also {
            // Without a context the view model stays null and every later call through it does
            // nothing.
            viewModel = module.getViewModel(this, it, parentTrack)
        }
    }

    private fun setupViewModelObservers() = with(viewModel) {
        this?.uiStates()
            ?.onEach { renderState(it) }
            ?.launchIn(lifecycleScope)
        this?.processUserIntents(mergeIntents())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // onDestroyView clears the binding, so each new view is inflated fresh.
        if (binding == null) {
            binding = MainScreenBinding.inflate(inflater, container, false)
        }
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Order matters: the carousel state is saved while the binding still exists, then the
        // content is released, then the binding is dropped.
        syncCarouselData()
        releaseContent()
        binding = null
    }

    private fun mergeIntents() = merge(
        flow {
            emit(
                UiIntent.SeeSelreTixUIntent(
                    SelreTixParams(channelId, channelName, getStartTime(), fallbackImage)
                )
            )
        },
        intentFlow.asSharedFlow()
    )

    fun emitIntent(intent: UiIntent) {
        // viewLifecycleOwner throws when there is no view, so this may only be called between
        // onCreateView and onDestroyView.
        viewLifecycleOwner.lifecycleScope.launch { intentFlow.emit(intent) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadContent()
    }

    private fun setupCarousel(screen: MainScreenBinding, container: FragmentContainerView, carousel: Carousel) {
        // The carousel fragment is attached only once.
        if (childFragmentManager.findFragmentById(screen.fragmentContainer.id) != null) return

        // commitNow attaches the hub at once, so loadCarousel and the listeners below act on an
        // added fragment.
        val fragment = HubFragment(false).also { hub ->
            childFragmentManager
                .beginTransaction()
                .add(container.id, hub)
                .commitNow()
        }
        val bottomGuidePx = binding?.guidelineBottom?.y?.toInt()
        fragment.loadCarousel(carousel, bottomGuidePx)
        // Restores the last selected position saved in the view model, or the first item when none
        // was saved.
        fragment.requestLayoutAndSelect(viewModel?.carouselData?.lastSelectedItemPosition ?: 0)
        fragment.setItemClickListener { channel, _, _ ->
            carouselIndex = fragment.getLastSelectedPosition()
            // Items with an empty id update the index but do not show the slider.
            if (channel.id.isNotEmpty()) {
                showSlider(channel)
            }
        }
        fragment.setContentClickListener {
            selectedContentId = it.rawData?.startTime
            // Picking the item whose start equals the time this screen was opened with goes back
            // instead of opening details; opened at 1000, a 1000 item pops back and a 2000 item
            // opens ContentDetailFragment.
            if (initialStartTime == selectedContentId) {
                fragment.activity?.onBackPressed()
            } else {
                commitFragment(
                    ContentDetailFragment.newInstance(
                    contentId = it.contentId ?: "",
                    startTime = it.rawData?.startTime,
                    source = SourceModel(),
                    parentTrack = parentTrack
                ))
            }
        }
        // Runs after attaching and wiring the hub, so the saved carousel state lands on the live
        // fragment.
        pushCarouselData()
    }

    fun showErrorScreen() = with(binding) {
        this?.errorScreen?.visibility = View.VISIBLE
        // Retrying resends the initial request, using the current start time.
        this?.errorScreen?.setAttributes(
            AttrsErrorScreen(
                type = ErrorScreenType.CONTENT_ERROR,
                onClick = {
                    emitIntent(
                        UiIntent.SeeSelreTixUIntent(
                            SelreTixParams(channelId, channelName, getStartTime(), fallbackImage)
                        )
                    )
                }
            )
        )
        this
    }

    fun showCarousels(data: Carousel) = with(binding) {
        this?.also {
            it.fragmentContainer.visibility = View.VISIBLE
            val container = it.fragmentContainer
            // Posting waits for a layout pass, so the guideline's y is measured before it is read
            // as the bottom offset in setupCarousel.
            binding?.guidelineBottom?.post {
                setupCarousel(it, container, data)
            }
        }
    }

    fun showLoader() = with(binding) {
        this?.loader?.visibility = View.VISIBLE
        this
    }

    /**
     * Fills the slider from the focused item, with an empty title or description when those are
     * null and at most three description lines.
     */
    fun showSlider(content: CarouselContent) = with(binding) {
        this?.also { screen ->
            screen.slider.also {
                it.visibility = View.VISIBLE
                it.setAttributes(
                    SliderComponentAttrs(
                        title = content.title.orEmpty(),
                        episodeTitle = content.episodeTitle,
                        type = content.contentType,
                        subtitle = content.subtitle,
                        description = content.description ?: "",
                        descriptionMaxLines = 3,
                        image = content.images?.hero,
                        badges = content.badges,
                        tagText = content.rating?.ageClassification,
                    )
                )
            }
        }
    }

}
