/*
 * Turns a stream of user intents into UI states. Each intent is mapped to a flow that emits Empty,
 * then a Content state built by the mapper from each preferences value, or Error if anything
 * upstream throws, all running on the injected dispatcher. processEvent collects the merged stream
 * in a single job and writes only UiState values into the MutableStateFlow exposed by uiStates.
 * Calling processUserIntents again cancels the previous collection before starting the new one.
 */
package com.quanerex.android.mplay_tv.app.feature.home.settings.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quanerex.android.mplay_tv.app.feature.home.settings.domain.GetUserAgeRatingUseCase
import com.quanerex.android.mplay_tv.app.feature.home.settings.presentation.restrictions.mapper.RestrictionClassificationMapper
import app.strategy.UiEvent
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
import app.state5.ActionState
import app.state5.UiState

internal class RestrictionsViewModel(
        private val useCase: GetUserAgeRatingUseCase,
        private val mapper: RestrictionClassificationMapper,
        private val dispatcher: CoroutineDispatcher
) : ViewModel() {

    fun uiStates(): StateFlow<UiState> = uiState.asStateFlow()

    private val defaultUiState = UiState.Loading
    private val uiState: MutableStateFlow<UiState> = MutableStateFlow(defaultUiState)

    /**
     * Holds the collection started by the most recent processEvent call, so it can be cancelled
     * when the next stream arrives.
     */
    private var job: Job? = null

    fun processUserIntents(
            userIntents: Flow<ActionState>,
            scope: CoroutineScope = viewModelScope
    ) {
        // buffer lets intents keep arriving while earlier ones are still processed, and
        // flatMapMerge runs each intent's flow concurrently, so two Dismissed intents can
        // interleave their Empty and Content emissions.
        processEvent(
                event =
                        userIntents
                                .buffer()
                                .flatMapMerge { intent -> handleUserIntent(intent) },
                scope = scope
        )
    }

    /**
     * onStart emits Empty before the use case is collected. catch only sees exceptions from
     * upstream, including mapping failures, and turns them into a final Error state.
     */
    private fun getContentRestrictionsProcessor() = flow<UiEvent> {
        useCase.execute().collect {
            val response = with(mapper) { it.data.toPresentation(it.isLogged) }
            response.let { restrictionClassification ->
                emit(UiState.Content(it.isLogged, restrictionClassification))
            }
        }
    }
            .onStart { emit(UiState.Empty) }
            .catch { exception -> emit(UiState.Error(exception)) }
            .flowOn(dispatcher)

    private fun handleUserIntent(intent: ActionState): Flow<UiEvent> =
            when (intent) {
                is ActionState.Dismissed -> getContentRestrictionsProcessor()
            }

    private fun processEvent(
            event: Flow<UiEvent>,
            scope: CoroutineScope
    ) {
        // Only the latest event stream is collected
        job?.cancel()
        job =
                scope.launch {
                    event.cancellable().collect {
                        coroutineContext.ensureActive()
                        // Events that are not UiState are dropped, so only states reach the
                        // StateFlow.
                        when (it) {
                            is UiState -> uiState.value = it
                            else -> {}
                        }
                    }
                }
    }
}
