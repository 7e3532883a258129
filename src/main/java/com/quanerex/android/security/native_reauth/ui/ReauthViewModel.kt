/*
 * Runs a native reauthentication flow: callToReauth gets an attestation token, builds a request
 * context and asks ReauthRepository whether the operation needs reauthentication. It then turns
 * each ReauthResult2 case into a tracked status and a UI signal. Lasting state goes out through
 * LiveData fields, which keep their last value for new observers, while one-shot actions go out
 * through the events SharedFlow. Activity results come back through onActivityResult, which
 * dispatches on two request codes to the screen-lock and redirect handlers. Thrown exceptions and
 * non-success repository codes both end in handleError.
 */
package com.quanerex.android.security.native_reauth.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.attestation.AttestationVerifier
import app.block.BlockUrlParser
import app.errors2.ConnectionErrorMapper
import app.errors2.ErrorResult
import app.errors2.ErrorScreenHelper
import app.reauth.domain.ReauthResult2
import app.reauth.tracking.ReauthTracker
import app.reauth2.ReauthContextFactory
import app.reauth2.ReauthNotifier
import app.security.ScreenLockGranularityManager
import app.screenlock.ScreenLockResult
import app.session.SessionCheck
import com.quanerex.android.security.native_reauth.remotetraces.presentation.RemoteTracesFragment as WebkitPage
import cards.action.Action2 as Action
import com.quanerex.android.authentication.Authentication
import com.quanerex.android.mivitra.page.ui.WebkitPageFragment
import com.quanerex.android.security.native_reauth.data.repository.ReauthRepository
import com.quanerex.android.security.native_reauth.domain.BlockResponse
import com.quanerex.android.security.native_reauth.domain.Metadata
import com.quanerex.android.security.native_reauth.domain.OperationInformation
import com.quanerex.android.security.native_reauth.domain.ReauthResult
import com.quanerex.android.security.native_reauth.domain.TransactionResponse
import com.quanerex.android.security.native_reauth.shared.error.ReauthError
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import reauth.tracking2.ReauthBlockerTracker
import result.Result2

/**
 * Parameters without val or var go only to BaseReauthViewModel; operationInformation, reauthTrack,
 * reauthResult, transactionResponse and reauthInProgress are not declared here and are read from
 * the base class.
 */
