/*
 * Turns a stream of search intents into screen states and one-shot effects for a search screen.
 * Each intent becomes a flow of UiEvents built from repository search, suggestion and history
 * calls. processUserIntents merges these flows, and processEvent routes every event to the state
 * flow or the effect flow and passes it to the tracker. A collector started in init watches the
 * effect flow and patches replaced or appended results into the current ContentState, while the
 * save methods keep selection and suggestion data between intents.
 */
package com.quanerex.android.mplay_tv.app.feature.home.search.presentation

import app.search.tracking.SearchTracker
import app.search.ui.SearchEffect
import app.search.ui.SearchEffect.LoadMoreError
import app.search.ui.SearchEffect.Loading
import app.search.ui.SearchEffect.LoadingMore
import app.search.ui.SearchEffect.MoreResultsLoaded
import app.search.ui.SearchEffect.ResultsReplaced
import app.search.ui.SearchEffect.SearchError
import app.search.ui.SearchIntent
import app.search.ui.SearchIntent.AcceptQueryIntent
import app.search.ui.SearchIntent.ClearIntent
import app.search.ui.SearchIntent.GoSearchIntent
import app.search.ui.SearchIntent.SeeMoreResultsIntent
import app.search.ui.SearchUiState
import app.search.ui.SearchUiState.ContentState
import app.search.ui.SearchUiState.EmptyState
import app.search.ui.SearchUiState.ErrorState
import app.search.ui.SearchUiState.LoadingState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quanerex.android.mplay_tv.app.feature.home.search.data.SearchDataRepository
import com.quanerex.android.mplay_tv.app.feature.home.search.domain.UserHistoryUseCase
import com.quanerex.android.mplay_tv.app.feature.home.search.presentation.mapper.SearchResultsMapper
import com.quanerex.android.mplay_tv.app.utils.coremetric.DataTransformationTracker
import com.quanerex.android.mplay_tv.app.utils.coremetric.PerformanceMonitoringConfig
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onStart
import mplay.search.SearchResultInfo
import analytics.AnalyticsProvider
import app.strategy.UiEvent

