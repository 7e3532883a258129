/*
 * Drives the enrollment-token screen. parseQueryParams reads the user, transaction, client, site
 * and callback values from an incoming Uri into fields. initEnrollment then sends them to the
 * beforeLogin enrollment request, so parsing has to come first. A successful request, or the
 * fallback request tried after a failure, posts a state whose callback Uri carries the returned
 * transaction code. A failed parse or a failed fallback posts a state that tells the screen to go
 * back. The tracking calls report view, error and code events with the parsed fields plus a group
 * id.
 */
package com.quanerex.android.security_two_fa.syverix.mvvm.viewmodel

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.brivilix.CrashReporter
import app.totp.DeviceIdProvider
import app.totp.GroupIdProvider
import app.tracking.enrollment.EnrollmentTracker
import com.quanerex.android.commons.brivilix.TrackableException
import com.quanerex.android.security_two_fa.syverix.exception.domain.InvalidQueryParamsException
import com.quanerex.android.security_two_fa.syverix.exception.domain.ParamRequiredSiteIdException
import com.quanerex.android.security_two_fa.syverix.exception.domain.ParamRequiredTransactionIdException
import com.quanerex.android.security_two_fa.syverix.exception.domain.QueryParamCallbackInvalidException
import com.quanerex.android.security_two_fa.syverix.exception.domain.UserIdRequiredException
import com.quanerex.android.security_two_fa.syverix.model.Error
import com.quanerex.android.security_two_fa.syverix.model.TransactionCode
import com.quanerex.android.security_two_fa.syverix.process.EnrollProcess
import com.quanerex.android.security_two_fa.syverix.tracking.TypeOfError
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import totp.ui.EnrollmentTokenUIState
import app.totp2.DeviceInfo
import errormapping.ErrorMapper
import platform.DispatcherProvider

class EnrollmentTokenViewModel(
    private val enrollProcess: EnrollProcess,
    private val groupIdProvider: GroupIdProvider,
    private val deviceIdProvider: DeviceIdProvider,
    private val systemProperties: DeviceInfo,
    private val tracker: EnrollmentTracker,
    private val dispatchers: DispatcherProvider = object : DispatcherProvider {}
) : ViewModel() {

    // These fields stay "" until parseQueryParams sets them. If parsing fails partway, the
    // parameters read before the failure keep their new values and the rest keep their old ones.
    var userId = ""
        private set
    var transactionId = ""
        private set
    var clientId = ""
        private set
    var siteId = ""
        private set
    var callback = ""
        private set

    private val stateLiveData = MutableLiveData<EnrollmentTokenUIState>()
    val state: LiveData<EnrollmentTokenUIState>
        get() = stateLiveData

    fun parseQueryParams(uri: Uri?) {
        try {
            if (uri == null) throw InvalidQueryParamsException()

            // The checks run in this order, so when several parameters are missing only the first
            // missing one is thrown.
            userId = uri.getQueryParameter("user_id") ?: throw UserIdRequiredException()
            transactionId =
                uri.getQueryParameter("transaction_id") ?: throw ParamRequiredTransactionIdException()
            // A missing client id means the login flow
            clientId = uri.getQueryParameter("client_id") ?: "login"
            siteId = uri.getQueryParameter("site_id") ?: throw ParamRequiredSiteIdException()
            // The callback must be present and non-empty, unlike the other parameters, where "" is
            // accepted.
            callback = uri.getQueryParameter("callback")?.takeIf { it.isNotEmpty() }
                ?: throw QueryParamCallbackInvalidException()
        } catch (exception: TrackableException) {
            // Only TrackableException is caught here. The failure is recorded and the screen is
            // told to go back instead of going on.
            CrashReporter.recordException(exception)
            // LiveData.setValue has to run on the main thread, so parseQueryParams must be called
            // from it.
            stateLiveData.setValue(EnrollmentTokenUIState(shouldGoBack = true))
        }
    }

    private fun trackError(error: Error) {
        // The error reaches the tracker only as the value of the TypeOfError derived from it.
        tracker.trackTransparentEnd(
            transactionId,
            groupIdProvider.resolveApplicableGroupId(),
            clientId,
            userId,
            TypeOfError.fromError(error).value
        )
    }

    private fun trackEnrollmentStarted() {
        tracker.trackTransparentView(
            transactionId,
            groupIdProvider.resolveApplicableGroupId(),
            clientId,
            userId
        )
    }

    private fun trackEnrollmentCode(enrollmentId: String) {
        tracker.trackTransparentEndEnrollment(
            transactionId,
            groupIdProvider.resolveApplicableGroupId(),
            clientId,
            userId,
            enrollmentId
        )
    }

    private fun buildTransactionUri(transactionCode: TransactionCode, callback: String): Uri {
        return Uri.parse(callback).buildUpon()
            .appendQueryParameter("transaction_code", transactionCode.code)
            .build()
    }

    // Used when the enrollment request fails; on a further failure the screen goes back
    private fun handleFallback() {
        viewModelScope.launch {
            enrollProcess
                .fallback(transactionId, deviceIdProvider.getDeviceId2())
                .flowOn(dispatchers.dispatcher())
                .catch {
                    // There is no further retry here, and this failure is not tracked.
                    stateLiveData.setValue(EnrollmentTokenUIState(shouldGoBack = true))
                }.collect { transactionCode ->
                    stateLiveData.setValue(
                        EnrollmentTokenUIState(
                            callback = buildTransactionUri(
                                transactionCode,
                                callback
                            )
                        )
                    )
                }
        }
    }

    // This must run after parseQueryParams has succeeded; otherwise the request and the tracking
    // events are sent with "" fields. The view event is tracked before the request starts.
    fun initEnrollment() {
        trackEnrollmentStarted()
        viewModelScope.launch {
            enrollProcess.beforeLogin(
                userId = userId,
                transactionId = transactionId,
                groupId = groupIdProvider.getOrCreateGroupId(),
                osName = systemProperties.getDeviceName(),
                userAgent = systemProperties.buildUserAgent(),
                siteId = siteId
            )
                .flowOn(dispatchers.dispatcher())
                .catch { error ->
                    trackError(ErrorMapper.map(error))
                    // After the error is mapped and tracked, the fallback runs in its own
                    // coroutine. Catching ends this flow, so no more codes from it are collected.
                    handleFallback()
                }
                .collect { transactionCode ->
                    trackEnrollmentCode(transactionCode.enrollmentId)
                    // This produces the same state shape as a successful fallback, so the screen
                    // handles both alike.
                    stateLiveData.setValue(
                        EnrollmentTokenUIState(
                            callback = buildTransactionUri(
                                transactionCode,
                                callback
                            )
                        )
                    )
                }
        }
    }

    companion object
}
