/*
 * Drives the QR login screen: each login intent starts a stream of challenges from
 * LoginIntentUseCase, getUiState turns each challenge into a LoginUiState plus telemetry calls,
 * and the latest state is published through uiState. Nothing runs until processUserIntents is
 * called. A newer intent replaces the running stream. source and loginType are mutable state
 * shared by that stream and by congrats tracking.
 */
package com.quanerex.android.mplay_tv.app.feature.sessions.login.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.login4.LoginIntent
import app.login4.LoginUiState
import com.quanerex.android.mplay_tv.app.common.telemetry.SourceModel
import com.quanerex.android.mplay_tv.app.common.telemetry.SourceSession
import com.quanerex.android.mplay_tv.app.feature.sessions.login.domain.LoginIntentUseCase
import com.quanerex.android.mplay_tv.app.feature.sessions.login.domain.LoginTrackUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import login.ChallengeEmitQrToUiDomain
import app.strategy.UiEvent

@FlowPreview
@ExperimentalCoroutinesApi
class LoginViewModel(
    private val domain: LoginIntentUseCase,
    private val loginTrackUseCase: LoginTrackUseCase,
    private val dispatcher: CoroutineDispatcher
) : ViewModel() {

    /**
     * The collection started by processEvent; it is kept so a later call can cancel it and only
     * one collector writes uiState.
     */
    private var job: Job? = null

    // Holds the currently selected login type
    private var loginType: String? = null

    // Holds the source of the current login
    private var source: SourceSession? = null

    // The default view state
    private val defaultUiState: LoginUiState = LoginUiState.Idle

    // The UI state of the whole screen
    internal val uiState = MutableStateFlow(defaultUiState)

    /**
     * Builds the stream for one login attempt: Hidden first, then one state per domain challenge.
     * An exception from the domain or from getUiState ends the stream with a single ErrorUiState
     * rather than failing the collector. flowOn runs that upstream work, tracking included, on the
     * injected dispatcher.
     */
    private fun getLoginProcessor(
        newLogin: Boolean,
        sourceModel: SourceModel?,
        needTrack: Boolean,
        contentId: String?,
        restrictedBy: ArrayList<String>?
    ): Flow<UiEvent> {
        return flow {
            // source and loginType are read when the flow is collected, after handleUserIntent has
            // set them.
            emitAll(
                domain.execute(source?.type.orEmpty(), loginType.orEmpty()).map { challenge ->
                    getUiState(challenge, newLogin, sourceModel, needTrack, contentId, restrictedBy)
                }
            )
        }
            .onStart { emit(LoginUiState.Hidden) }
            .catch { error ->
                run {
                    emit(LoginUiState.ErrorUiState(error))
                }
            }
            .flowOn(dispatcher)
    }

    /**
     * Maps a challenge status to a screen state and fires telemetry as a side effect. Example: for
     * status init with needTrack true and newLogin false, it sends LOGIN_VIEW for the stored
     * source and then shows the QR and code. With newLogin true it sends LOGIN_SHORTCUT_VIEW
     * instead, or nothing if sourceModel is null. Unknown statuses hide the screen.
     */
    internal fun getUiState(
        challenge: ChallengeEmitQrToUiDomain,
        newLogin: Boolean,
        sourceModel: SourceModel?,
        needTrack: Boolean,
        contentId: String?,
        restrictedBy: ArrayList<String>?
    ): UiEvent {
        return when (challenge.status) {
            "timeOut" -> LoginUiState.StatusUiState(null)
            "init" -> {
                if (needTrack) {
                    if (newLogin) {
                        sourceModel?.let {
                            sedLoginShortcutTrackView(
                                it,
                                contentId,
                                restrictedBy
                            )
                        }
                    } else source?.let { sedLoginTrackView(it) }
                }
                LoginUiState.ShowLoginUiState(challenge.qr, challenge.code)
            }
            "refresh" -> LoginUiState.ShowLoginUiState(
                challenge.qr,
                challenge.code
            )
            "approved" -> {
                // Congrats is sent only when an intent has stored a source; the approved
                // challenge's config is passed on to the status state.
                sendLoginTrackCongrats()
                LoginUiState.StatusUiState(challenge.config)
            }
            else -> LoginUiState.Hidden
        }
    }

    /**
     * Stores the intent's source and loginType so the new stream and later congrats tracking use
     * them, then builds that stream.
     */
    private fun handleUserIntent(
        intent: LoginIntent,
        newLogin: Boolean,
        sourceModel: SourceModel?,
        needTrack: Boolean,
        contentId: String?,
        restrictedBy: ArrayList<String>?
    ): Flow<UiEvent> {
        return when (intent) {
            is LoginIntent.SeeLoginUiIntent -> {
                source = intent.source
                loginType = intent.loginType
                getLoginProcessor(newLogin, sourceModel, needTrack, contentId, restrictedBy)
            }
        }
    }

    /**
     * Cancelling the previous job first keeps a single collector; only LoginUiState events reach
     * uiState, and any other UiEvent is dropped.
     */
    private fun processEvent(events: Flow<UiEvent>, scope: CoroutineScope) {
        job?.cancel()
        job = scope.launch {
            events.cancellable().collect { event ->
                coroutineContext.ensureActive()
                if (event is LoginUiState) {
                    uiState.value = event
                }
            }
        }
    }

    /**
     * The tracking flags and ids apply to every intent in the flow. The default scope is
     * viewModelScope, so collection stops when the ViewModel is cleared; buffer lets intents
     * queue, up to its capacity, without suspending their producer.
     */
    @FlowPreview
    fun processUserIntents(
        userIntents: Flow<LoginIntent>,
        newLogin: Boolean = false,
        sourceModel: SourceModel? = null,
        needTrack: Boolean = false,
        contentId: String? = null,
        restrictedBy: ArrayList<String>? = null,
        scope: CoroutineScope = viewModelScope
    ) {
        // flatMapLatest cancels and awaits the previous login stream before a new intent sets
        // source and loginType.
        processEvent(userIntents.buffer().flatMapLatest {
            handleUserIntent(it, newLogin, sourceModel, needTrack, contentId, restrictedBy)
        }, scope)
    }

    private fun sedLoginShortcutTrackView(
        sourceModel: SourceModel,
        contentId: String?,
        restrictedBy: ArrayList<String>?
    ) {
        loginTrackUseCase.track(
            LoginTrackDefinition.LOGIN_SHORTCUT_VIEW,
            sourceModel = sourceModel,
            contentId = contentId,
            restrictedBy = restrictedBy
        )
    }

    private fun sedLoginTrackView(session: SourceSession) {
        loginTrackUseCase.track(
            LoginTrackDefinition.LOGIN_VIEW,
            source = session
        )
    }

    private fun sendLoginTrackCongrats() {
        source?.let {
            loginTrackUseCase.track(
                LoginTrackDefinition.LOGIN_CONGRATS,
                source = it
            )
        }
    }

    /**
     * Read-only view of uiState for the screen to observe; it starts at Idle.
     */
    fun uiStates(): StateFlow<LoginUiState> = uiState.asStateFlow()
}