class SearchViewModel(
    private val repository: SearchDataRepository,
    private val mapper: SearchResultsMapper,
    private val domain: UserHistoryUseCase,
    private val tracks: SearchTracker,
    private val dispatcher: CoroutineDispatcher,
) : ViewModel() {

    /**
     * Written only through saveLastSelectedPosition.
     */
    var lastSelectedPosition = 0
        private set
    /**
     * Holds the single collector launched by processEvent; each new call cancels the previous one,
     * so only the latest stream updates state.
     */
    private var job: Job? = null
    private val defaultUiState: SearchUiState = LoadingState
    /**
     * Stays LoadingState until the first SearchUiState event arrives.
     */
    private val uiState = MutableStateFlow(defaultUiState)
    /**
     * Remembers the last query written to history, so an AcceptQueryIntent repeating that text
     * skips the write.
     */
    private var lastSavedQuery: String? = null
    /**
     * Has no replay, so an effect emitted while the screen is not collecting is not delivered to
     * it later.
     */
    private val uiEffect = MutableSharedFlow<SearchEffect>()
    /**
     * Last list passed to saveLastSuggestions, reused when a ContentState is built for a null
     * query.
     */
    private var suggestions: List<String> = listOf()

    /**
     * The offset check comes before the null check. For example, query "abc" with offset 20 gives
     * LoadingMore, then MoreResultsLoaded or LoadMoreError. A null query with offset 0 gives
     * EmptyState, then ContentState or ErrorState.
     */
    private fun getSearchProcessor(query: String?, offset: Int = 0) = flow<UiEvent> {
        // A null query is sent as an empty string, and every emission of the repository flow
        // yields one event.
        repository.getSearchScreen(query.orEmpty(), offset)
            .collect {
                // The mapper result comes back through the tracker's dataOperation; sourceSize
                // falls back to 0 when content is null.
                val results = DataTransformationTracker.trackCompleteDataPipeline(
                    dataType = "search",
                    sourceSize = it.content?.size ?: 0,
                    activityName = "SearchActivity",
                    fragmentName = "SearchFragment",
                    dataOperation = { mapper.toPresentation(it, "SearchActivity", "SearchFragment") },
                    renderingOperation = {
                        PerformanceMonitoringConfig.logRendering(
                            tag = "SearchViewModel",
                            message = "🎨 Rendering search results: ${it.contents.size} items"
                        )
                    }
                )
                emit(
                    when {
                        offset > 0 -> MoreResultsLoaded(results)
                        query == null -> ContentState(results, suggestions)
                        else -> ResultsReplaced(results)
                    },
                )
            }
    }.onStart {
        // The loading event of the matching family is sent before the repository is called.
        emit(
            when {
                offset > 0 -> LoadingMore
                query == null -> EmptyState
                else -> Loading
            },
        )
    }
        .catch {
            // Upstream failures become one error event of the same family, after which this flow
            // completes instead of throwing.
            emit(
                when {
                    offset > 0 -> LoadMoreError(it)
                    query == null -> ErrorState(it)
                    else -> SearchError(it)
                },
            )
        }
        .flowOn(dispatcher)

    /**
     * When avoidCall is true (fromButtons in GoSearchIntent), the flow emits nothing at all.
     */
    private fun getSuggestionsProcessor(query: String?, avoidCall: Boolean) = flow<UiEvent> {
        if (!avoidCall) {
            // A null or empty query shows the user's history instead of suggestions.
            if (query.isNullOrEmpty()) {
                getUserHistoryProcessor().collect { emit(it) }
                return@flow
            }
            // Only the first repository emission is read; a null response, null list or empty list
            // falls back to history.
            repository.getSuggestions(query)
                .first()
                ?.suggested
                ?.takeIf { it.isNotEmpty() }
                ?.mapNotNull { it.query }
                ?.let {
                    emit(SearchEffect.SuggestionsLoaded(it))
                }
                ?: getUserHistoryProcessor().collect { emit(it) }
        }
    }
        .onStart {
            // On the history fallback path, SuggestionsLoading is emitted twice, because
            // getUserHistoryProcessor adds its own.
            if (!avoidCall) emit(SearchEffect.SuggestionsLoading)
        }
        .catch { getUserHistoryProcessor().collect { emit(it) } }
        .flowOn(dispatcher)

    /**
     * Emits one UserHistoryLoaded for each emission of the stored history, or UserHistoryError on
     * failure.
     */
    private fun getUserHistoryProcessor(): Flow<UiEvent> = flow<UiEvent> {
        domain.getHistorySearch().collect { emit(SearchEffect.UserHistoryLoaded(it)) }
    }
        .onStart { emit(SearchEffect.SuggestionsLoading) }
        .catch { emit(SearchEffect.UserHistoryError(it)) }
        .flowOn(dispatcher)

    /**
     * AcceptQueryIntent produces no UI events. GoSearchIntent runs search and suggestions at the
     * same time, and ClearIntent resets results while reloading history.
     */
    private fun handleUserIntent(intent: SearchIntent): Flow<UiEvent> {
        return when (intent) {
            is ClearIntent -> {
                merge(getSearchProcessor(null), getUserHistoryProcessor())
            }

            is GoSearchIntent -> {
                merge(
                    getSearchProcessor(intent.query),
                    getSuggestionsProcessor(intent.query, intent.fromButtons),
                )
            }

            is AcceptQueryIntent -> {
                setNewUserHistoryProcessor(intent.query)
            }

            is SeeMoreResultsIntent -> {
                getSearchProcessor(intent.query, intent.nextPosition)
            }
        }
    }

    private fun processEvent(events: Flow<UiEvent>, scope: CoroutineScope) {
        // Cancels the previous collection before a new one starts.
        job?.cancel()
        job = scope.launch {
            events
                .cancellable()
                .collect {
                    // Stops delivery promptly once the job has been cancelled.
                    ensureActive()
                    // States replace the StateFlow value, effects suspend until the shared flow's
                    // collectors receive them, and other events are only tracked.
                    when (it) {
                        is SearchUiState -> uiState.value = it
                        is SearchEffect -> uiEffect.emit(it)
                        else -> {}
                    }
                    // Every event reaches the tracker, including ones routed nowhere.
                    tracks.track(it)
                }
        }
    }

    private fun setNewUserHistoryProcessor(query: String) = flow<UiEvent> {
        // lastSavedQuery is set before the write, so a failed write still blocks a retry of the
        // same query.
        if (query.isEmpty() || query == lastSavedQuery) return@flow
        lastSavedQuery = query
        domain.setHistorySearch(query)
    }
        .catch { AnalyticsProvider.logger().error("error setting new suggestions", it)}
        .flowOn(dispatcher)

    /**
     * buffer lets intents queue while earlier ones are handled. flatMapMerge runs the intents'
     * flows concurrently, so their events can interleave.
     */
    fun processUserIntents(
        userIntents: Flow<SearchIntent>,
        scope: CoroutineScope = viewModelScope,
    ) {
        userIntents
            .buffer()
            .flatMapMerge { handleUserIntent(it) }
            .run { processEvent(this, scope) }
    }

    /**
     * Changes the current ContentState in place; since the StateFlow value is not reassigned,
     * collectors are not notified.
     */
    fun reloadResult(newResults: SearchResultInfo) {
        (uiState.value as? ContentState)?.results = newResults
    }

    fun saveLastSelectedPosition(lastSelectedPosition: Int) {
        this.lastSelectedPosition = lastSelectedPosition
    }

    fun saveLastSuggestions(list: List<String>) {
        // Kept for ContentStates built later and also applied in place to the current one.
        suggestions = list
        (uiState.value as? ContentState)?.suggestions = list
    }

    /**
     * Read-only view of the effect stream; emissions stay private to this class.
     */
    fun uiEffects(): SharedFlow<SearchEffect> = uiEffect.asSharedFlow()
    fun uiStates(): StateFlow<SearchUiState> = uiState.asStateFlow()
    init {
        // Applies replaced or appended results to the content state as effects arrive
        viewModelScope.launch {
            // Effects are ignored unless the state is ContentState. For MoreResultsLoaded, 20 held
            // items plus a 10-item page give 30 contents, with the other fields taken from the new
            // page.
            uiEffect
                .collect { event ->
                (uiState.value as? ContentState)?.let { state ->
                    when (event) {
                        is ResultsReplaced -> state.results = event.results
                        is MoreResultsLoaded -> state.results = event.results.copy(
                            contents = state.results.contents + event.results.contents)
                        else -> {}
                    }
                }
            }
        }
    }
}
