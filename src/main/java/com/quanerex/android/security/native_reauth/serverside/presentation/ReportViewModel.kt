/*
 * Drives a server-side reauthentication screen. It keeps the incoming request in SavedStateHandle
 * and turns a no-reauth response into a result through the use case. Depending on a per-operation
 * flag, it either publishes that result at once or first routes through a screenlock step.
 * Activity results enter through onActivityResult and end up as a published result, an error, or a
 * one-off Redirect, Retry or Cancel event on the shared flow. Saved state lets the pending result
 * and the screenlock flag survive recreation, and onCleared wipes them; saveRequestData must run
 * before anything reads requestData.
 */
package com.quanerex.android.security.native_reauth.serverside.presentation

import reauth.event.ReauthEvent
import reauth.usecase.ProcessReauthTokenUseCase
import reauth.tracking.ReauthTracker
import android.app.Activity.RESULT_OK
import android.content.Intent
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.reauth.ReauthScreenlockData
import reauth.featureflag.ReauthScreenlockFeatureFlag
import com.quanerex.android.security.native_reauth.serverside.domain.model.ReauthServerSideResult
import com.quanerex.android.security.native_reauth.serverside.domain.model.Reauthenticable
import com.quanerex.android.security.native_reauth.serverside.domain.model.ResponseNoNeedReauth
import com.quanerex.android.security.native_reauth.serverside.infrastructure.domain.RequestData
import com.quanerex.android.security.native_reauth.serverside.infrastructure.domain.error.ReauthServerSideErrorInvalidRequestCode
import com.quanerex.android.security.native_reauth.serverside.infrastructure.domain.error.ReauthServerSideErrorNullReauthResult
import com.quanerex.android.security.native_reauth.serverside.infrastructure.domain.error.ReauthServerSideResultCanceledError
import com.quanerex.android.security.native_reauth.serverside.infrastructure.domain.error.ReauthServerSideScreenlockError
import com.quanerex.android.security.native_reauth.serverside.infrastructure.domain.error.ServerSideError
import com.quanerex.android.security.native_reauth.shared.error.ReauthError
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import reauth.screenlock.ScreenlockReauthenticator
import screenlock.ScreenlockError

class ReportViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val processReauthTokenUseCase: ProcessReauthTokenUseCase,
) : ViewModel() {

    /**
     * Cached result awaiting the screenlock step; it is null after process recreation, when
     * emitResult falls back to the saved copy.
     */
    private var reauthResult: ReauthServerSideResult? = null
    /**
     * Null until handleNoNeedReauth runs; trackAttempt then falls back to the saved flag and
     * finally to false.
     */
    private var screenlockRequested: Boolean? = null

    val navigationLiveData = MutableLiveData<ScreenlockReauthenticator>()
    val stateLiveData by lazy { MutableLiveData<Any>() }
    val requestLiveData by lazy { MutableLiveData<ServerSideError>() }
    /**
     * Lazy, so the saved request is read once on first access and kept; a later saveRequestData
     * does not change this value.
     */
    val requestData: RequestData by lazy { loadRequestData() }
    val resultLiveData = MutableLiveData<ReauthServerSideResult>()
    val errorLiveData = MutableLiveData<ServerSideError>()

    /**
     * Created with no replay and no buffer: emit waits for active collectors, and with none an
     * event is dropped rather than kept for a later one.
     */
    private val eventChannel: MutableSharedFlow<ReauthEvent> = MutableSharedFlow()

    val eventFlow = eventChannel.asSharedFlow()

    /**
     * Routes by the code the activity was started with: 50 goes to the screenlock handler, 70 to
     * the reauth handler, and any other code, such as 42, publishes an invalid-request-code error.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REAUTH_REQUEST_CODE -> {
                handleReauthResult(resultCode, data)
            }
            SCREENLOCK_REQUEST_CODE -> {
                handleScreenlockResult(resultCode)
            }
            else -> {
                errorLiveData.value = ReauthServerSideErrorInvalidRequestCode()
            }
        }
    }

    fun handleErrorIntent(data: Intent?) {
        // A missing intent, a missing extra or an extra of another type all give null here, which
        // falls back to the fixed message below.
        val reauthError = data?.getSerializableExtra(REAUTH_RESULT_ERROR_KEY) as? ReauthError
        errorLiveData.value = ServerSideError(10, reauthError?.message ?: "Null error", true)
    }

    fun saveRequestData(reportFromExtra: RequestData) {
        savedStateHandle[REQUEST_ARGS_KEY] = reportFromExtra
    }

    fun handleNoNeedReauth(
        response: ResponseNoNeedReauth,
        reauthScreenlockFeatureFlag: ReauthScreenlockFeatureFlag = ReauthScreenlockFeatureFlag(),
    ) {
        val operationId: String = requestData.operationId
        val result = processReauthTokenUseCase.process(
            response = response,
            operationId = operationId,
        )
        // Checked per operation id, so one operation can require the screenlock while another does
        // not.
        val shouldUseScreenlock = reauthScreenlockFeatureFlag.isEnabled(operationId)

        // With the flag disabled the result is published straight away and nothing is saved, so
        // emitResult would not find it later.
        if (!shouldUseScreenlock) {
            screenlockRequested = false
            resultLiveData.value = result
        } else {
            // Both the result and the flag are kept in memory and in saved state, so emitResult
            // and trackAttempt still find them if the process is recreated while the screenlock
            // screen is open.
            reauthResult = result
            saveReauthResult(result)
            screenlockRequested = true
            saveScreenlockRequested()
            // Observers start the screenlock screen with request code 50, whose result comes back
            // through onActivityResult to handleScreenlockResult.
            navigationLiveData.value = ScreenlockReauthenticator(
                reauthScreenlockData = ReauthScreenlockData(operationId),
                requestCode = SCREENLOCK_REQUEST_CODE,
            )
        }
    }

    /**
     * Throws NullPointerException if saveRequestData has not stored a request under this key.
     */
    fun loadRequestData(): RequestData = savedStateHandle[REQUEST_ARGS_KEY]!!

    /**
     * RESULT_OK (-1) publishes the pending result, -2 reads the error extra, 2 emits Redirect and
     * 3 emits Retry; any other code, for example RESULT_CANCELED (0), emits Cancel.
     */
    fun handleReauthResult(resultCode: Int, data: Intent?) {
        when (resultCode) {
            RESULT_OK -> emitResult()
            REAUTH_SDK_RESULT_ERROR -> handleErrorIntent(data)
            REAUTH_SDK_RESULT_APP_BLOCKED -> emitEvent(ReauthEvent.Redirect)
            REAUTH_SDK_RESULT_APP_DISMISSED -> emitEvent(ReauthEvent.Retry)
            else -> emitEvent(ReauthEvent.Cancel(ReauthServerSideResultCanceledError()))
        }
    }

    fun handleScreenlockResult(resultCode: Int) {
        when (resultCode) {
            // Only success publishes the result; every other code, cancellation included, becomes
            // a Cancel event carrying a screenlock error.
            RESULT_OK -> emitResult()
            else -> {
                val screenlockError = ReauthServerSideScreenlockError(
                    error = ScreenlockError(),
                )
                emitEvent(ReauthEvent.Cancel(screenlockError))
            }
        }
    }

    fun emitResult() {
        // Memory first, then saved state; if both are null, for instance when RESULT_OK arrives
        // before handleNoNeedReauth stored a result, an error is published instead.
        val result = reauthResult ?: loadReauthResult()
        if (result != null) {
            resultLiveData.value = result
        } else {
            errorLiveData.value = ReauthServerSideErrorNullReauthResult()
        }
    }

    fun saveReauthResult(result: ReauthServerSideResult) {
        savedStateHandle[REAUTH_RESULT_KEY] = result
    }

    fun loadReauthResult(): ReauthServerSideResult? = savedStateHandle[REAUTH_RESULT_KEY]

    fun saveScreenlockRequested() {
        // Only true is ever stored, so after recreation a missing entry means the screenlock was
        // not requested.
        savedStateHandle[SCREENLOCK_REQUESTED_KEY] = true
    }

    fun loadScreenlockRequested(): Boolean? = savedStateHandle[SCREENLOCK_REQUESTED_KEY]

    /**
     * Runs from onCleared, so the saved request, the pending result and the flag are all gone once
     * this ViewModel is cleared.
     */
    fun clearSavedState() {
        savedStateHandle.remove<RequestData>(REQUEST_ARGS_KEY)
        savedStateHandle.remove<ReauthServerSideResult>(REAUTH_RESULT_KEY)
        savedStateHandle.remove<Boolean>(SCREENLOCK_REQUESTED_KEY)
    }

    /**
     * Returns the launched Job; emission runs asynchronously in viewModelScope, so the caller does
     * not wait for collectors.
     */
    fun emitEvent(event: ReauthEvent) = viewModelScope.launch {
        eventChannel.emit(event)
    }

    fun trackRequest(tracker: ReauthTracker) {
        with(requestData) {
            tracker.trackRequest(
                operationId = operationId,
                operationIdHash = status,
                reauthId = reauthId,
                challengeToken = data,
            )
        }
    }

    fun trackAttempt(tracker: ReauthTracker, token: String?, channel: String?) {
        with(requestData) {
            val requestReauthId: String? = reauthId
            val requestOperationId: String = operationId
            val refreshToken: Reauthenticable = data
            val verificationType: String = tokenStatus(token)
            // Falls back from the in-memory flag to the saved one, then to false; after recreation
            // following a flag-disabled run neither is set, so false is reported.
            val screenlockRequested = this@ReportViewModel.screenlockRequested
                ?: loadScreenlockRequested()
                ?: false

            tracker.trackAttempt(
                operationId = requestOperationId,
                reauthId = requestReauthId,
                refreshToken = refreshToken,
                verificationType = verificationType,
                channel = channel,
                screenlockRequested = screenlockRequested,
            )
        }
    }

    fun trackError(
        tracker: ReauthTracker,
        error: ServerSideError,
    ) {
        with(requestData) {
            tracker.trackError(
                operationId = operationId,
                operationIdHash = status,
                error = error,
            )
        }
    }

    /**
     * Null and "" both give "no_token"; any non-empty string, even a blank one like " ", gives
     * "token".
     */
    fun tokenStatus(token: String?): String {
        return if (token.isNullOrEmpty()) {
            VERIFICATION_TYPE_NO_TOKEN
        } else {
            VERIFICATION_TYPE_TOKEN
        }
    }

    override fun onCleared() {
        clearSavedState()
        super.onCleared()
    }

    /**
     * A missing reauth id or token becomes an empty string, so the result never carries nulls;
     * requestData must already be saved.
     */
    fun buildResult(token: String?): ReauthServerSideResult = ReauthServerSideResult(
        reauthId = requestData.reauthId ?: "",
        reauthToken = token ?: "",
        operationId = requestData.operationId,
    )

    companion object {

        private const val REQUEST_ARGS_KEY = "request"
        private const val REAUTH_RESULT_KEY = "reauth_result"
        private const val SCREENLOCK_REQUESTED_KEY = "screenlock_requested"
        private const val REAUTH_RESULT_ERROR_KEY = "error"
        private const val VERIFICATION_TYPE_NO_TOKEN = "no_token"
        private const val VERIFICATION_TYPE_TOKEN = "token"

        private const val SCREENLOCK_REQUEST_CODE = 50
        private const val REAUTH_REQUEST_CODE = 70

        // Result codes returned by the reauth screen
        private const val REAUTH_SDK_RESULT_ERROR = -2
        private const val REAUTH_SDK_RESULT_APP_BLOCKED = 2
        private const val REAUTH_SDK_RESULT_APP_DISMISSED = 3
    }
}
