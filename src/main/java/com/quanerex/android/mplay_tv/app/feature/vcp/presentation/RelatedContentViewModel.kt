/*
 * Turns a flow of user intents into UI states for related content. Each intent is mapped to its
 * own flow: a content request loads from the repository and emits Loading, then Loaded or Error,
 * while a Shown intent re-emits content already on screen. These flows are merged and collected in
 * one job, which stores each state in uiState. Each intent and each emitted event is also passed
 * to the track handler.
 */
package com.quanerex.android.mplay_tv.app.feature.vcp.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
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
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import app.vcp.state.VcpEvent
import app.vcp.state.VcpState
import app.vcp.related2.RelatedContentHandler
import app.strategy.UiEvent

class RelatedContentViewModel(
  private val repository: VCPDataRepository,
  val mapper: ContentDetailMapper,
  val tracks: RelatedContentHandler,
  val parentTrack: VCPTrackParent?,
  private val dispatcher: CoroutineDispatcher,
) : ViewModel() {

  /**
   * Holds the single active collection; each processEvent call cancels the previous one before
   * starting another.
   */
  private var job: Job? = null
  /**
   * Nothing in this class writes this value; it is read when a Shown intent restores content and
   * whenever events go to the track handler.
   */
  var lastSelectedPosition: Int = 0
  private val defaultUiState: VcpState = VcpState.Initial
  private val uiState = MutableStateFlow<VcpState>(defaultUiState)

  private fun getRelatedContentProcessor(contentId: String, startTime: Long?): Flow<UiEvent> =
    flow<UiEvent> {
      // Each list the repository emits becomes a new Loaded state, so one request can update the
      // screen more than once.
      repository.getRelatedContent(contentId, startTime)
        .collect { list ->
          mapper.toPresentationDetailList(list, "VCPActivity", "RelatedContentFragment")
            .run { emit(VcpState.VcpStateLoaded(this)) }
        }
    }.onStart {
      // Loading comes before any repository result, and the catch below it turns a failure,
      // including one during mapping, into an Error state rather than ending the merged stream.
      emit(VcpState.Loading)
    }.catch { exception ->
      emit(VcpState.Error(exception))
    }.flowOn(dispatcher)

  // Re-emits the currently shown content with the last selected position, if any is shown.
  private fun recoverContent(): Flow<UiEvent> = flow<UiEvent> {
    (uiState.value as? VcpState.VcpStateLoaded)?.also {
      // If the current state is not Loaded, this flow emits nothing, so a Shown intent during
      // loading or after an error leaves the state unchanged.
      emit(VcpState.Loading)
      emit(VcpState.VcpStateLoaded(it.contents, lastSelectedPosition))
    }
  }.flowOn(dispatcher)

  /**
   * The intent reaches the track handler when it is mapped, with the state as it was then, before
   * its flow emits anything.
   */
  private fun handleUserIntent(event: VcpEvent): Flow<UiEvent> {
    return when (event) {
      is VcpEvent.ContentRequested -> getRelatedContentProcessor(event.contentId, event.startTime)
      VcpEvent.Shown -> recoverContent()
    }.also { tracks.handleEvent(event, parentTrack, uiState.value, lastSelectedPosition) }
  }

  private fun processEvent(
    events: Flow<UiEvent>,
    scope: CoroutineScope,
  ) {
    job?.cancel()
    job = scope.launch {
      events
        .buffer()
        .collect {
          // Events already buffered are not applied once this job has been cancelled.
          coroutineContext.ensureActive()
          // Events that are not states skip uiState but still reach the track handler.
          if (it is VcpState) {
            uiState.value = it
          }
          tracks.handleEvent(it, parentTrack, index = lastSelectedPosition)
        }
    }
  }

  fun isOnShowState(): Boolean = uiStates().value is VcpState.VcpStateLoaded

  fun uiStates(): StateFlow<VcpState> {
    return uiState.asStateFlow()
  }

  fun processUserIntents(
    userIntents: Flow<VcpEvent>,
    scope: CoroutineScope = viewModelScope,
  ) {
    // buffer lets intents queue while earlier ones are being mapped; flatMapMerge runs the
    // resulting flows concurrently, so a ContentRequested can interleave with a Shown
    // recovery.
    processEvent(userIntents.buffer().flatMapMerge { handleUserIntent(it) }, scope)
  }
}