internal class ReauthViewModel(
    operationInformation: OperationInformation,
    reauthTrack: ReauthTracker = ReauthTracker(),
    screenLockGranularityManager: ScreenLockGranularityManager = ScreenLockGranularityManager.getInstance(),
    reauthMethod: String,
    private var reauthRepository: ReauthRepository,
    private val reauthAdapterUtil: ReauthNotifier,
    private val attestationProvider: AttestationVerifier = AttestationVerifier(),
    private val reauthenticationContextFactory: ReauthContextFactory
) : BaseReauthViewModel(operationInformation, reauthTrack, screenLockGranularityManager, reauthMethod) {

    /**
     * Each MutableLiveData below is private and exposed through a getter further down. LiveData
     * keeps its last value, so an observer attached after a configuration change sees the latest
     * state again.
     */
    private var transactionResponseLiveData = MutableLiveData<String>()
    private var screLockResultLiveData = MutableLiveData<ScreenLockResult?>()
    private var errorStateLiveData = MutableLiveData<ErrorResult?>()
    private var fallbackStateLiveData = MutableLiveData<Unit?>()
    private var webkitPageLiveData = MutableLiveData<WebkitPage?>()
    private var cancelReasonLiveData = MutableLiveData<String>()
    private val resultCodeLiveData = MutableLiveData<Int>()
    /**
     * MutableSharedFlow() has no replay and no extra buffer, so an Action reaches only collectors
     * active when it is emitted and is never redelivered later.
     */
    private val _events = MutableSharedFlow<Action>()
    val events: SharedFlow<Action> = _events.asSharedFlow()
    private val exceptionMapper: ConnectionErrorMapper = ConnectionErrorMapper()

    private inner class ReauthExceptionHandler :
        AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

        // Any exception from attestation, context building or the repository call in callToReauth
        // lands here and is mapped by ConnectionErrorMapper into the same handleError path as an
        // error response.
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            val errorData = exceptionMapper.toErrorResult(exception)
            handleError(errorData)
        }
    }

    /**
     * Returns a new handler instance on each call; callToReauth adds it to its coroutine context.
     */
    fun createExceptionHandler(): CoroutineExceptionHandler =
        ReauthExceptionHandler()

    /**
     * Handles REDIRECT_EXPERIENCE_ACTIVITY_REQUEST_CODE results.
     */
    private fun handleRedirectResult(resultCode: Int, data: Intent?) {
        // Every branch ends in one Action, sent directly or, for REDIRECT_ERROR, as ShowError.
        // Activity.RESULT_CANCELED (0) and any other unlisted code fall through to
        // FinishWithCancel("cancel").
        viewModelScope.launch {
            when (resultCode) {
                REDIRECT_ERROR -> {
                    handleErrorIntent(data)
                }

                Activity.RESULT_OK -> {
                    emitEvent(Action.Dismiss)
                }

                REDIRECT_REFRESH -> {
                    emitEvent(Action.Refresh)
                }

                RETRY_REDIRECT -> {
                    emitEvent(Action.Retry2)
                }

                else -> {
                    emitEvent(Action.FinishWithCancel("cancel"))
                }
            }
        }
    }

    /**
     * Handles SCREENLOCK_ACTIVITY_REQUEST_CODE results.
     */
    private fun handleScreenlockResult(resultCode: Int) {
        // On RESULT_OK the in-progress flag is set before resultCode is published, so observers
        // reacting to the new code see the flag already set. Any other code, including
        // RESULT_CANCELED, finishes with a cancel reason.
        when (resultCode) {
            Activity.RESULT_OK -> {
                reauthInProgress = true
                resultCodeLiveData.value = Activity.RESULT_OK
            }
            else -> emitEvent(Action.FinishWithCancel("Screenlock canceled"))
        }
    }

    /**
     * Handles retry/error cases from REDIRECT_EXPERIENCE_ACTIVITY_REQUEST_CODE.
     */
    private fun handleErrorIntent(intent: Intent?) {
        // A null intent or a missing or non-ReauthError extra gives a null status, which is
        // reported with the "Null error" message.
        val status = intent?.getSerializableExtra(EXTRA_ERROR) as? ReauthError
        // The code is always UNEXPECTED_ERROR (10), and an empty message is treated like a missing
        // one. Unlike handleError, the result goes out as a one-shot ShowError event rather than
        // through errorState, and no reauth status is tracked.
        val errorData = ErrorResult.ErrorData(
            errorCode = UNEXPECTED_ERROR,
            errorMessage = status?.message?.takeIf { it.isNotEmpty() } ?: "Null error"
        )
        trackResult(ERROR, errorData.errorMessage, ERROR, NO_ID_TOKEN)
        emitEvent(Action.ShowError(errorData))
    }

    fun callToReauth(context: Context, coroutineContext: CoroutineContext) {
        // Reset first so that an id or token from an earlier attempt cannot leak into this one.
        initReauthResult()

        // The handler is on the right of +, so it replaces any CoroutineExceptionHandler already
        // in coroutineContext. The three calls below run in order, and each needs the result of
        // the one before it.
        viewModelScope.launch(coroutineContext + createExceptionHandler()) {
            val attestationToken = attestationProvider.requestAttestation(context, operationInformation.operationId)
            val reauthenticationInputContext = reauthenticationContextFactory.buildContext(operationInformation, Authentication.getSiteId())
            val reauthResult: ReauthResult2 = reauthRepository.verifyReauth(operationInformation.operationId, attestationToken, reauthenticationInputContext)

            when (reauthResult) {
                is ReauthResult2.NeedReauth -> {
                    // Qualified with this@ReauthViewModel because the local val reauthResult
                    // shadows the inherited property.
                    this@ReauthViewModel.reauthResult.reauthId = reauthResult.reauthId.toString()
                    handleTransactionResponse(reauthResult.transactionResponse)
                }
                is ReauthResult2.NoNeedReauth -> {
                    this@ReauthViewModel.reauthResult.reauthId = reauthResult.reauthId.toString()
                    this@ReauthViewModel.reauthResult.reauthToken = reauthResult.reauthToken
                    handleNotNeeded()
                }
                // Cancelled is an object, so it is matched by equality. An OtherCode of, say, 503
                // becomes ErrorData(503, "ErrorCode response: 503"), and its tracked status comes
                // from mapErrorCode.
                ReauthResult2.Cancelled -> handleCanceledOperation()
                is ReauthResult2.OtherCode ->
                    handleError(ErrorResult.ErrorData(errorCode = reauthResult.code, errorMessage = "ErrorCode response: ${reauthResult.code}"))
                is ReauthResult2.Verification -> resolveVerification(reauthResult)
                is ReauthResult2.RemoteTracesBlock -> {
                    // Only reauthId is set here; reauthToken keeps the value initReauthResult gave
                    // it.
                    this@ReauthViewModel.reauthResult.reauthId = reauthResult.reauthId
                    handleBlockResponse(reauthResult.blockResponse)
                }
            }
        }
    }

    /**
     * Clears the reauth adapter.
     */
    fun clearReauthAdapter() {
        reauthAdapterUtil.dismiss()
    }

    /**
     * Emits an event/action to be observed by the UI.
     */
    fun emitEvent(action: Action): Job = viewModelScope.launch {
        // Each call launches its own coroutine, so the caller does not wait for delivery; the
        // returned Job can be joined when it must. With no collector, emit returns at once and the
        // action is dropped.
        _events.emit(action)
    }

    /**
     * Handles error results by notifying the UI.
     */
    private fun handleError(error: ErrorResult) {
        // The status is derived from the code before tracking; for example, the null code sent by
        // resolveVerification maps to "internal_error". errorState is written with value, so this
        // runs only on the main thread.
        trackReauthStatus(error.errorCode.mapErrorCode())
        trackResult(ERROR, error.errorMessage, ERROR, NO_ID_TOKEN)
        errorStateLiveData.value = error
    }

    /**
     * Returns the transaction id as LiveData for observation by the UI.
     */
    val transactionId: LiveData<String> get() = transactionResponseLiveData

    /**
     * Returns the result code as LiveData for observation by the UI.
     */
    val resultCode: MutableLiveData<Int> get() = resultCodeLiveData

    /**
     * Returns the cancel reason as LiveData for observation by the UI.
     */
    val cancelReason: LiveData<String> get() = cancelReasonLiveData

    /**
     * Returns the fallback state as LiveData for observation by the UI.
     */
    val fallbackState: LiveData<Unit?> get() = fallbackStateLiveData

    /**
     * Returns the webkit page as LiveData for observation by the UI.
     */
    val webkitPage: LiveData<WebkitPage?> get() = webkitPageLiveData

    /**
     * Returns the error state as LiveData for observation by the UI.
     */
    val errorState: LiveData<ErrorResult?> get() = errorStateLiveData

    /**
     * Returns the screen lock result as LiveData for observation by the UI.
     */
    val screenLockResult: LiveData<ScreenLockResult?> get() = screLockResultLiveData

    /**
     * Handles the verification case when reauthentication requires custom verification.
     */
    private suspend fun resolveVerification(response: ReauthResult2.Verification) {
        // Id and token are stored before the error is reported, so reauthResult still holds them
        // although the flow ends in an error with a null code.
        reauthResult.reauthId = response.reauthId
        reauthResult.reauthToken = response.reauthToken
        trackReauthStatus(VERIFICATION)
        // The redirect is read but not followed
        response.verification?.getRedirect()
        handleError(ErrorResult.ErrorData(errorCode = null, errorMessage = "Bad verification response"))
    }

    fun initReauthResult() {
        // Builds a fresh ReauthResult with empty Metadata and the current operation id.
        reauthResult = ReauthResult(metadata = Metadata(), operationId = operationInformation.operationId)
    }

    /**
     * Handles the transaction response for further navigation.
     */
    private fun handleTransactionResponse(transactionResponse: TransactionResponse?) {
        // A null response is ignored: nothing is stored and transactionId does not change, so
        // observers get no signal for that NeedReauth result.
        transactionResponse?.let {
            // Stored on the base field before the LiveData is set, so an observer reacting to
            // transactionId can already read the full response.
            this@ReauthViewModel.transactionResponse = it
            transactionResponseLiveData.value = it.transactionId
        }
    }


    /**
     * Handles the cancellation of the operation by notifying the UI.
     */
    private fun handleCanceledOperation() {
        trackReauthStatus(CANCELED_OPERATION_ID_NOT_CONFIGURED)
        emitEvent(Action.FinishWithCancel("canceled_operation_id_not_configured"))
    }

    /**
     * Handles the not needed case by posting the screen lock result.
     */
    private fun handleNotNeeded() {
        trackReauthStatus(REAUTH_NOT_NEEDED)
        // The builder takes the operation id, then ignoreWindowTime if the operation asks for it,
        // then the whole operationInformation. Publishing the built result on screenLockResult is
        // how the UI learns that no reauth challenge is needed.
        val screenLockResultBuilder =
            ScreenLockResult.Builder(operationInformation.operationId)

        if (operationInformation.isIgnoreWindowTime) {
            screenLockResultBuilder.ignoreWindowTime()
        }

        screenLockResultBuilder.operationInformation = operationInformation

        val screenLockResult = screenLockResultBuilder.build()
        screLockResultLiveData.value = screenLockResult
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any request code other than the two from the companion sets errorState directly and
        // skips the status and result tracking that handleError does.
        when (requestCode) {
            SCREENLOCK_ACTIVITY_REQUEST_CODE -> handleScreenlockResult(resultCode)
            REDIRECT_EXPERIENCE_ACTIVITY_REQUEST_CODE -> handleRedirectResult(resultCode, data)
            else -> errorStateLiveData.value =
                ErrorResult.ErrorData(
                    UNEXPECTED_ERROR,
                    INVALID_REQUEST_CODE
                )
        }
    }

    /**
     * Maps error codes to standardized reauthentication result strings.
     */
    private fun Int?.mapErrorCode(): String {
        val badRequestRange = ErrorScreenHelper.badRequestRange
        // badRequestRange is checked first, so a code in both ranges counts as a client error. If
        // 404 lies in badRequestRange, %s gives "client_error 404"; null, or a code in neither
        // range, gives "internal_error".
        return when {
            this != null && badRequestRange.contains(this) -> String.format(CLIENT_ERROR, this)
            this != null && ErrorScreenHelper.serverErrorRange.contains(this) -> String.format(SERVER_ERROR, this)
            else -> INTERNAL_ERROR
        }
    }

    /**
     * Stores the result of reauthentication in the adapter utility.
     */
    fun storeReauthResult(reauthResult: ReauthResult) {
        // Hands the result to ReauthNotifier. Nothing in this class calls it, so the caller
        // decides when a result is final.
        reauthAdapterUtil.onReauthResult(reauthResult)
    }

    //Webkit
    fun handleBlockResponse(blockResponse: BlockResponse?) {
        trackReauthStatus("block")
        // When SessionCheck is enabled, a parse failure finishes with the parser's message as the
        // cancel reason, and a success opens the page with the value as a Uri. When it is
        // disabled, fallbackState gets Unit and blockResponse is not read.
        when (SessionCheck().isEnabled()) {
            true -> {
                when (val result = BlockUrlParser.parse(blockResponse)) {
                    is Result2.Failure -> emitEvent(Action.FinishWithCancel(result.message))
                    is Result2.Success -> openWebkitPage(result.value as Uri)
                }
            }
            false -> fallbackStateLiveData.value = Unit
        }
    }

    fun openWebkitPage(remoteBlockUrl: Uri) {
        val webkitPageFragment = WebkitPageFragment.newInstance(remoteBlockUrl)
        // preScoringId is reused when present; otherwise reauthTrack generates a fresh id for the
        // blocker tracker, which is tagged "native".
        val reauthId = operationInformation.preScoringId ?: reauthTrack.generateReauthId()
        val webkitPageTrackers =
            ReauthBlockerTracker(reauthId, operationInformation.operationId, "native")
        // The lambda sends the page's cancel reason into cancelReason, so the page reaches back to
        // this view model only through that callback.
        val webkitPageParams = WebkitPage(
            webkitPageFragment,
            webkitPageTrackers,
            { cancelReason -> postCancelReason(cancelReason) }
        )
        webkitPageLiveData.value = webkitPageParams
    }

    fun postCancelReason(reason: String) {
        cancelReasonLiveData.value = reason
    }

    /**
     * Request codes 50 and 70 are matched in onActivityResult against the codes the activities
     * were started with. The redirect codes -2, 2 and 3 differ from Activity.RESULT_OK (-1) and
     * RESULT_CANCELED (0), so the branches in handleRedirectResult cannot overlap.
     */
    companion object {
        // Tracking values
        private const val CANCELED_OPERATION_ID_NOT_CONFIGURED = "canceled_operation_id_not_configured"
        private const val REAUTH_NOT_NEEDED = "not_needed"
        private const val VERIFICATION = "verification"
        private const val NO_ID_TOKEN = "no_id_token"
        private const val ERROR = "error"
        /**
         * mapErrorCode fills %s with the numeric code; SERVER_ERROR works the same way.
         */
        private const val CLIENT_ERROR = "client_error %s"
        private const val SERVER_ERROR = "server_error %s"
        private const val INTERNAL_ERROR = "internal_error"

        // Error messages
        private const val INVALID_REQUEST_CODE = "Invalid request code"
        /**
         * Used as the error code both by handleErrorIntent and for unknown request codes in
         * onActivityResult.
         */
        private const val UNEXPECTED_ERROR = 10

        // Intent extras
        private const val EXTRA_ERROR = "error"

        // Request codes
        private const val SCREENLOCK_ACTIVITY_REQUEST_CODE = 50
        private const val REDIRECT_EXPERIENCE_ACTIVITY_REQUEST_CODE = 70

        // Redirect result codes
        private const val REDIRECT_ERROR = -2
        private const val REDIRECT_REFRESH = 2
        private const val RETRY_REDIRECT = 3
    }
}
