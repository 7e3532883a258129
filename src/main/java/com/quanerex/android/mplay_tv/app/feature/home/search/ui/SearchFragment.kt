/*
 * Runs a TV search screen: an on-screen keyboard builds a query, a button list shows suggestions
 * or history, and a poster grid shows results. Key presses edit `query` through updateQueryText,
 * then a debounced call reaches sendQueryToServer, which emits a SearchIntent into the flow that
 * SearchViewModel consumes. The view model answers with UI states and effects, which applyUiState
 * and handleEffect turn into visibility, label and list changes. `focusedComponent` and
 * `currentComponent` drive D-pad handling in getFlag, which moves focus between keyboard,
 * suggestions and results. onPause removes the child fragments and onFinish rebuilds them from the
 * saved state.
 */
package com.quanerex.android.mplay_tv.app.feature.home.search.ui

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.lifecycleScope
import androidx.transition.TransitionManager
import app.ui.binding.ScreenErrorBinding
import app.ui.button.MPlayButtonAttrs
import app.tv.buttonlist.ButtonListFragment
import app.tv.buttonlist.state.ButtonListState
import app.common.callback.OnFinishListener
import com.quanerex.android.mplay_tv.app.common.telemetry.SourceModel
import com.quanerex.android.mplay_tv.app.feature.home.HomeActivity
import com.quanerex.android.mplay_tv.app.feature.home.search.presentation.SearchViewModel
import com.quanerex.android.mplay_tv.app.uicomponents.component.button.MPlayButtonType
import com.quanerex.android.mplay_tv.app.uicomponents.component.button.MPlayGravityType
import com.quanerex.android.mplay_tv.app.uicomponents.fragment.keyboard.model.KeyboardLanguage
import com.quanerex.android.mplay_tv.app.uicomponents.screen.ErrorScreenType
import com.quanerex.android.mplay_tv.app.utils.coroutines.DebounceUtils
import app.config3.SiteConfig
import app.search.di.SearchModule
import errorscreen2.AttrsErrorScreen
import app.flags.FlagProvider
import app.grid.PosterGridFragment
import com.quanerex.android.mplay_tv.app.uicomponents.fragment.keyboard.CustomKeyboardFragment as ActionArgs
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import language.LanguageMapper
import app.vcp.navigation2.VcpNavigator
import app.poster.PosterPresenter2
import app.resources.StringResources
import app.search.ui.SearchEffect
import app.search.ui.SearchIntent
import app.search.ui.SearchUiState
import mplay.search.SearchContent
import mplay.search.SearchResultInfo
import app.site.SiteRegistry

/**
 * getFlag handles D-pad key codes for the host; onFinish rebuilds the screen after onPause has
 * removed its children.
 */
class SearchFragment : Fragment(), OnFinishListener, FlagProvider {

    companion object {
        /**
         * Keyboard index that focusedComponent must hold before DPAD_DOWN can leave the keyboard,
         * checked in consumeDownKey and moveFocusToSuggestions.
         */
        private const val INITIAL_FOCUSED_POSITION = 6
        /**
         * Passed as the wait for every debounced search.
         */
        private const val DEBOUNCE_DELAY_MS = 1000L
    }

    /**
     * Exists only between onCreateView and onDestroyView; every view update goes through
     * `binding?`, so calls outside that window do nothing.
     */
    private var binding: ScreenErrorBinding? = null
    private var viewModel: SearchViewModel? = null
    private var intentListener: VcpNavigator? = null
    private var resultsFragment: PosterGridFragment? = null
    private var suggestionsFragment: ButtonListFragment? = null
    private var keyboardFragment: ActionArgs? = null

    /**
     * Suggestions list state captured in onPause and reapplied in onFinish after the list is
     * recreated.
     */
    private var savedFragmentState: ButtonListState? = null

    /**
     * Current query text; null rather than empty once cleared (see updateQueryText). At most 20
     * characters when typed.
     */
    private var query: String? = null
    /**
     * Remembers whether the last search came from a suggestion, so retrySearch resends it the same
     * way.
     */
    private var queryFromButtons: Boolean = false
    /**
     * Last reported exact-match flag, read by formatExactResults when a result is opened.
     */
    private var hasExactResults: Boolean = false

