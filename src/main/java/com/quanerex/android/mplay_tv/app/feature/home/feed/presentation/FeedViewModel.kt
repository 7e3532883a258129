/*
 * Turns a stream of carousel intents into three observable UI states (the hero, per-carousel load
 * results and reloaded rows) and keeps a history of every carousel shown. processUserIntents maps
 * each intent through handleUserIntent to processor flows and merges them. processEvent then runs
 * a single collecting job that routes each state by type into the matching StateFlow, updates the
 * history and reports the state to both telemetry trackers. A new call to processUserIntents
 * cancels the previous job, and clearJobs stops it outright. The set of processed positions
 * outlives every intent, so getCarouselsProcessor fetches a given position at most once per view
 * model.
 */
package com.quanerex.android.mplay_tv.app.feature.home.feed.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.uicomponents.poster.PosterTypeMapper
import carousel.Carousel
import carousel.CarouselListData
import carousel2.CarouselState as CarouselResponseState
import app.carousel.state.CarouselIntent
import app.carousel.state.CarouselUiState.CarouselState
import app.carousel.state.CarouselUiState.IdentifiedUiState
import app.carousel.state.CarouselUiState.MainHeroUiState
import com.quanerex.android.mplay_tv.app.common.carousel.data.CarouselDataRepository
import com.quanerex.android.mplay_tv.app.common.carousel.presentation.mapper.CarouselMapper
import com.quanerex.android.mplay_tv.app.common.config.data.remote.model.dto.HomeCarouselDTO
import com.quanerex.android.mplay_tv.app.common.config.data.remote.model.dto.HomeDTO
import com.quanerex.android.mplay_tv.app.common.data.request.GroupsBodyRequest
import com.quanerex.android.mplay_tv.app.common.telemetry.SourceModel
import com.quanerex.android.mplay_tv.app.feature.home.feed.domain.CarouselResponseUseCase
import com.quanerex.android.mplay_tv.app.feature.home.feed.domain.tracks.viewport.ViewPortTracks
import com.quanerex.android.mplay_tv.app.uicomponents.component.poster.config.PosterTypes
import app.content.mapping.ContentTypeResolver
import app.feed.telemetry.FeedTelemetryTracker
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import app.carousel.HeroCarouselMapper
import postertype.fromKey
import app.strategy.UiEvent as UiState

