/*
 * Holds the state of one reauthentication operation and turns it into tracking events. Each track
 * method builds an event from the operation information and reauth method given at construction,
 * then sends it at once. The reauth result is saved to and restored from a Bundle under one key,
 * so it survives recreation. trackResult and trackReauthStatus both read its reauthId, so it must
 * be set before either is called.
 */
package com.quanerex.android.security.native_reauth.ui

import android.os.Bundle
import androidx.lifecycle.ViewModel
import app.reauth.tracking.ReauthTrackEndModel
import app.reauth.tracking.ReauthTracker
import app.security.ScreenLockGranularityManager
import com.quanerex.android.security.native_reauth.domain.OperationInformation
import com.quanerex.android.security.native_reauth.domain.ReauthResult
import com.quanerex.android.security.native_reauth.domain.TransactionResponse

private const val REAUTH_RESULT_EXTRA = "reauth_result"

@Suppress("TooManyFunctions")
abstract class BaseReauthViewModel(
    operationInformation: OperationInformation,
    reauthTrack: ReauthTracker,
    screenLockGranularityManager: ScreenLockGranularityManager,
    reauthMethod: String
) : ViewModel() {
    val operationInformation: OperationInformation
    val reauthTrack: ReauthTracker
    val screenLockGranularityManager: ScreenLockGranularityManager
    val reauthMethod: String
    /**
     * lateinit: reading it before anything assigns it throws UninitializedPropertyAccessException,
     * and saveState, trackResult and trackReauthStatus all read it.
     */
    lateinit var reauthResult: ReauthResult
    var transactionResponse: TransactionResponse? = null
    var reauthInProgress: Boolean = false

    init {
        this.operationInformation = operationInformation
        this.reauthTrack = reauthTrack
        this.screenLockGranularityManager = screenLockGranularityManager
        this.reauthMethod = reauthMethod
    }

    //region Bundle state persistence

    fun restoreState(savedInstanceState: Bundle) {
        // If the key is absent or holds another type, the as? cast yields null and the method
        // returns, leaving any current value untouched.
        reauthResult = savedInstanceState.getSerializable(REAUTH_RESULT_EXTRA) as? ReauthResult ?: return
    }

    fun saveState(outState: Bundle) {
        outState.putSerializable(REAUTH_RESULT_EXTRA, reauthResult)
    }

    //endregion

    //region Tracking

    fun trackStarted() {
        reauthTrack.trackBlockerCancel(operationInformation, reauthMethod).send()
    }

    fun trackCompleted() {
        reauthTrack.trackBlocker(operationInformation, reauthMethod).send()
    }

    /**
     * reauthInProgress and transactionResponse are read at call time, so their current values go
     * into the end event.
     */
    fun trackResult(result: String, error: String?, reauthStatus: String, reauthIdTokenStatus: String) {
        reauthTrack.trackOperationEnd(
            operationInformation,
            ReauthTrackEndModel(reauthInProgress, result, error, reauthStatus, reauthIdTokenStatus),
            transactionResponse,
            reauthResult.reauthId,
            reauthMethod
        ).send()
    }

    fun trackFailure() {
        reauthTrack.trackErrorClose(operationInformation, reauthMethod).send()
    }

    fun trackClosed() {
        reauthTrack.trackErrorRetry(operationInformation, reauthMethod).send()
    }

    fun trackScreenLockShown() {
        reauthTrack.trackOperationStart(
            operationInformation,
            screenLockGranularityManager.timestamp,
            reauthMethod
        ).send()
    }

    /**
     * A null transactionResponse sends a null transaction id rather than failing.
     */
    fun trackReauthStatus(reauthStatus: String) {
        reauthTrack.trackOperationStatus(
            operationInformation,
            reauthStatus,
            transactionResponse?.transactionId,
            reauthResult.reauthId,
            reauthMethod
        ).send()
    }

    //endregion
}
