/*
 * Turns a stream of UI events into screen states and one-shot effects. processUserIntents buffers
 * the incoming events and merges a processor flow for each one: Idle loads configs, Ready reads
 * cached configs, and Loading reads the refresh-token flag and the stored profile. processEvent
 * collects the merged flow in a single job. It writes UiState values to a StateFlow and emits
 * UiEffect values to a SharedFlow, which callers read through uiStates and uiEffects. Each
 * processor catches its own errors, turns them into an error state or effect, and runs its
 * upstream work on the injected dispatcher.
 */
package com.quanerex.android.mplay_tv.app.feature.home.home.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config.ui.UiEffect
import app.config.ui.UiEvent
import app.config.ui.UiState
import mvi.UiOutput as UiAction
import app.files.ValueStore
import app.localstorage.StorageProvider as LocalStorageFacade
import app.storage.UserProfileStorage
import app.storage.result.StorageResult
import auth2.TokenStorage
import com.quanerex.android.mplay_tv.app.common.config.domain.GetConfigsUseCase
import com.quanerex.android.mplay_tv.app.feature.sessions.logout.data.remote.model.UserProfileResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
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
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class HomeViewModel(
    private val configUseCase: GetConfigsUseCase,
    private val configUserProfile: TokenStorage,
    private val dispatcher: CoroutineDispatcher
) : ViewModel() {

    private var job: Job? = null

    private val defaultUiState: UiState = UiState.Loading

    private val uiState: MutableStateFlow<UiState> = MutableStateFlow(defaultUiState)

    /**
     * With no replay or buffer, emit suspends until every current subscriber takes the effect, and
     * an effect emitted while nobody collects is lost.
     */
    private val uiEffect: MutableSharedFlow<UiEffect> = MutableSharedFlow()

    /**
     * Empty is emitted before the use case runs, so the screen leaves Loading at once; an
     * exception ends the flow with ErrorUiState instead of crashing the collector.
     */
    private fun getConfigProcessor(): Flow<UiState> {
        return flow<UiState> {
            configUseCase.execute().collect {
                emit(value = UiState.ShowHomeUiState(config = it))
            }
        }
            .onStart { emit(UiState.Empty) }
            .catch { emit(value = UiState.ErrorUiState(it)) }
            .flowOn(dispatcher)
    }

    private fun getProfileProcessor(): Flow<UiEffect> {
        return flow<UiEffect> {
            val hasToken = configUserProfile.hasRefreshToken()

            // A non-Success result or a missing folder leaves profile null, and
            // ShowUserProfileUiEffect is still emitted with the token flag.
            val folder = LocalStorageFacade.getFolderAsync(
                UserProfileStorage.profileKey,
                UserProfileStorage.appGroup
            ).let { result ->
                (result as? StorageResult.Success<ValueStore?>)?.value
            }

            val profile = folder?.let { storage ->
                storage.loadAll().let { result ->
                    (result as? StorageResult.Success<UserProfileResponse>)?.value
                }
            }

            emit(value = UiEffect.ShowUserProfileUiEffect(hasToken, profile))
        }
            .catch { emit(value = UiEffect.ErrorUserProfileUiEffect(it)) }
            .flowOn(dispatcher)
    }

    private fun handleUserIntent(intent: UiEvent): Flow<UiAction> {
        return when (intent) {
            is UiEvent.Idle -> getConfigProcessor()
            is UiEvent.Ready -> validateRefreshProcessor()
            is UiEvent.Loading -> getProfileProcessor()
        }
    }

    private fun processEvent(
        flow: Flow<UiAction>,
        scope: CoroutineScope
    ) {
        // Only one collection runs at a time; a new call cancels the previous one.
        job?.cancel()
        job = scope.launch {
            flow.cancellable().collect { action ->
                coroutineContext.ensureActive()
                when (action) {
                    is UiState -> uiState.value = action
                    is UiEffect -> uiEffect.emit(action)
                }
            }
        }
    }

    /**
     * Dismiss goes out before the cached configs are read, and a failure becomes
     * ErrorConfigsUiEffect.
     */
    private fun validateRefreshProcessor(): Flow<UiEffect> {
        return flow<UiEffect> {
            configUseCase.getCacheConfigs().collect {
                emit(value = UiEffect.RefreshConfigsUiEffect(config = it))
            }
        }
            .onStart { emit(UiEffect.Dismiss) }
            .catch { emit(value = UiEffect.ErrorConfigsUiEffect(it)) }
            .flowOn(dispatcher)
    }

    fun processUserIntents(
        userIntents: Flow<UiEvent>,
        scope: CoroutineScope = viewModelScope
    ) {
        // flatMapMerge runs the processors for separate events at the same time, so their states
        // and effects may interleave in the order they arrive.
        val expectation = userIntents.buffer().flatMapMerge { handleUserIntent(intent = it) }
        processEvent(flow = expectation, scope = scope)
    }

    fun uiEffects(): SharedFlow<UiEffect> = uiEffect.asSharedFlow()

    fun uiStates(): StateFlow<UiState> = uiState.asStateFlow()
}