class FeedViewModel(
    private val repository: CarouselDataRepository,
    private val carouselMapper: CarouselMapper,
    private val typeInterpreter: ContentTypeResolver,
    private val carouselInterpreter: PosterTypeMapper,
    private val mainSliderSelectRandom: HeroCarouselMapper,
    private val homeTracks: FeedTelemetryTracker,
    private val viewPortTracks: ViewPortTracks,
    private val source: SourceModel,
    private val carouselResponseUseCase: CarouselResponseUseCase,
    private val dispatcher: CoroutineDispatcher,
) : ViewModel() {

    var carouselData: CarouselListData? = null

    private var job: Job? = null

    private val hero = MutableStateFlow<MainHeroUiState>(MainHeroUiState.MainHeroInitialUiState)

    private val carousels = MutableStateFlow<IdentifiedUiState>(IdentifiedUiState.IdentifiedDefaultUiState())

    private val reloadCarousel = MutableStateFlow<CarouselState>(CarouselState.CarouselDefaultState)

    /**
     * Kept in the order states arrive, not by position; carouselHistory sorts a copy on read, so
     * the insert index chosen in addReloadedToHistory only decides the order among equal
     * positions.
     */
    private val carouselsHistory: MutableList<Carousel> = mutableListOf()

    /**
     * This list and carouselsHistory are plain lists. carouselsHistory is written from the intent
     * collection job; this list is guarded by its own lock.
     */
    private val processedCarousels = mutableListOf<Int>()

    /**
     * Replaces the stored carousel with the same id, so a reloaded row overwrites the copy added
     * when it was first shown; otherwise the new carousel is inserted.
     */
    private fun addReloadedToHistory(response: Carousel) {
        if (carouselsHistory.find { it.id == response.id } != null) {
            carouselsHistory[carouselsHistory.indexOf(
                carouselsHistory.find { it.id == response.id }
            )] = response
        } else {
            // Not in the history yet: insert next to the first carousel with a higher position
            val nextegst = carouselsHistory.firstOrNull { it.position > response.position }
            // When no stored carousel has a higher position, indexOf(null) gives -1 and the index
            // coerces from -2 to 0, so the carousel goes first; with positions [1, 4, 7] and a new
            // position 5, the match is at index 2 and the insert lands at index 1.
            carouselsHistory.add((carouselsHistory.indexOf(nextegst) - 1).coerceAtLeast(0), response)
        }
    }

    /**
     * The minimum counts only shown carousels, not empty or failed ones.
     */
    companion object {
        // Minimum carousels emitted on the initial catalog load
        private const val MINIMUN_INITIAL_CAROUCEL_EMIT = 3
    }

    /**
     * Walks the configs in order and stops once three carousels are shown or the list runs out, so
     * configs that end empty or in error do not count. For example, with five configs where the
     * second comes back empty, indices 0 to 3 are processed and index 4 is never requested here. A
     * null or empty list emits nothing. The count is checked only between configs, so one config
     * that emits several shown states can push it past three.
     */
    private fun getThreeCarouselsProcessor(catalogUrl: String, carousels: List<HomeCarouselDTO>?): Flow<UiState> {
        return flow {
            if (!carousels.isNullOrEmpty()) {
                var carouselCount = 0
                var currentIntent = 0
                while (carouselCount < MINIMUN_INITIAL_CAROUCEL_EMIT && (currentIntent < carousels.size)) {

                    carousels.getOrNull(currentIntent)?.let { carouselDTO ->
                        getCarouselsProcessor(catalogUrl, carouselDTO).collect { carouselUIstate ->
                            when (carouselUIstate) {
                                is IdentifiedUiState.ShowCarouselIdentifiedUiState -> {
                                    emit(carouselUIstate)
                                    carouselCount++
                                }
                                else -> emit(carouselUIstate)
                            }
                        }
                    }

                    currentIntent++
                }
            }
        }
    }

    /**
     * Refreshes one fixed carousel by id against the home config. If no carousel has that id, or
     * it has no position, the flow ends after only the loading state from onStart. The request
     * limit comes from fromKey on the id, and any exception becomes an error state.
     */
    private fun getReloadedCarouselProcessor(carouselId: String, configurationData: HomeDTO): Flow<UiState> {
        return flow {
            val carouselDTO = configurationData.carousels?.firstOrNull { carouselDTO -> carouselDTO.id == carouselId } ?: return@flow
            val position = carouselDTO.position ?: return@flow
            val dataDTO = configurationData.carousels.firstOrNull { dataRustDTO -> (dataRustDTO.id == carouselId) }

            repository.getCarousel(
                carouselId,
                GroupsBodyRequest(),
                fromKey(carouselId).limit,
            ).collect { carouselResponse ->
                val posterType = carouselMapper.resolvePosterTypes(dataDTO?.style, carouselResponse.type)
                val carousel = carouselMapper.toPresentation(
                    carouselResponse,
                    carouselId,
                    carouselResponse.title,
                    posterType = posterType,
                    position = position,
                    filters = carouselResponse.filters,
                    activityName = "MainActivity",
                    fragmentName = "FeedFragment",
                )
                // Only the updated state is written to the history by processEvent, so an empty
                // result leaves any earlier copy in place.
                when (carousel.content.isEmpty()) {
                    true -> {
                        emit(CarouselState.CarouselEmptyState(carousel))
                    }
                    false -> {
                        emit(CarouselState.CarouselUpdatedState(carousel))
                    }
                }
            }
        }
            .onStart { emit(CarouselState.CarouselLoadingState) }
            .catch { e -> emit(CarouselState.CarouselErrorState(e)) }
            .flowOn(dispatcher)
    }

    /**
     * Loads one configured carousel and reports every state under its id. A null config or one
     * without a position finishes with only the loading state.
     */
    private fun getCarouselsProcessor(catalogUrl: String, carousel: HomeCarouselDTO?): Flow<UiState> {
        return flow {
            carousel ?: return@flow
            carousel.position ?: return@flow
            // A position already handled is skipped, so asking again for the same carousel emits
            // only the loading and end states. Positions are recorded for the life of the view
            // model and are never cleared here.
            // The position is recorded before any network work starts. A request that later fails
            // still counts as processed, so it is not fetched again through this path.
            val isNewPosition = synchronized(processedCarousels) {
                !processedCarousels.contains(carousel.position) && processedCarousels.add(carousel.position)
            }
            if (!isNewPosition) return@flow

            val carouselId = carousel.id.orEmpty()
            // A missing type falls back to UNSPECIFIED; types whose hasToService is false are
            // shown as a bare Carousel built from type, id and position, with no request made.
            val type = carousel.type?.let { with(carouselInterpreter) { it.toPosterType() } } ?: PosterTypes.UNSPECIFIED

            if (type.hasToService) {
                // Every state the use case emits is mapped: Success becomes a shown state and
                // Empty becomes an empty state keyed by the config's position.
                carouselResponseUseCase.execute(carousel, GroupsBodyRequest()).collect { carouselState ->
                    when (carouselState) {
                        is CarouselResponseState.Empty -> {
                            emit(
                                IdentifiedUiState.EmptyIdentifiedUiState(
                                    carouselState.carouselId,
                                    carousel.position,
                                ),
                            )
                        }
                        is CarouselResponseState.Success -> {
                            val carouselResponse = carouselState.carousel
                            val posterType = carouselMapper.resolvePosterTypes(carousel.style, carouselResponse.type)
                            // Unlike the reload path, this call passes the catalog url through to
                            // the presentation model.
                            val carouselPresentation = carouselMapper.toPresentation(
                                carouselState.carousel,
                                carouselState.carouselId,
                                carouselState.carousel.title,
                                catalogUrl,
                                posterType,
                                carousel.position,
                                carouselState.carousel.filters,
                                "MainActivity",
                                "FeedFragment",
                            )
                            emit(
                                IdentifiedUiState.ShowCarouselIdentifiedUiState(
                                    carouselState.carouselId,
                                    carouselPresentation,
                                ),
                            )
                        }
                    }
                }
            } else {
                val carousel = Carousel(
                    type = type,
                    id = carouselId,
                    position = carousel.position,
                )
                emit(
                    IdentifiedUiState.ShowCarouselIdentifiedUiState(
                        carouselId,
                        carousel,
                    ),
                )
            }
        }
            .onStart {
                emit(
                    IdentifiedUiState.LoadingIdentifiedUiState(
                        carousel?.id.orEmpty(),
                    ),
                )
            }
            .catch {
                // Errors are contained per carousel, so one failure ends only this flow and the
                // other merged carousels keep running; a null config yields an empty id.
                emit(
                    IdentifiedUiState.ErrorIdentifiedUiState(
                        carousel?.id.orEmpty(),
                        it,
                    ),
                )
            }
            .flowOn(dispatcher)
    }

    private fun getHeroProcessor(catalogUrl: String): Flow<UiState> {
        return flow<UiState> {
            // For example, a normalized type of "Movies" gives the id main-slider-movies; a null
            // result falls back to main-slider.
            val catalogId = with(typeInterpreter) { catalogUrl.normalizeContentType() }
                ?.lowercase()
                ?.let { "main-slider-$it" }
                ?: "main-slider"
            repository.getCarousel(catalogId, GroupsBodyRequest(), PosterTypes.MAIN_SLIDER.limit).collect { carouselResponse ->
                val carousel = mainSliderSelectRandom.reduceToRandomItem(carouselResponse)
                val carouselPresentation = carouselMapper.toPresentation(
                    carousel,
                    catalogId,
                    url = catalogUrl,
                    posterType = PosterTypes.MAIN_SLIDER,
                    position = -1,
                    activityName = "MainActivity",
                    fragmentName = "FeedFragment",
                )
                emit(MainHeroUiState.MainHeroShownUiState(carouselPresentation))
            }
        }.onStart {
            emit(MainHeroUiState.MainHeroLoadingUiState)
        }.catch {
            // Caught here so a hero failure does not cancel the carousels merged alongside it.
            emit(MainHeroUiState.MainHeroErrorUiState(it))
        }.flowOn(dispatcher)
    }

    /**
     * Returns a sorted copy, so callers cannot change the stored list, and items with equal
     * positions keep their insertion order.
     */
    fun carouselHistory(): List<Carousel> {
        return carouselsHistory.sortedBy { it.position }
            .toList()
    }

    fun carouselsUiState(): StateFlow<IdentifiedUiState> = carousels.asStateFlow()

    fun heroUiState(): StateFlow<MainHeroUiState> = hero.asStateFlow()

    /**
     * Carries the states of every reloaded carousel, keep-watching and live-channels alike. As a
     * StateFlow it holds only the latest value, so when both reloads finish close together a slow
     * collector can see only the later one.
     */
    fun reloadKeepWatching(): StateFlow<CarouselState> = reloadCarousel.asStateFlow()

    fun onContentFocused(
        thumbnailUrl: String?,
        code: String?,
        row: Int?,
        column: Int?,
        filter: String = "no_filter",
    ) {
        // Passes viewModelScope so any work the tracker launches ends with the view model rather
        // than with the collection job.
        viewPortTracks.onContentFocused(code, thumbnailUrl, row, column, viewModelScope, filter)
    }

    private fun handleUserIntent(userIntent: CarouselIntent): Flow<UiState> {
        return when (userIntent) {
            is CarouselIntent.SeeCatalogIntent -> {
                // Hero and carousels run concurrently, so their states interleave in the order
                // they finish.
                merge(
                    getHeroProcessor(userIntent.url),
                    getThreeCarouselsProcessor(userIntent.url, userIntent.configs.carousels),
                )
            }
            is CarouselIntent.SeeMoreCategoriesIntent -> {
                getCarouselsProcessor(userIntent.url, userIntent.carousel)
            }
            is CarouselIntent.SeeUpdatedCarouselsIntent -> {
                // Both reloads read the same home config and run concurrently into the same reload
                // state.
                merge(
                    getReloadedCarouselProcessor("keep-watching", userIntent.configs),
                    getReloadedCarouselProcessor("live-channels", userIntent.configs),
                )
            }
        }
    }

    private fun processEvent(
        flow: Flow<UiState>,
        coroutineScope: CoroutineScope,
    ) {
        // Cancelling first means only one collection ever writes the state flows; states still in
        // flight from the old job are dropped.
        job?.cancel()
        job =
            coroutineScope.launch {
                // cancellable and ensureActive stop delivery as soon as the job is cancelled, even
                // if the upstream keeps emitting without suspending.
                flow.cancellable().collect { uiState -> // Collect the flow
                    ensureActive() // Check if the coroutine is still active

                    when (uiState) {
                        is MainHeroUiState -> {
                            hero.value = uiState
                        }
                        is IdentifiedUiState -> {
                            // Positions are deduplicated upstream, so each shown carousel is
                            // appended once; a carousel that is later reloaded is replaced by id
                            // instead.
                            if (uiState is IdentifiedUiState.ShowCarouselIdentifiedUiState) {
                                carouselsHistory.add(uiState.carousel)
                            }
                            carousels.value = uiState
                        }
                        is CarouselState -> {
                            if (uiState is CarouselState.CarouselUpdatedState) {
                                addReloadedToHistory(uiState.response)
                            }
                            reloadCarousel.value = uiState
                        }
                    }

                    // Trackers run after the state flows and history are updated, inside the same
                    // collect, so a slow tracker holds back the next state.
                    homeTracks.onEvent(uiState, source)

                    viewPortTracks.onEvent(uiState)
                }
            }
    }

    fun processUserIntents(userIntents: Flow<CarouselIntent>, scope: CoroutineScope = viewModelScope) {
        // buffer lets the intent source keep emitting while intents are handled. flatMapMerge runs
        // the resulting flows concurrently, up to the library's default concurrency, and merges
        // them into the single flow that processEvent collects.
        val flow = userIntents.buffer().flatMapMerge {
            handleUserIntent(it)
        }
        processEvent(flow, scope)
    }

    /**
     * Stops state delivery until processUserIntents is called again. Processed positions and the
     * history are kept, so repeated catalog intents skip positions already loaded.
     */
    fun clearJobs() {
        job?.cancel()
        job = null
    }

    fun flushViewPortTracks(filter: String) {
        // Launched in viewModelScope rather than the collection job, so clearJobs does not cancel
        // a flush in progress.
        viewModelScope.launch {
            viewPortTracks.flushPendingTracks(filter, null)
        }
    }
}
