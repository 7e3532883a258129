/*
 * Turns season intents into UI output. Each SeeAnotherSeasonIntent becomes a flow that first emits
 * a loading effect, then one episode-list effect for each content detail the repository emits, or
 * an error effect if anything upstream throws. processUserIntents merges these flows, and
 * processEvent collects them in one job. That job writes SeasonEffectBase values into the state
 * flow, sends SeasonUiEffect values to the effect flow, and passes every event to the tracker.
 * Calling processUserIntents again cancels the previous collection.
 */
package com.quanerex.android.mplay_tv.app.feature.vcp.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.season.state.SeasonEffectBase
import app.season.state.SeasonIntent
import app.season.state.SeasonUiEffect
import app.vcp.episodes.EpisodesTracker
import com.quanerex.android.mplay_tv.app.feature.vcp.data.VCPDataRepository
import com.quanerex.android.mplay_tv.app.feature.vcp.domain.tracks.contentdetail.model.VCPTrackParent
import com.quanerex.android.mplay_tv.app.feature.vcp.presentation.episodes.mapper.EpisodesMapper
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
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import app.strategy.UiEvent

class EpisodesViewModel(
    private val repository: VCPDataRepository,
    private val mapper: EpisodesMapper,
    private val tracks: EpisodesTracker,
    private val parentTrack: VCPTrackParent,
    private val dispatcher: CoroutineDispatcher
) : ViewModel() {

    /**
     * Holds the single active collection job, which is replaced on each processUserIntents call.
     */
    private var job: Job? = null
    private val defaultUiState: SeasonEffectBase = SeasonEffectBase.NoSeasonEffect
    private val uiState = MutableStateFlow(defaultUiState)
    /**
     * Has no replay and no buffer, so effects emitted while nobody collects are lost.
     */
    private val uiEffect = MutableSharedFlow<UiEvent>()

    private fun getSeasonEpisodesProcessor(
        contentId: String,
        seasonIndex: Int,
        forceFocus: Boolean
    ) = flow<UiEvent> {

        // collect returns Unit, so response carries no data and the return below only ends the
        // flow.
        val response = repository.getContentDetail(contentId, PROGRESS_ATTRIBUTE)
            .collect {
                val paginatorList = mapper.toPresentation(it, "VCPActivity", "EpisodesFragment")
                val data = SeasonUiEffect.ShowSeasonEpisodesUiEffect(
                    paginatorList,
                    seasonIndex,
                    forceFocus
                )

                emit(data)
            }

        return@flow response
    }.onStart {
        emit(SeasonUiEffect.LoadingSeasonUiEffect(forceFocus))
    }.catch {
        emit(SeasonUiEffect.ErrorSeasonUiEffect(it))
    }.flowOn(dispatcher)

    private fun handleUserIntent(intent: SeasonIntent) =
        when (intent) {
            is SeasonIntent.SeeAnotherSeasonIntent -> {
                getSeasonEpisodesProcessor(
                    intent.contentId,
                    intent.seasonIndex,
                    intent.forceFocus
                )
            }
        }


    private fun processEvent(
        userEvents: Flow<UiEvent>,
        scope: CoroutineScope
    ) {
        // Cancelling first keeps two jobs from writing the same state and effect flows at once.
        job?.cancel()
        job = scope.launch {
            userEvents.collect { response ->
                coroutineContext.ensureActive()
                when (response) {
                    is SeasonEffectBase -> uiState.value = response
                    is SeasonUiEffect -> uiEffect.emit(response)
                }
                // Runs after routing, for loading, list and error events alike.
                tracks.trackEvent(response, parentTrack)
            }
        }
    }

    fun processUserIntents(
        userIntents: Flow<SeasonIntent>,
        scope: CoroutineScope = viewModelScope
    ) {
        // flatMapMerge runs the season flows concurrently, so an older request's result can arrive
        // after a newer one.
        val userEvents = userIntents.buffer().flatMapMerge { handleUserIntent(it) }
        processEvent(userEvents, scope)
    }

    fun uiEffects(): SharedFlow<UiEvent> = uiEffect.asSharedFlow()

    fun uiStates(): StateFlow<SeasonEffectBase> = uiState.asStateFlow()

    companion object {
        // Passed to getContentDetail with every season request.
        const val PROGRESS_ATTRIBUTE = "progress"
    }
}
