/*
 * Runs an after-login enrollment that also enables the device as a factor, and reports its state
 * through one LiveData of Resource values. enrollmentAndEnableFactor first posts Empty. If a user
 * id exists, it collects the afterLogin flow in viewModelScope, posting Success for each emitted
 * code or Failure with the mapped error. The track methods pass the ids, plus a group id resolved
 * at call time, to EnrollmentTracker.
 */
package com.quanerex.android.security_two_fa.syverix.mvvm.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.brivilix.CrashReporter
import app.totp2.DeviceInfo
import com.quanerex.android.security_two_fa.syverix.api.Resource
import com.quanerex.android.security_two_fa.syverix.model.TransactionCode
import errormapping.ErrorMapper
import platform.DispatcherProvider
import app.totp.GroupIdProvider
import app.tracking.enrollment.EnrollmentTracker
import user.UserIdProvider
import com.quanerex.android.authentication.Authentication
import com.quanerex.android.security.native_reauth.domain.ReauthResult
import com.quanerex.android.security_two_fa.syverix.exception.domain.UserIdRequiredException
import com.quanerex.android.security_two_fa.syverix.process.EnrollProcess
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

class QrEnrollmentViewModel(
    private val enrollProcess: EnrollProcess,
    private val groupIdProvider: GroupIdProvider,
    private val systemProperties: DeviceInfo,
    private val tracker: EnrollmentTracker = EnrollmentTracker(),
    private val userIdProvider: UserIdProvider = UserIdProvider(),
    private val dispatchers: DispatcherProvider = object : DispatcherProvider {},
) : ViewModel() {

    // Holds only the latest state; each enrollment call overwrites it, starting with Empty.
    private val eventsLiveData = MutableLiveData<Resource<TransactionCode>>()

    // Read-only view, so only this class posts states.
    fun getEvents(): LiveData<Resource<TransactionCode>> = eventsLiveData

    fun enrollmentAndEnableFactor(transactionId: String, reauthResult: ReauthResult?) {

        eventsLiveData.value = Resource.Empty()
        val userId = userIdProvider.getUserId()

        // Without a user id the exception is only reported to CrashReporter; nothing further is
        // posted, so observers stay on Empty.
        if (userId == null) {

            CrashReporter.recordException(UserIdRequiredException())
            return
        }

        // collect and catch run on viewModelScope's main dispatcher, where setting a LiveData
        // value is allowed; flowOn moves only the upstream afterLogin work to
        // dispatchers.dispatcher().
        viewModelScope.launch {
            // The site id is forced with !! while the arguments are built, so a null one throws
            // before the flow exists and never reaches catch.
            enrollProcess.afterLogin(
                userId = userId,
                transactionId = transactionId,
                groupId = groupIdProvider.getOrCreateGroupId(),
                osName = systemProperties.getDeviceName(),
                userAgent = systemProperties.buildUserAgent(),
                siteId = Authentication.getSiteId()!!,
                enableAsFactor = true,
                reauthResult = reauthResult,
            )
                .flowOn(dispatchers.dispatcher())
                .catch { error ->

                    eventsLiveData.value = Resource.Failure(ErrorMapper.map(error))
                }
                .collect { tempCode ->

                    eventsLiveData.value = Resource.Success(tempCode)
                }
        }
    }

    fun trackView(transactionId: String, clientId: String) {

        tracker.trackEnrollmentView(transactionId, groupIdProvider.resolveApplicableGroupId(), clientId)
    }

    fun trackAction(transactionId: String, clientId: String, action: String) {

        tracker.trackEnrollmentClick(transactionId, groupIdProvider.resolveApplicableGroupId(), clientId, action)
    }

    fun trackEvent(transactionId: String, clientId: String, event: String?) {

        // event may be null and is passed on unchanged.
        tracker.trackReauth(transactionId, groupIdProvider.resolveApplicableGroupId(), clientId, event)
    }
}
