package com.quanerex.android.mplay_tv.app.feature.splash.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsProvider
import app.strategy.UiEvent
import app.state.UiState
import app.state.ViewEvent2
import com.quanerex.android.mplay_tv.app.common.config.domain.GetConfigsUseCase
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
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart

/**
 * This is the Splash View Model Class
 */
class SplashViewModel(
    private val configUseCase: GetConfigsUseCase,
    private val dispatcher: CoroutineDispatcher
) : ViewModel() {

    private var job: Job? = null

    /**
     * The default UI State is Loading
     */
    private val defaultUiState = UiState.Loading

    /**
     * StateFlow keeps only the latest value and skips equal consecutive values, so repeated
     * identical states are not re-delivered.
     */
    internal val uiState: MutableStateFlow<UiState> = MutableStateFlow(defaultUiState)

    /**
     * This is the method that starts the Splash View: it emits the cached
     * configuration, if any, and then retrieves the Remote Configuration data
     */
    private fun getConfigProcessor(): Flow<UiEvent> = flow {
        // Only the first cached value is read; an empty cache flow yields null and the remote
        // result then starts the splash.
        val cache = configUseCase.getCacheConfigs().firstOrNull()
        if (cache != null) {
            emit(UiState.StartSplash(cache))
        }
        configUseCase.execute()
            .catch { error ->
                AnalyticsProvider.logger().error("error getting settings from midgard", error)
                // Without a cached configuration the splash still has to start
                if (cache == null) {
                    emit(UiState.StartSplash(null))
                }
                emit(UiState.NavigateHome(null))
            }
            .collect { response ->
                if (cache == null) {
                    // StartSplash is emitted at most once per run: from the cache if present,
                    // otherwise from the first remote response.
                    emit(UiState.StartSplash(response))
                }
                emit(UiState.NavigateHome(response))
            }
    }
        .onStart { emit(UiState.Loading) }
        .catch { error ->
            AnalyticsProvider.logger().error("error getting settings from midgard", error)
            // Errors outside the remote fetch, such as a failing cache read, still start the
            // splash with no configuration, report Error and then navigate home.
            emit(UiState.StartSplash(null))
            emit(UiState.Error(error))
            emit(UiState.NavigateHome(null))
        }
        .flowOn(context = dispatcher)

    private fun handleUserIntent(event: ViewEvent2): Flow<UiEvent> =
        when (event) {
            ViewEvent2.Idle -> getConfigProcessor()
        }

    private fun processEvent(userIntents: Flow<UiEvent>, scope: CoroutineScope) {
        // Only one collection runs at a time; a new call cancels the previous one so two sources
        // never race to write uiState.
        job?.cancel()
        job = scope.launch {
            // Events that are not UiState are dropped; only UiState values reach the state flow.
            userIntents.cancellable().collect { event ->
                ensureActive()
                (event as? UiState)?.let { uiState.value = it }
            }
        }
    }

    /**
     * This is the method that handles the User Intent and
     * it Starts the processing, and Cancels the Job.
     */
    fun processUserIntents(
        userIntents: Flow<ViewEvent2>,
        scope: CoroutineScope = viewModelScope
    ) {
        processEvent(
            userIntents = userIntents.buffer().flatMapMerge {
                handleUserIntent(it)
            },
            scope = scope
        )
    }

    /**
     * This is the method that gets the flow representation of UiStates
     */
    fun uiStates(): StateFlow<UiState> = uiState.asStateFlow()
}
