/*
 * Hosts a hero slider and a child HubFragment of carousel rows, built from a dependency factory in
 * onCreate and driven by three view-model flows whose states go through companion dispatch
 * functions into show, hide, add and remove handlers. The HomeDTO section it works with is chosen
 * by matching the "url" argument against the host activity's "configs" extra. On pause it records
 * which area held focus, the hub's scroll position and its saved state, then removes the hub.
 * onFinish reattaches the hub and replays history, focus, intents, scroll and saved state in a
 * fixed order. Direction keys reach the focus handler through getFlag.
 */
package com.quanerex.android.mplay_tv.app.feature.home.feed.ui

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.lifecycleScope
import app.ui.binding.SliderBinding
import app.feed.factory.FeedComponent
import app.common.callback.OnFinishListener
import app.flags.FlagProvider
import app.grid.HubFragment
import app.home.carousel.CarouselPresenter
import app.carousel.state.CarouselUiState.CarouselState
import app.carousel.state.CarouselUiState.IdentifiedUiState
import app.carousel.state.CarouselUiState.MainHeroUiState
import carousel.Carousel
import com.quanerex.android.mplay_tv.app.common.config.data.remote.model.ConfigResponse
import com.quanerex.android.mplay_tv.app.common.config.data.remote.model.dto.HomeDTO
import com.quanerex.android.mplay_tv.app.common.telemetry.SourceModel
import com.quanerex.android.mplay_tv.app.feature.home.HomeActivity
import com.quanerex.android.mplay_tv.app.feature.home.feed.presentation.FeedViewModel
import com.quanerex.android.mplay_tv.app.feature.home.feed.ui.constants.FeedViewType
import com.quanerex.android.mplay_tv.app.feature.home.feed.ui.handler.FeedFocusHandler
import com.quanerex.android.mplay_tv.app.feature.home.feed.ui.handler.FeedIntentHandler
import com.quanerex.android.mplay_tv.app.uicomponents.screen.ErrorScreenType
import errorscreen2.AttrsErrorScreen
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import java.lang.ref.WeakReference

class FeedFragment : Fragment(), OnFinishListener, FlagProvider {

    /**
     * Pasa la tecla al handler de foco. Devuelve `null` si no hay handler
     * o si el handler no maneja la tecla.
     */
    override fun getFlag(key: Int): Boolean? {
        return keyHandler?.handleDirectionKey(key)
    }

    /**
     * Inflated in onCreateView and set to null in onDestroyView; every view helper goes through
     * binding?. and does nothing while no view exists.
     */
    private var binding: SliderBinding? = null
    /**
     * These four are assigned only in initDependencies and stay null if no context was available
     * there, which turns observer setup, key handling and presenter calls into no-ops.
     */
    private var viewModel: FeedViewModel? = null
    private var keyHandler: FeedFocusHandler? = null
    private var intentHandler: FeedIntentHandler? = null
    private var callbacks: CarouselPresenter? = null
    /**
     * Read lazily from the arguments set by newInstance; the first access happens in
     * initDependencies, so arguments must be in place before onCreate.
     */
    private val url: String? by lazy { resolveUrl(this) }
    private val source: SourceModel? by lazy { resolveSource(this) }

    /**
     * Set in onPause from the slider's focus and read in onFinish to decide whether focus returns
     * to the hero slider or the carousel scroll is restored.
     */
    private var viewType: FeedViewType = FeedViewType.MAIN_SLIDER

