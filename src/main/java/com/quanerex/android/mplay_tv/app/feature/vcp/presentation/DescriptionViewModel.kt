/*
 * Turns a stream of detail intents into UI states for a description screen. Each SeeDescription
 * intent becomes a flow that first emits Empty, then emits one Content state per repository result
 * after the mapper converts it, or emits Error if anything throws. processUserIntents merges these
 * flows and passes them to processEvent. processEvent collects them in a single job, writes the
 * DetailUiState events into uiState and forwards every event to the navigation handler. Callers
 * observe the result through uiStates.
 */
package com.quanerex.android.mplay_tv.app.feature.vcp.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.detail.DetailIntent
import app.detail.DetailUiState
import app.vcp.navigation.VcpNavigationHandler
import com.quanerex.android.mplay_tv.app.feature.vcp.data.VCPDataRepository
import com.quanerex.android.mplay_tv.app.feature.vcp.domain.tracks.contentdetail.model.VCPTrackParent
import com.quanerex.android.mplay_tv.app.feature.vcp.presentation.mapper.ContentDetailMapper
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
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import app.strategy.UiEvent

class DescriptionViewModel(
    private val repository: VCPDataRepository,
    internal val mapper: ContentDetailMapper,
    internal val tracks: VcpNavigationHandler,
    internal val parentTrack: VCPTrackParent?,
    private val dispatcher: CoroutineDispatcher
) : ViewModel() {

    /**
     * Only one collection runs at a time, because calling processUserIntents again cancels the
     * previous job before launching the next.
     */
    private var job: Job? = null

    private val defaultUiState: DetailUiState = DetailUiState.Loading

    /**
     * The state stays Loading until the first event arrives. Starting a description flow then
     * replaces it with Empty.
     */
    internal val uiState = MutableStateFlow(defaultUiState)

    private fun getDescriptionProcessor(contentId: String,
                                        startTime: Long?): Flow<UiEvent> {
        return flow<UiEvent> {
            repository
                .getContentDetail(
                    contentId,
                    "CAST_DETAILS".lowercase(),
                    startTime = startTime
                ).collect {
                    emit(
                        DetailUiState.Content(
                            with(mapper) {
                                it.toPresentation(
                                    epgStartTime = startTime,
                                    origin = "VCPActivity",
                                    subOrigin = "DescriptionFragment")
                            }
                        )
                    ) }
        }.onStart {
            emit(DetailUiState.Empty)
        }.catch {
            emit(DetailUiState.Error(it))
        }.flowOn(dispatcher)
    }

    private fun handleUserIntent(intent: DetailIntent): Flow<UiEvent> = when(intent) {
        is DetailIntent.SeeDescription -> getDescriptionProcessor(intent.contentId, intent.startTime)
    }

    private fun processEvent(events: Flow<UiEvent>, scope: CoroutineScope) {
        job?.cancel()
        job = scope.launch {
            events.cancellable().collect {
                coroutineContext.ensureActive()
                // Only DetailUiState events update uiState, but every event, state or not, goes to
                // the handler together with parentTrack, which may be null.
                if (it is DetailUiState) uiState.value = it
                tracks.handleEvent(it,parentTrack)
            }
        }
    }

    fun processUserIntents(userIntents: Flow<DetailIntent>,
                           scope: CoroutineScope = viewModelScope) {
        // buffer lets intents keep arriving while earlier ones are handled. flatMapMerge runs the
        // resulting flows concurrently, so states from overlapping intents can interleave.
        return processEvent(userIntents.buffer().flatMapMerge { handleUserIntent(it) }, scope)
    }

    fun uiStates(): StateFlow<DetailUiState> = uiState.asStateFlow()
}
