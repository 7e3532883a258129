/*
 * Turns a stream of UI intents into one StateFlow of screen states for a schedule screen, and
 * reports intents and events to the track processor. processUserIntents buffers intents and maps
 * only SeeSelreTixUIntent to a getSelreTix flow. It merges those flows, and processEvent collects
 * them in a single job that writes each UiState into uiState. recoverContent later reads the live
 * EPG entry remembered by getSelreTix to decide whether to relaunch the use case routines.
 */
package com.quanerex.android.mplay_tv.app.feature.vcp.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import carousel.CarouselListData
import carousel.Carousel
import com.quanerex.android.mplay_tv.app.common.live.data.model.EpgDTO
import com.quanerex.android.mplay_tv.app.feature.vcp.domain.SelreTixUseCase
import com.quanerex.android.mplay_tv.app.feature.vcp.domain.tracks.contentdetail.model.VCPTrackParent
import com.quanerex.android.mplay_tv.app.feature.vcp.presentation.selretix.mapper.SelreTixMapper
import vcp.state.ScreenDomainState
import epg.EpgHandler
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flattenMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onStart
import schedule.SelreTixParams
import galteren.Clock
import tracks.TrackProcessor
import app.strategy.UiEvent
import app.ui.state.UiIntent
import app.ui.state.UiState

class SelreTixViewModel(
    private val useCase: SelreTixUseCase,
    private val mapper: SelreTixMapper,
    private val epgHandler: EpgHandler,
    private val tracks: TrackProcessor,
    private val parentTrack: VCPTrackParent?,
    private val dispatcher: CoroutineDispatcher
) : ViewModel() {

    private val defaultUiState: UiState = UiState.DefaultUiState
    private val uiState = MutableStateFlow<UiState>(defaultUiState)
    /**
     * processEvent cancels this job before launching a new one, so only the latest intent stream
     * writes uiState.
     */
    private var job : Job? = null
    /**
     * Set only when a ScreenDataDomainState arrives. While it is null, recoverContent takes its
     * else branch.
     */
    private var lastEpgLive : EpgDTO? = null
    var carouselData: CarouselListData? = null

    fun cancelRoutines() {
        useCase.cancelTasks()
    }

    private fun getSelreTix(params: SelreTixParams) =
        flow<UiEvent> {
            useCase.execute(
                channelId = params.channelId,
                startTime = params.startTime
            ).collect { output ->
                val state = when (output) {
                    is ScreenDomainState.ScreenDataDomainState -> {
                        // Written inside the flow running on dispatcher and read by recoverContent
                        // on its caller's thread.
                        lastEpgLive = output.currentEpg
                        UiState.ShowSelreTixUiState(
                            mapper.toPresentation(
                                output.epgList,
                                params,
                                "VCPActivity",
                                "SelreTixFragment"
                            )
                        )
                    }
                    is ScreenDomainState.ReloadScreenDomainState -> UiState.ReloadUiState(output.newStartTime)
                }
                emit(state)
            }}.onStart {
            // Loading is emitted before the use case produces anything, so the screen leaves the
            // default state at once.
            emit(UiState.LoadingUiState)
        }.catch {
            // Any upstream failure becomes a single Error state, and the flow then completes
            // without further output.
            emit(UiState.ErrorUiState)
        }.flowOn(dispatcher)

    private fun handleUserIntents(uiIntents: UiIntent) =
        when(uiIntents) {
            is UiIntent.SeeSelreTixUIntent -> {
                getSelreTix(uiIntents.params)
            }
            else -> null
        }.also {
            // Runs for every intent, including ones mapped to null. It receives the state that was
            // current when the intent was handled.
            tracks.processIntent(uiIntents,parentTrack,uiState.value)
        }

    private fun processEvent(intents: Flow<UiEvent>, scope: CoroutineScope) {
        job?.cancel()
        job = scope.launch {
            intents.cancellable().collect { events ->
                ensureActive()
                // Only UiState events change the exposed state. Other UiEvent values go to the
                // track processor alone.
                if (events is UiState) {
                    uiState.value = events
                }
                tracks.processEvent(events,parentTrack)
            }}
    }

    fun uiStates(): StateFlow<UiState> = uiState.asStateFlow()

    fun processUserIntents(userIntents: Flow<UiIntent>, scope: CoroutineScope = viewModelScope) {
        processEvent(
            userIntents.buffer().mapNotNull(::handleUserIntents).flattenMerge(),
            scope
        )
    }

    fun isOnShowState() : Boolean{
        return (uiStates().value is UiState.ShowSelreTixUiState)
    }

    // Relaunches the schedule routines only while the last live EPG entry is still on air.
    fun recoverContent(scope: CoroutineScope = viewModelScope, event : (Carousel?,Int?) -> Unit){
        // Outside the show state, recoverContent does nothing and never calls event.
        val showState = uiState.value as? UiState.ShowSelreTixUiState
        if(showState != null){
            val lastEpg = lastEpgLive
            if (lastEpg != null && epgHandler.isLive(lastEpg)){
                // Each relaunch reports a new start time as a Reload state, and the callback
                // writes it straight into uiState.
                useCase.relaunchRoutines(scope){ newStartTime->
                    uiState.value = UiState.ReloadUiState(newStartTime)
                }
                event(
                    showState.selreTix,
                    null
                )
            }else{
                // Reached when no live entry was recorded or it has ended. The callback gets no
                // carousel, only the current hour.
                event(null, Clock.getHour())
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Stops the use case tasks when the ViewModel is destroyed. The collection job ends with
        // viewModelScope unless a custom scope was passed.
        useCase.cancelTasks()
    }
}