    // Para restaurar el scroll del HubFragment al volver a la vista de carruseles
    private var savedCarouselOffset: Int? = null
    /**
     * Besides scroll restoration, this index is passed to showCarouselAt when a reloaded carousel
     * is inserted.
     */
    private var savedCarouselIndex: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the observers are set up, because that setup reads viewModel and
        // intentHandler and silently skips everything while they are null.
        initDependencies()
        setupViewModelObservers()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates only when no binding is held; because onDestroyView clears it, a recreated view
        // gets a fresh inflate, and the presenter and intent handler are rewired to it each time.
        if (binding == null) {
            binding = SliderBinding.inflate(inflater, container, false).also { binding ->
                callbacks?.setBinding(WeakReference(binding))
                intentHandler?.setLifecycleOwner(viewLifecycleOwner)
            }
        }
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        attachCarouselsFragment()
        attachGuidelineListener()
    }

    override fun onPause() {
        super.onPause()
        // Scroll, focus area and hub state are read first because removeCarouselFragment then
        // detaches the hub these steps look up.
        saveCarouselScroll()
        updateViewType()
        saveCarouselData()
        removeCarouselFragment()
        binding?.slider?.clearImage()
        // url.orEmpty() hands a non-null value to the flush when no url argument was set.
        viewModel?.flushViewPortTracks(
            url.orEmpty()
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the children from the root before the binding reference is dropped.
        binding?.root?.removeAllViews()
        binding = null
    }

    override fun onFinish() {
        // Order matters: the hub must be attached (synchronously, via commitNow) before the later
        // steps look it up; focusHeroSlider acts only if focus was last on the slider, while
        // restoreFocusIfCarousels acts only if it was on the carousels.
        attachCarouselsFragment()
        focusHeroSlider()
        restoreCarouselHistory()
        loadFeedIntents()
        restoreFocusIfCarousels()
        restoreCarouselData()
    }

    private fun readConfigFromIntent(): ConfigResponse? {
        // Yields null when the fragment has no activity or the intent carries no "configs" extra;
        // getHomeDto then resolves to null as well.
        return activity?.intent?.getParcelableExtra("configs")
    }

    private fun initDependencies() {
        val componente = FeedComponent()
        context?.let {
            // Reading source and url here triggers their lazy argument lookups.
            viewModel = componente.getFeedViewModel(this, it, source)
            callbacks = componente.getWebkitDelegate(it, url.orEmpty())
            keyHandler = componente.createFeedHandler(this, it, url.orEmpty(), source)
        }

        context?.let {
            intentHandler = componente.getIntentHandler(it)
        }
    }

    /**
     * Adds the [HubFragment] to the carousels container if it is not attached yet.
     */
    private fun attachCarouselsFragment() = binding?.fragmentContainer?.apply {
        // Adds a hub only when the container holds no fragment, so the calls from onViewCreated
        // and onFinish do not stack two hubs.
        if (childFragmentManager.findFragmentById(id) == null) {
            val hub = HubFragment()
            val transaction = childFragmentManager.beginTransaction()
            transaction.add(id, hub)
            // commitNow is required because setHome and bind need the hub attached
            // immediately; a plain commit would leave it pending.
            transaction.commitNow()
            // The hub receives the HomeDTO section before the presenter binds to it; both need the
            // fragment already added.
            getHomeDto()?.let { hub.setHome(it) }
            callbacks?.bind(hub)
        }
    }

    private fun focusHeroSlider() {
        // Acts only when the slider held focus at the last pause and the hero state is currently
        // shown.
        if (viewType != FeedViewType.MAIN_SLIDER) return
        val state = viewModel?.heroUiState()?.value
        if (state is MainHeroUiState.MainHeroShownUiState) {
            callbacks?.bindHero(state.response)
            // Clears focus from the carousel container, including the copy held through the
            // presenter's binding, so the slider's focus request is not contested.
            binding?.fragmentContainer?.run {
                (childFragmentManager.findFragmentById(id) as? HubFragment)
                    ?.setRowAlpha(false)
                clearFocus()
            }
            callbacks?.binding?.fragmentContainer?.clearFocus()
            binding?.slider?.requestFocus()
            binding?.slider?.requestInitialFocus()
        }
    }

    /**
     * Iterates over the carousel history and reattaches
     * each carousel to the current fragment.
     */
    private fun restoreCarouselHistory() {
        // Each saved carousel is queued through addCarouselFragment and applied later on the
        // guideline's queue, in history order.
        viewModel?.carouselHistory()?.iterator()?.forEach { carousel ->
            addCarouselFragment(carousel)
        }
    }

    /**
     * Sets up observers for the view model to react to UI state changes
     * and processes the initial user intents.
     */
    private fun setupViewModelObservers() {
        // Collected in the fragment's lifecycleScope from onCreate, before any view exists; until
        // onCreateView runs, emissions still reach the presenter, but view updates are skipped
        // because binding is null.
        viewModel?.run {
            heroUiState()
                .onEach { dispatchHeroState(this@FeedFragment, it) }
                .launchIn(lifecycleScope)
            carouselsUiState()
                .onEach { dispatchCarouselsState(this@FeedFragment, it) }
                .launchIn(lifecycleScope)
            reloadKeepWatching()
                .onEach { dispatchReloadState(this@FeedFragment, it) }
                .launchIn(lifecycleScope)
        }
        viewModel?.run {
            // Initial intents are emitted only when both the HomeDTO section and the url are
            // present; the resulting intent stream is handed to the view model.
            getHomeDto()?.let { dto ->
                this@FeedFragment.url?.let { url ->
                    intentHandler?.emitInitialUIntentAndObserve(url, dto)?.let { intents ->
                        processUserIntents(intents)
                    }
                }
            }
        }
    }

    private fun showSliderAndCarousels() = binding?.apply {
        slider.isVisible = true
        fragmentContainer.isVisible = true
    }

    /**
     * The retry button calls retryLoad, and the host activity hides its own content views while
     * the error is shown.
     */
    private fun showError() = binding?.apply {
        screenError.isVisible = true
        screenError.setAttributes(
            AttrsErrorScreen(
                onClick = { retryLoad(this@FeedFragment) },
                type = ErrorScreenType.CONTENT_ERROR
            )
        )
        (activity as? HomeActivity)?.hideContentViews()
    }

    /**
     * Every hero state passes through here first, so all four views start hidden before the branch
     * shows one; it also undoes the activity-level hiding done by showError.
     */
    private fun hideContent() = binding?.apply {
        slider.isVisible = false
        fragmentContainer.isVisible = false
        loader.isVisible = false
        screenError.isVisible = false
        (activity as? HomeActivity)?.showContentViews()
    }

    private fun showLoader() = binding?.apply {
        loader.isVisible = true
    }

    /**
     * Returns early without a binding; otherwise asks the attached hub to load more, used for both
     * error and empty carousel states.
     */
    private fun resetCarousel() {
        (childFragmentManager.findFragmentById(
            this.binding?.fragmentContainer?.id ?: return
        ) as? HubFragment)?.loadMoreIfNeeded()
    }

    private fun addCarouselFragment(response: Carousel) = binding?.fragmentContainer?.apply {
        (activity as? HomeActivity)?.getGuideline()?.post {
            applySliderCarousel(this@FeedFragment, this, response)
        }
    }

    /**
     * Removes a specific carousel row from the [HubFragment] currently displayed.
     *
     * @param response The [Carousel] to remove.
     */
    private fun setCarouselResponse(response: Carousel) = binding?.fragmentContainer?.apply {
        val fragment = childFragmentManager.findFragmentById(id) as? HubFragment

        fragment?.removeCarouselRow(response)
    }

    /**
     * Removes the currently attached carousel fragment from the container.
     */
    private fun removeCarouselFragment() {
        // Returns early when there is no binding or no fragment in the container.
        val container = binding?.fragmentContainer?.id ?: return
        val fragment = this.childFragmentManager.findFragmentById(container) ?: return
        // commit rather than commitNow, so the removal is still pending when onPause returns.
        this.childFragmentManager.beginTransaction().remove(fragment).commit()
    }

    private fun loadFeedIntents() {
        // Asks the intent handler to reload carousels for the current HomeDTO section; does
        // nothing if that section cannot be resolved.
        getHomeDto()?.let { intentHandler?.reloadCarousel(it) }
    }

    private fun getHomeDto(): HomeDTO? {
        return readConfigFromIntent().let {
            // Case-insensitive match: url "movie" becomes "MOVIE" and selects the movie section; a
            // null url or any other value, such as "sports", falls to home; a null config gives
            // null in every branch.
            when (url?.uppercase()) {
                "MOVIE" -> it?.movie
                "SHOW" -> it?.show
                "KIDS" -> it?.kids
                else -> it?.home
            }
        }
    }

    private fun handleHeroUiState(uiState: MainHeroUiState) {
        hideContent()
        when (uiState) {
            // The initial state leaves everything hidden by hideContent.
            MainHeroUiState.MainHeroInitialUiState -> {}
            is MainHeroUiState.MainHeroErrorUiState -> showError()
            is MainHeroUiState.MainHeroLoadingUiState -> showLoader()
            is MainHeroUiState.MainHeroShownUiState -> showSliderAndCarousels().also {
                // Views are made visible first, then the presenter binds the hero response.
                callbacks?.bindHero(uiState.response)
            }
        }
    }

    private fun handleCarouselsUiState(uiState: IdentifiedUiState) {
        // Default and loading states change nothing; error and empty both ask the hub to load
        // more; a shown carousel is added through the guideline post.
        when (uiState) {
            is IdentifiedUiState.IdentifiedDefaultUiState -> {}
            is IdentifiedUiState.ErrorIdentifiedUiState -> resetCarousel()
            is IdentifiedUiState.LoadingIdentifiedUiState -> {}
            is IdentifiedUiState.EmptyIdentifiedUiState -> resetCarousel()
            is IdentifiedUiState.ShowCarouselIdentifiedUiState -> addCarouselFragment(uiState.carousel)
        }
    }

    /**
     * Reloads the carousel based on the provided [CarouselState] value:
     * - [CarouselState.CarouselUpdatedState]: adds the updated carousel.
     * - [CarouselState.CarouselEmptyState]: removes the empty carousel.
     */
    private fun handleReloadUiState(uiState: CarouselState) {
        // Default, error and loading states leave the hub untouched.
        when (uiState) {
            is CarouselState.CarouselDefaultState -> {}
            is CarouselState.CarouselErrorState -> {}
            is CarouselState.CarouselLoadingState -> {}
            is CarouselState.CarouselUpdatedState -> addCarouselAt(uiState.response)
            is CarouselState.CarouselEmptyState -> setCarouselResponse(uiState.response)
        }
    }

    /**
     * Inserts only when a hub is attached, using the saved index and the guideline x truncated to
     * Int.
     */
    private fun addCarouselAt(response: Carousel) = binding?.fragmentContainer?.apply {
        (childFragmentManager.findFragmentById(id) as? HubFragment)?.let {
            callbacks?.showCarouselAt(
                it,
                response,
                savedCarouselIndex,
                (activity as? HomeActivity)?.getGuideline()?.x?.toInt()
            )
            // Re-reads the hub's positions after the insert so a later restore uses the current
            // values.
            saveCarouselScroll()
        }
    }

    private fun saveCarouselData() = binding?.fragmentContainer?.apply {
        (childFragmentManager.findFragmentById(id) as? HubFragment)?.let {
            // Stored in the view model so the state outlives the hub's removal in onPause and can
            // be restored by restoreCarouselData.
            val state = it.saveState()
            viewModel?.carouselData = state
        }
    }

    private fun updateViewType() = binding?.apply {
        // If the slider has focus the type is MAIN_SLIDER; any other case, including nothing
        // focused, counts as CAROUSELS.
        viewType = if (slider.hasFocus())
            FeedViewType.MAIN_SLIDER else FeedViewType.CAROUSELS
    }

    private fun saveCarouselScroll() = binding?.fragmentContainer?.apply {
        (childFragmentManager.findFragmentById(id) as? HubFragment)?.let {
            // selectedPosition is restored as the grid's selected row and lastSelectedPosition as
            // the item index within that row in restoreCarouselScroll.
            savedCarouselOffset = it.getSelectedPosition2()
            savedCarouselIndex = it.getLastSelectedPosition()
        }
    }

    private fun restoreFocusIfCarousels() {
        if (viewType == FeedViewType.CAROUSELS) {
            binding?.fragmentContainer?.apply {
                // Deferred to the container's message queue instead of running inline inside
                // onFinish.
                post { restoreCarouselScroll(this@FeedFragment, this) }
            }
        }
    }

    private fun restoreCarouselData() {
        // Restores hub state only when a container and hub exist and the view model holds a saved
        // state from saveCarouselData.
        val currentBinding = binding
        (if (currentBinding != null && currentBinding.fragmentContainer != null)
            currentBinding.fragmentContainer.getFragment<HubFragment>()
        else
            null)?.let {
            viewModel?.carouselData?.let { state ->
                it.restoreState(state)
            }
        }
    }

    private fun attachGuidelineListener() = binding?.apply {
        (activity as? HomeActivity)?.getGuideline()?.apply {
            // Posted so the guideline's x reflects layout before it is passed to the presenter as
            // start padding.
            post {
                updateGuidelinePosition(this@FeedFragment, this)
            }
        }
    }

    /**
     * The dispatch helpers only forward each emitted state to the matching instance handler.
     */
    companion object {
        private const val ARG_URL = "arg_url"
        private const val ARG_SOURCE = "arg_source"
        private fun dispatchHeroState(fragment: FeedFragment, uiState: MainHeroUiState) {
            fragment.handleHeroUiState(uiState)
        }

        private fun dispatchCarouselsState(fragment: FeedFragment, uiState: IdentifiedUiState) {
            fragment.handleCarouselsUiState(uiState)
        }

        private fun dispatchReloadState(fragment: FeedFragment, uiState: CarouselState) {
            fragment.handleReloadUiState(uiState)
        }

        private fun resolveUrl(fragment: FeedFragment): String? {
            // Returns null when the fragment was created without arguments or without this key.
            return fragment.arguments?.getString(ARG_URL)
        }

        private fun updateGuidelinePosition(fragment: FeedFragment, guideline: Guideline) {
            fragment.callbacks?.setPaddingStart(guideline.x)
        }

        private fun retryLoad(fragment: FeedFragment) {
            // Retries only when both the HomeDTO section and the url are available; otherwise the
            // click does nothing.
            fragment.getHomeDto()?.let { home ->
                fragment.url?.let {
                    fragment.intentHandler?.retry(it, home)
                }
            }
        }

        private fun applySliderCarousel(fragment: FeedFragment, view: FragmentContainerView, response: Carousel) {
            (fragment.childFragmentManager.findFragmentById(view.id) as? HubFragment)?.let {
                fragment.callbacks?.showCarousel(
                    it,
                    response,
                    (fragment.activity as? HomeActivity)?.getGuideline()?.x?.toInt()
                )
            }
        }

        private fun restoreCarouselScroll(fragment: FeedFragment, view: FragmentContainerView) {
            (fragment.childFragmentManager.findFragmentById(view.id)
                    as? HubFragment)?.let { hub ->
                fragment.savedCarouselOffset?.let { hub.setSelectedPosition(it, false) }
                // A saved index of 0 first scrolls to position 1 and then back to 0, so the list
                // always receives a real position change before landing on the first item; any
                // other saved index scrolls straight to it.
                if (fragment.savedCarouselIndex != null) {
                    if (fragment.savedCarouselIndex == 0) hub.scrollToPosition(1)
                    hub.scrollToPosition(position = fragment.savedCarouselIndex ?: 0)
                }
                // Called after the scroll is restored, undoing the setRowAlpha(false) applied in
                // focusHeroSlider.
                hub.setRowAlpha(true)
            }
        }

        /**
         * Reads the [SourceModel] argument from the current fragment.
         *
         * @return The [SourceModel] passed into the fragment or null if not present.
         */
        @Suppress("DEPRECATION")
        private fun resolveSource(fragment: FeedFragment): SourceModel? {
            // API 33 and above use the typed getParcelable overload; older versions fall back to
            // the untyped deprecated one, hence the suppression.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                fragment.arguments?.getParcelable(ARG_SOURCE, SourceModel::class.java)
            } else {
                fragment.arguments?.getParcelable(ARG_SOURCE)
            }
        }

        /**
         * Both values are put into the arguments bundle here and read lazily by resolveUrl and
         * resolveSource on first use.
         */
        fun newInstance(url: String, source: SourceModel): FeedFragment {
            return FeedFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_URL, url)
                    putParcelable(ARG_SOURCE, source)
                }
            }
        }
    }
}
