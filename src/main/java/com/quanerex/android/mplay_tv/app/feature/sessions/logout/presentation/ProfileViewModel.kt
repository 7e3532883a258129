/*
 * Turns a stream of profile intents into one LogoutState StateFlow that the UI reads through
 * profileStates. Intents are buffered and their handler flows merged concurrently. A load intent
 * calls the profile use case, reads the profile back from a local store and tracks a view. A
 * logout intent tracks the selection, then runs the remote logout. Each call to processUserIntents
 * cancels the collector started by the previous call, so only the latest intent stream updates the
 * state.
 */
package com.quanerex.android.mplay_tv.app.feature.sessions.logout.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quanerex.android.mplay_tv.app.common.config.data.remote.model.ConfigResponse
import com.quanerex.android.mplay_tv.app.common.telemetry.SourceSession
import com.quanerex.android.mplay_tv.app.feature.sessions.logout.data.remote.model.UserProfileResponse
import com.quanerex.android.mplay_tv.app.feature.sessions.logout.domain.ProfileTrackUseCase
import com.quanerex.android.mplay_tv.app.feature.sessions.logout.domain.RemoteLogoutUserUseCase
import com.quanerex.android.mplay_tv.app.feature.sessions.logout.domain.UserProfileUseCase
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
import app.logout.ui.LogoutState
import app.logout.ui.LogoutState.LogoutUiState.ErrorUiState
import app.logout.ui.LogoutState.LogoutUiState.LoadingUiState
import app.logout.ui.LogoutState.LogoutUiState.SuccessUiState
import app.logout.ui.LogoutState.ProfileUiState.ProfileEmptyState
import app.logout.ui.LogoutState.ProfileUiState.ProfileSuccessState
import profile.ProfileIntent
import app.strategy.UiEvent
import app.storage.result.StorageResult as Outcome
import profilestorage.ProfileStorage
import app.localstorage.StorageProvider.getFolderAsync as openStore

class ProfileViewModel(
    private val userProfileUseCase: UserProfileUseCase,
    private val remoteLogoutUserUseCase: RemoteLogoutUserUseCase,
    private val profileTrackUseCase: ProfileTrackUseCase,
    private val dispatcher: CoroutineDispatcher
) : ViewModel() {

    /**
     * Holds ProfileLoadingState until the first state arrives from a handler flow.
     */
    private val profileState = MutableStateFlow<LogoutState>(LogoutState.ProfileUiState.ProfileLoadingState)
    /**
     * Collector from the most recent processUserIntents call, kept so that a later call can cancel
     * it.
     */
    private var job: Job? = null
    fun processUserIntents(
        userIntents: Flow<ProfileIntent>,
        scope: CoroutineScope = viewModelScope
    ) {
        // buffer queues incoming intents while handlers run, and flatMapMerge collects the handler
        // flows concurrently, so states from a logout and a profile load can interleave in
        // profileState.
        userIntents
            .buffer()
            .flatMapMerge { handleUserIntent(it) }
            .processEvent(scope)
    }

    private fun handleUserIntent(intent: ProfileIntent): Flow<LogoutState> {
        return when (intent) {
            is ProfileIntent.LoadProfile -> getProfileProcessor(intent.session)
            is ProfileIntent.LogoutSelected -> {sedLogoutSelected(intent.session)
                putLogoutProcessor()
            }
        }
    }

    fun profileStates(): StateFlow<LogoutState> {
        return profileState.asStateFlow()
    }

    /**
     * Only LogoutState values are written to the state; any other UiEvent is dropped.
     */
    private fun Flow<UiEvent>.processEvent(scope: CoroutineScope) {
        job?.cancel()
        job = scope.launch {
            cancellable()
                .collect {
                    // Stops writing state once the job has been cancelled by a newer call.
                    coroutineContext.ensureActive()
                    if (it is LogoutState) {
                        profileState.value = it
                    }
                }
        }
    }

    private fun getProfileProcessor(source: SourceSession): Flow<LogoutState> =
        flow<LogoutState> {
            // The profile shown is read back from the local store below
            userProfileUseCase()
            // If the store fails to open, store is null and the profile below becomes null.
            val store = when (val opened = openStore(ProfileStorage.storeName(), ProfileStorage.storeKey())) {
                is Outcome.Failure -> null
                is Outcome.Success -> opened.value
            }
            // A null store, a non-success result or a value of another type all give null, and
            // ProfileSuccessState(null) is still emitted.
            val response: UserProfileResponse? = when (val stored = store?.loadAll()) {
                null -> null
                is Outcome.Success<*> -> stored.value as? UserProfileResponse
                else -> null
            }
            // The view is tracked only when the use case and the store read complete without
            // throwing.
            sedLogoutTrackView(source)
            emit(ProfileSuccessState(response))
        }
            .onStart {
                // Emitted before the use case runs, so the UI clears the loading state first.
                emit(ProfileEmptyState)
            }.catch {
                // On failure, emit the stored profile without tracking the view
                val store = when (val opened = openStore(ProfileStorage.storeName(), ProfileStorage.storeKey())) {
                    is Outcome.Failure -> null
                    is Outcome.Success -> opened.value
                }
                // This repeats the store read, and an exception thrown here is not handled by this
                // catch.
                val response: UserProfileResponse? = when (val stored = store?.loadAll()) {
                    null -> null
                    is Outcome.Success<*> -> stored.value as? UserProfileResponse
                    else -> null
                }
                emit(ProfileSuccessState(response))
            }
            .flowOn(dispatcher)

    private fun putLogoutProcessor(): Flow<LogoutState> = flow<LogoutState> {
        // Each response from the remote logout becomes its own SuccessUiState.
        remoteLogoutUserUseCase().collect { response: ConfigResponse ->
            emit(SuccessUiState(response))
        }
    }.onStart {
        // LoadingUiState comes first, and any upstream exception, including one from the remote
        // use case, ends the flow as ErrorUiState.
        emit(LoadingUiState)
    }.catch { error:Throwable ->
        emit(ErrorUiState(error))
    }.flowOn(dispatcher)

    private fun sedLogoutSelected(source: SourceSession) {
        profileTrackUseCase(ProfileTrackDefinition.LOGOUT_SELECTED, source)
    }

    private fun sedLogoutTrackView(source: SourceSession) {
        profileTrackUseCase(ProfileTrackDefinition.PROFILE_VIEW, source)
    }
}