    /**
     * Intents are emitted here from the view lifecycle scope; with no replay, an intent emitted
     * while nothing collects is lost.
     */
    private val intentFlow = MutableSharedFlow<SearchIntent>()
    /**
     * Component holding focus plus the index reported inside it, for example (SUGGESTIONS, 0) for
     * the first suggestion.
     */
    private var focusedComponent: Pair<ComponentType, Int> = Pair(ComponentType.KEYBOARD, 0)
    private val debounceUtils = DebounceUtils()
    /**
     * Starts as a no-op so queries arriving before initDebounce are dropped, then is replaced by
     * the debounced sendQueryToServer.
     */
    private var debouncedQuery: (String?, Boolean) -> Unit = ::ignoreQuery
    /**
     * Query saved on leaving the keyboard for suggestions; returnFocusToKeyboard searches it
     * again.
     */
    private var lastQuery: String = ""
    /**
     * Layout mode, set only by showKeyboardLayout and showSuggestionsLayout, unlike
     * focusedComponent which follows every focus change.
     */
    private var currentComponent: ComponentType = ComponentType.KEYBOARD

    private fun ignoreQuery(s: String?, b: Boolean) {}

    /**
     * With no context both viewModel and intentListener stay null, and every later `?.` call on
     * them does nothing.
     */
    private fun initDependencies() {
        val dependencyContainer = SearchModule()
        context?.let { safeContext ->
            viewModel = dependencyContainer.createSearchViewModel(
                fragment = this,
                context = safeContext
            )
            intentListener = dependencyContainer.provideDatabase(
                context = safeContext
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initDependencies()
        // Collection uses the fragment lifecycle, not the view's, so states can arrive while
        // binding is null; the binding checks then skip the view work.
        setupViewModelObservers()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // onDestroyView clears binding, so a new view is inflated every time the view is
        // recreated.
        if (binding == null) {
            binding = ScreenErrorBinding.inflate(inflater, container, false)
        }
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // Saved before clearChildFragments drops the suggestions fragment reference.
        savedFragmentState = suggestionsFragment?.saveState()
        // The child fragments are removed here and rebuilt by initView when onFinish runs.
        clearChildFragments()
        // Stops a queued search from firing while paused.
        debounceUtils.cancelPending()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun clearChildFragments() {
        val fragments = childFragmentManager.fragments
        for (fragment: Fragment in fragments) {
            // Allows the commit even if the state has already been saved during pause.
            childFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
        }
        // Clearing these makes setupResults and setupSuggestions create fresh fragments next time.
        keyboardFragment = null
        resultsFragment = null
        suggestionsFragment = null
    }

    /**
     * The debounce must exist before the keyboard can deliver key presses; the label uses the kept
     * query, so a rebuilt screen shows the earlier text.
     */
    private fun initView() {
        initDebounce()
        setupKeyboard()
        setupSuggestions()
        updateQueryLabel(query)
        setupResults()
    }

    private fun initDebounce() {
        // Bound to the view lifecycle scope, so a pending search ends when the view does.
        debouncedQuery = debounceUtils.debounce(
            waitMs = DEBOUNCE_DELAY_MS,
            scope = viewLifecycleOwner.lifecycleScope,
            destinationFunction = { query, byButton -> sendQueryToServer(query as String?, byButton as Boolean) }
        )
    }

    /**
     * Error-screen retry: resends the current query with the same fromButtons flag as the last
     * search.
     */
    private fun retrySearch() {
        sendQueryToServer(query = query, byButton = queryFromButtons)
    }

    private fun setupResults(): FragmentContainerView? {
        return binding?.let {
            val resultsContainer = it.searchFragmentResults
            // The grid is created only once per view; focus feeds onResultsSelected, clicks open
            // the item, and count changes request the next page.
            if (resultsFragment == null) {
                resultsFragment = PosterGridFragment(PosterPresenter2()).also { gridFragment ->
                    childFragmentManager.beginTransaction()
                        .replace(resultsContainer.id, gridFragment)
                        .commit()
                    gridFragment.setOnItemFocusedListener(::onResultsSelected)
                    gridFragment.setOnItemClickedListener { item, rowIndex ->
                        onResultClicked(resultsContainer, item, rowIndex)
                    }
                    // Each count change emits SeeMoreResultsIntent with the new count as
                    // nextPosition.
                    gridFragment.setOnCountChangedListener(::onResultsPageChanged)
                }
            }
            resultsContainer
        }
    }

    private fun setupKeyboard(): FragmentContainerView? {
        return binding?.let {
            val keyboardContainer = it.searchFragmentSearch
            val context = keyboardContainer.context
            // The first element of the default site's language is mapped to a keyboard language.
            // SPANISH is used when the site, its language or the mapping is missing.
            val site = SiteRegistry.getSites()[SiteConfig.defaultSiteId]
            val language = site?.language?.first?.let { code -> LanguageMapper.fromCode(code) }
                ?: KeyboardLanguage.SPANISH
            // A new keyboard is built on every call, unlike the results and suggestions fragments.
            keyboardFragment = ActionArgs(context, language)
            childFragmentManager.beginTransaction()
                .replace(keyboardContainer.id, keyboardFragment!!)
                .commit()
            keyboardFragment?.onKeyPress = ::onQueryTyped
            keyboardFragment?.onKeyFocus = ::onKeyboardFocused
            // Focus goes to the keyboard only if results and suggestions do not already hold it,
            // so a rebuild keeps the user's place.
            when {
                it.searchFragmentResults.hasFocus() -> return keyboardContainer
                it.searchFragmentSuggestions.hasFocus() -> return keyboardContainer
                else -> return keyboardContainer.also { container -> container.requestFocus() }
            }
        }
    }

    private fun onQueryTyped(query: String) {
        submitQuery(query = query)
    }

    /**
     * Any key focus marks the keyboard as focused and brightens it over the suggestions.
     */
    private fun onKeyboardFocused(index: Int, children: Int) {
        focusedComponent = Pair(ComponentType.KEYBOARD, index)
        focusSearch()
    }

    private fun setupSuggestions() {
        binding?.let {
            val suggestionsContainer = it.searchFragmentSuggestions
            if (suggestionsFragment == null) {
                // The suggestions list is built once, with a button offset of 4.
                suggestionsFragment =
                    ButtonListFragment(
                        buttonOffset = 4
                    ).also { buttonListFragment ->
                        childFragmentManager.beginTransaction()
                            .replace(suggestionsContainer.id, buttonListFragment)
                            .commit()
                    }
            }
            // The listener is set again on every call, including when the fragment is reused.
            suggestionsFragment?.setOnButtonFocusListener(::onSuggestionSelected)
        }
    }

    private fun setupViewModelObservers() {
        viewModel?.let {
            // States and effects are collected before processUserIntents, so nothing the intents
            // trigger is missed.
            it.uiStates().onEach(::applyUiState)
                .launchIn(lifecycleScope)
            it.uiEffects().onEach(::handleEffect)
                .launchIn(lifecycleScope)
            it.processUserIntents(getIntents())
        }
    }

    /**
     * A single ClearIntent goes first, then whatever is emitted later through intentFlow.
     */
    private fun getIntents(): Flow<SearchIntent> {
        return merge(
            flow {
                emit(SearchIntent.ClearIntent)
            },
            intentFlow.asSharedFlow()
        )
    }

    private fun emit(intent: SearchIntent) {
        // Uses viewLifecycleOwner, so this may only be called while the fragment has a view.
        viewLifecycleOwner.lifecycleScope.launch {
            intentFlow.emit(intent)
        }
    }

    private fun applyUiState(uiState: SearchUiState) {
        // LoadingState changes nothing; the loaders are driven by effects.
        when (uiState) {
            SearchUiState.LoadingState -> {}
            is SearchUiState.ErrorState -> showError()
            SearchUiState.EmptyState -> showResultsLoading()
            is SearchUiState.ContentState -> showUiResult(uiState.results)
        }
    }

    private fun showUiResult(result: SearchResultInfo) {
        // Stores the flag without touching the title, unlike handleResult.
        hasExactResults = result.hasExactResults
        showResultsView(result)
    }

    private fun showError(): ScreenErrorBinding? {
        val activity = activity as? HomeActivity

        return binding?.also {
            it.searchFragmentResults.visibility = View.GONE
            it.searchFragmentResultLoader.visibility = View.GONE
            it.searchFragmentSuggestionsLoader.visibility = View.GONE
            it.searchFragmentResultTitle.visibility = View.GONE
            it.searchFragmentResultLoader.visibility = View.GONE
            it.searchFragmentSuggestions.visibility = View.GONE
            it.searchFragmentSearch.visibility = View.GONE
            // Every search panel is hidden and only the error view stays visible.
            it.searchFragmentError.visibility = View.VISIBLE

            val errorType = ErrorScreenType.CONTENT_ERROR
            it.searchFragmentError.setAttributes(
                AttrsErrorScreen(
                    onClick = ::retrySearch,
                    type = errorType
                )
            )

            // The host's content views are hidden too; showSearchResults shows them again.
            activity?.hideContentViews()
        }
    }

    /**
     * Both suggestion and history lists are saved to the view model before display, so they can be
     * shown again later.
     */
    private fun handleEffect(effect: SearchEffect) {
        when (effect) {
            is SearchEffect.SearchError -> showError()
            SearchEffect.Loading -> showResultsLoading()
            SearchEffect.SuggestionsLoading -> showSuggestionsLoading()
            is SearchEffect.ResultsReplaced -> handleResult(effect.results)
            is SearchEffect.UserHistoryError -> hideSuggestionsLoader()
            is SearchEffect.SuggestionsLoaded -> {
                viewModel?.saveLastSuggestions(effect.suggestions)
                showSuggestions(effect.suggestions)
            }
            is SearchEffect.UserHistoryLoaded -> {
                viewModel?.saveLastSuggestions(effect.history)
                showHistory(effect.history)
            }
            is SearchEffect.MoreResultsLoaded -> showResultItems(effect.results)
            // Pagination loading and failures leave the screen unchanged.
            SearchEffect.LoadingMore, is SearchEffect.LoadMoreError -> {}
        }
    }

    private fun handleResult(result: SearchResultInfo) {
        hasExactResults = result.hasExactResults
        // The view model gets the new results, the title switches to "similar results" when they
        // are not exact, then the grid items are replaced.
        reloadResult(result)
        updateResultsTitle(result.hasExactResults)
        showResultsView(result)
    }

    private fun reloadResult(result: SearchResultInfo) {
        viewModel?.reloadResult(result)
    }

    /**
     * With no query this gives "true"; otherwise the negated exact flag, so exact results give
     * "false" and non-exact give "true".
     */
    private fun formatExactResults(hasExactResults: Boolean): String =
        if (query.isNullOrEmpty()) "true" else (!hasExactResults).toString()

    private fun showSearchResults(): ScreenErrorBinding? {
        val activity = activity as? HomeActivity

        return binding?.also {
            it.searchFragmentError.visibility = View.GONE
            it.searchFragmentResultTitle.visibility = View.VISIBLE
            it.searchFragmentSearch.visibility = View.VISIBLE
            it.searchFragmentSuggestions.visibility = View.VISIBLE

            // Undoes the host-level hiding done by showError.
            activity?.showContentViews()
        }
    }

    private fun showKeyboardLayout(): ScreenErrorBinding? {
        return binding?.also {
            currentComponent = ComponentType.KEYBOARD
            focusSearch()

            // Blocking descendants keeps D-pad focus out of the suggestions while the keyboard is
            // active.
            it.searchFragmentSearch.descendantFocusability = ViewGroup.FOCUS_BEFORE_DESCENDANTS
            it.searchFragmentSuggestions.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
            it.searchFragmentSearch.isEnabled = true

            // The keyboard's top is tied to the guideline and its bottom constraint cleared, so it
            // sits below the guideline.
            val constraintSet = ConstraintSet().apply { clone(it.root) }
            constraintSet.connect(it.searchFragmentSearch.id, ConstraintSet.TOP, it.guideline1.id, ConstraintSet.TOP)
            constraintSet.clear(it.searchFragmentSearch.id, ConstraintSet.BOTTOM)

            // The transition has to start before the constraints change, so it can record the old
            // layout and animate to the new one.
            TransitionManager.beginDelayedTransition(it.root)
            constraintSet.applyTo(it.root)
        }
    }

    private fun showSuggestionsLayout(): ScreenErrorBinding? {
        return binding?.also {
            currentComponent = ComponentType.SUGGESTIONS
            focusFragmentViewAlpha()

            val constraintSet = ConstraintSet().apply { clone(it.root) }

            // The keyboard's bottom is tied to the guideline top, so it moves above the guideline
            // and leaves room for the suggestions.
            constraintSet.connect(it.searchFragmentSearch.id, ConstraintSet.BOTTOM, it.guideline1.id, ConstraintSet.TOP)
            constraintSet.clear(it.searchFragmentSearch.id, ConstraintSet.TOP)

            TransitionManager.beginDelayedTransition(it.root)
            constraintSet.applyTo(it.root)
        }
    }

    private fun hideResults(showSuggestions: Boolean): ScreenErrorBinding? {
        return binding?.also {
            it.searchFragmentResults.visibility = View.GONE
            // Suggestion-driven searches keep the suggestion list visible; typed searches hide it.
            it.searchFragmentSuggestions.visibility = if (showSuggestions) View.VISIBLE else View.GONE
        }
    }

    private fun showResultsLoading(): ScreenErrorBinding? {
        return binding?.also {
            // Error view hidden and panels shown first; then results are swapped for the loader.
            showSearchResults()
            it.searchFragmentResults.visibility = View.GONE
            it.searchFragmentResultLoader.visibility = View.VISIBLE
        }
    }

    private fun showSuggestionsLoading(): ScreenErrorBinding? {
        return binding?.also {
            it.searchFragmentSuggestions.visibility = View.GONE
            it.searchFragmentSuggestionsLoader.visibility = View.VISIBLE
        }
    }

    private fun showResultsView(result: SearchResultInfo): ScreenErrorBinding? =
        binding?.also {
            // Replaces the grid items, unlike showResultItems, which appends a page.
            resultsFragment?.replaceItems(result.contents)
            it.searchFragmentResultLoader.visibility = View.GONE
            it.searchFragmentSearch.visibility = View.VISIBLE
            it.searchFragmentResults.visibility = View.VISIBLE
            it.searchFragmentResultTitle.visibility = View.VISIBLE
        }

    private fun showResultItems(result: SearchResultInfo) {
        // Appends the next page to the existing grid items.
        resultsFragment?.addItems(result.contents)
    }

    private fun showSuggestions(suggestions: List<String>) {
        // Cleared first so every update fully replaces the list.
        suggestionsFragment?.clearButtons()

        val buttons = suggestions.map { suggestion ->
            MPlayButtonAttrs(
                stringLabel = suggestion,
                rightIcon = "ic_search",
                type = MPlayButtonType.SELECTOR,
                gravity = MPlayGravityType.LEFT,
                iconAlwaysVisible = true
            )
        }

        // The loader is hidden only once the buttons are in place.
        suggestionsFragment?.addButtons(buttons = buttons)
        binding?.searchFragmentSuggestionsLoader?.visibility = View.GONE
        binding?.searchFragmentSuggestions?.visibility = View.VISIBLE
    }

    private fun hideSuggestionsLoader() {
        binding?.searchFragmentSuggestionsLoader?.visibility = View.GONE
    }

    private fun showHistory(history: List<String>) {
        suggestionsFragment?.clearButtons()
        val historyButtons = history.map { historyItem ->
            MPlayButtonAttrs(
                stringLabel = historyItem,
                rightIcon = "ic_clock",
                type = MPlayButtonType.SELECTOR,
                gravity = MPlayGravityType.LEFT,
                iconAlwaysVisible = true
            )
        }
        suggestionsFragment?.addButtons(buttons = historyButtons)
        binding?.searchFragmentSuggestionsLoader?.let {
            it.visibility = View.GONE
        }
        binding?.searchFragmentSuggestions?.let {
            it.visibility = View.VISIBLE
        }
    }

    private fun submitQuery(query: String, byButton: Boolean = false) {
        // Searches only if the key changed the query; the updated field is sent, not the key text.
        if (updateQueryText(query)) debouncedQuery(this.query, byButton)
    }

    private fun sendQueryToServer(query: String?, byButton: Boolean) {
        // Stored before emitting so a retry after an error uses the same mode.
        queryFromButtons = byButton
        hideResults(byButton)
        emit(SearchIntent.GoSearchIntent(query = query, fromButtons = byButton))
        // Typed searches already set the label in updateQueryText; suggestion searches set it
        // here.
        if (byButton) updateQueryLabel(query)
    }

    private fun onResultClicked(
        container: FragmentContainerView,
        item: Any?,
        rowItemNumber: Int
    ) {
        // Clicks on items that are not SearchContent, or when the container has no context, are
        // ignored.
        val selectedItem = item as? SearchContent ?: return
        container.context ?: return

        // The clicked position is stored so restoreFocus can reselect it when the screen returns.
        viewModel?.saveLastSelectedPosition(rowItemNumber)
        // The source record carries the position, query and the formatExactResults string.
        intentListener?.open(
            selectedItem.id,
            SourceModel(
                type = "mplay_search",
                position = rowItemNumber,
                query = query,
                isRecommendation = formatExactResults(hasExactResults)
            ),
            selectedItem.startTime
        )
    }

    private fun onResultsSelected(item: Any?, rowItemNumber: Int) {
        dimSearchViews()
        // Focus arriving from the keyboard with a saved position emits AcceptQueryIntent for the
        // current query; moves within the grid do not.
        if (focusedComponent.first == ComponentType.KEYBOARD) {
            viewModel?.lastSelectedPosition?.let {
                emit(SearchIntent.AcceptQueryIntent(query.orEmpty()))
            }
        }
        // The grid position is recorded so moveFocusFromResults can test it.
        focusedComponent = Pair(ComponentType.RESULT, rowItemNumber)
    }

    private fun onSuggestionSelected(itemLabel: MPlayButtonAttrs, position: Int) {
        focusFragmentViewAlpha()
        // The results loader shows as soon as a suggestion is focused, before the debounced search
        // runs.
        showResultsLoading()

        // Focusing a suggestion makes its label the query and queues a suggestion-mode search, so
        // moving across suggestions searches each one after the wait.
        itemLabel.stringLabel?.let {
            query = it
            debouncedQuery(query.orEmpty(), true)
        }
        focusedComponent = Pair(ComponentType.SUGGESTIONS, position)
    }

    override fun onFinish() {
        // Child fragments are rebuilt first, because restoring state needs the new suggestions
        // fragment.
        initView()
        savedFragmentState?.let { suggestionsFragment?.restoreState(it) }
        // Only content states are restored; for any other state the rebuilt screen stays as
        // initView left it.
        val uiState = viewModel?.uiStates()?.value as? SearchUiState.ContentState
        uiState?.let {
            showUiResult(it.results)
            showSuggestions(it.suggestions)
            restoreFocus()
        }
    }

    /**
     * Returns true only when consumeDownKey takes the key; every other path, including handled
     * LEFT and UP, returns null after running its focus change.
     */
    override fun getFlag(key: Int): Boolean? {
        when (key) {
            KeyEvent.KEYCODE_DPAD_DOWN -> {
                // When this returns true, the key is taken and moveFocusToSuggestions is skipped.
                consumeDownKey()?.let { return it }
                moveFocusToSuggestions()
            }
            // LEFT can only matter in suggestions layout with a result focused at a grid index
            // that is a multiple of 5.
            KeyEvent.KEYCODE_DPAD_LEFT -> moveFocusFromResults()
            KeyEvent.KEYCODE_DPAD_UP -> returnFocusToKeyboard()
            else -> null
        }
        return null
    }

    private fun consumeDownKey(): Boolean? {
        val currentPosition = focusedComponent.second
        // On the keyboard at index 6, DOWN is taken unless the list has items and is visible. With
        // 3 visible suggestions this returns null and focus moves down.
        if (focusedComponent.first == ComponentType.KEYBOARD && currentPosition == INITIAL_FOCUSED_POSITION) {
            val items = suggestionsFragment?.getItemCount() ?: 0
            val hasExpandedSuggestions = items != 0 && binding?.searchFragmentSuggestions?.visibility ==
                View.VISIBLE
            return if (hasExpandedSuggestions) null else true
        }
        return null
    }

    private fun moveFocusToSuggestions() {
        val currentPosition = focusedComponent.second
        if (focusedComponent.first == ComponentType.KEYBOARD && currentPosition == INITIAL_FOCUSED_POSITION) {
            val currentSuggestions = suggestionsFragment?.getItemCount() ?: 0
            if (currentSuggestions > 0) {
                // Kept so UP from the first suggestion can restore this exact query.
                lastQuery = query.orEmpty()
                // Unblocking the suggestions and blocking the keyboard makes DOWN land on the
                // list.
                binding?.searchFragmentSearch?.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
                binding?.searchFragmentSuggestions?.descendantFocusability = ViewGroup.FOCUS_BEFORE_DESCENDANTS

                suggestionsFragment?.selectPosition(0)
                focusedComponent = Pair(ComponentType.SUGGESTIONS, 0)
                showSuggestionsLayout()
            }
        }
    }

    private fun returnFocusToKeyboard(): ScreenErrorBinding? {
        return binding?.also {
            val currentPosition = focusedComponent.first
            val currentKeyPosition = focusedComponent.second
            // Only UP from the first suggestion goes back to the keyboard; UP elsewhere in the
            // list does nothing here.
            if (currentPosition == ComponentType.SUGGESTIONS && currentKeyPosition == 0) {
                showKeyboardLayout()
                suggestionsFragment?.resetFocus()

                it.searchFragmentSuggestions.clearFocus()
                // Drops any search queued by suggestion focus before the saved query is searched
                // again.
                debounceUtils.cancelPending()

                it.searchFragmentSearch.requestFocus()
                query = lastQuery.ifEmpty { null }
                focusedComponent = Pair(ComponentType.KEYBOARD, 0)
                // The restored query is searched as it is, without passing through
                // updateQueryText. byButton = true keeps the suggestions visible.
                updateQueryLabel(query)
                debouncedQuery(query, true)
            }
        }
    }

    private fun moveFocusFromResults() {
        when (currentComponent) {
            ComponentType.SUGGESTIONS -> {
                val rowSuggestion = focusedComponent
                // Needs a focused result at a grid index that is a multiple of 5, for example 0, 5
                // or 10.
                if (rowSuggestion.first == ComponentType.RESULT &&
                    rowSuggestion.second % 5 == 0
                ) {

                    view?.post { view?.requestFocus() }

                    binding?.searchFragmentSearch?.descendantFocusability =
                        ViewGroup.FOCUS_BLOCK_DESCENDANTS
                    binding?.searchFragmentSuggestions?.descendantFocusability = ViewGroup.FOCUS_BEFORE_DESCENDANTS

                    // If the list has no selection the method stops here, leaving the focusability
                    // changes above in place.
                    val selectedPosition = suggestionsFragment?.getSelectedPosition() ?: return

                    binding?.searchFragmentResults?.clearFocus()
                    binding?.searchFragmentSuggestions?.requestFocus()

                    suggestionsFragment?.restoreFocus()
                    focusedComponent = Pair(ComponentType.SUGGESTIONS, selectedPosition)
                    showSuggestionsLayout()
                }
            }
            else -> {}
        }
    }

    private fun onResultsPageChanged(currentPage: Int) {
        // Passes the grid's new item count as the next position, with the current query.
        emit(SearchIntent.SeeMoreResultsIntent(query = query, nextPosition = currentPage))
    }

    private fun restoreFocus() {
        viewModel?.let { viewModel ->
            val lastResultSelected = viewModel.lastSelectedPosition
            val lastSuggestionSelected = suggestionsFragment?.getSelectedPosition()
            // In suggestions layout the saved list position is reapplied before focus goes to the
            // results.
            if (currentComponent == ComponentType.SUGGESTIONS && lastSuggestionSelected != null) {
                suggestionsFragment?.onPositionChanged(lastSuggestionSelected)
            }

            binding?.searchFragmentSearch?.clearFocus()
            binding?.searchFragmentSuggestions?.clearFocus()

            binding?.searchFragmentResults?.requestFocus()
            // Reselects the grid item saved by onResultClicked.
            resultsFragment?.setSelectedPosition(lastResultSelected)
        }
    }

    private fun focusSearch(): ScreenErrorBinding? {
        return binding?.also {
            it.searchFragmentSearch.alpha = 1F
            it.searchFragmentSuggestions.alpha = 0.4F
        }
    }

    /**
     * Dims both search panels while the results hold focus.
     */
    private fun dimSearchViews(): ScreenErrorBinding? {
        return binding?.also {
            it.searchFragmentSuggestions.alpha = 0.4F
            it.searchFragmentSearch.alpha = 0.4F
        }
    }

    private fun focusFragmentViewAlpha(): ScreenErrorBinding? {
        return binding?.also {
            it.searchFragmentSuggestions.alpha = 1F
            it.searchFragmentSearch.alpha = 0.4F
        }
    }

    private fun updateResultsTitle(exactResults: Boolean): ScreenErrorBinding? {
        return binding?.also {
            // Exact results keep the title set by updateQueryLabel; only the non-exact case writes
            // the similar-results text.
            if (!exactResults) {
                val similarResults = context?.resources?.getString(
                    StringResources.string.search_show_similar_results_title,
                    query
                )
                it.searchFragmentResultTitle.text = similarResults
            }
        }
    }

    private fun updateQueryLabel(query: String?): ScreenErrorBinding? {
        return binding?.also {
            // An empty or null query shows the hint string; otherwise the results title formatted
            // with the query.
            val queryTitle = context?.resources?.getString(
                if (query.isNullOrEmpty()) StringResources.string.search_hint_title
                else StringResources.string.search_results_title,
                query
            )
            it.searchFragmentResultTitle.text = queryTitle
        }
    }

    private fun updateQueryText(newLetter: String): Boolean {
        // Key texts containing "action" are commands named by the text after the last "-"; any
        // other command suffix leaves the query unchanged but still returns true.
        if (newLetter.contains("action")) {
            when (newLetter.split("-").last()) {
                "space" -> {
                    // A space needs non-blank text and no trailing space, so "ab " stays "ab ".
                    if (query.isNullOrBlank()) return false
                    if (query?.last() == ' ') return false
                    query += " "
                }
                "backspace" -> {
                    if (query.isNullOrBlank()) return false
                    // Backspace on "a" leaves "", which the check below turns back into null.
                    query = query?.dropLast(1)
                }
            }
        } else {
            if (query == null) query = ""
            // Refuses keys that would pass 20 characters: a 20-character query plus "x" gives 21
            // and returns false.
            if (query.plus(newLetter).length > 20) return false

            // Keys longer than one character are not appended, yet still return true and trigger a
            // search of the unchanged query.
            if (newLetter.length <= 1) query = query.plus(newLetter)
        }

        // Empty text is kept as null, so label and search both see "no query".
        if (query.isNullOrEmpty()) query = null
        updateQueryLabel(query)
        return true
    }
}
