/*
 * Backs a QR error screen: it loads the error context from a deep-link URI or from intent extras,
 * turns it into screen content via TotpErrorParams and publishes that on stateLiveData. It also
 * runs the enroll-on-scan process and posts the outcome on eventLiveData, and sends conformity,
 * enrollment and reauth events to the trackers. handleIntent (or restoreFromBundle) fills
 * lastError, challengeId, conformityType and extraData, which showError and the tracking methods
 * then read. Until that happens they see empty strings and a null error. transactionCode is
 * written by the enrollment callback and read by every enrollment tracking call.
 */
package com.quanerex.android.security_two_fa.syverix.mvvm.viewmodel

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quanerex.android.authentication.Authentication
import com.quanerex.android.commons.brivilix.TrackableException
import com.quanerex.android.security.native_reauth.domain.ReauthResult
import com.quanerex.android.security_two_fa.syverix.exception.domain.ChallengeIdRequiredException
import com.quanerex.android.security_two_fa.syverix.exception.domain.InvalidQueryParamsException
import com.quanerex.android.security_two_fa.syverix.exception.domain.ParamRequiredConformityTypeException
import com.quanerex.android.security_two_fa.syverix.exception.domain.UserIdRequiredException
import com.quanerex.android.security_two_fa.syverix.model.Error
import com.quanerex.android.security_two_fa.syverix.process.EnrollProcess
import com.quanerex.android.security_two_fa.syverix.tracking.ConformityErrorActionsTrack
import com.quanerex.android.security_two_fa.syverix.tracking.ConformityTypeTrack
import com.quanerex.android.security_two_fa.syverix.tracking.TypeOfError
import platform.DispatcherProvider
import app.totp2.TotpErrorParams
import app.totp2.DeviceInfo
import com.quanerex.android.security_two_fa.syverix.model.TransactionCode
import dravato.ConformityTracker
import app.brivilix.CrashReporter
import app.tracking.enrollment.EnrollmentTracker
import errormapping.ErrorMapper
import app.totp.GroupIdProvider
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import totp.ui.TotpPinEvent
import user.UserIdProvider
import com.quanerex.android.security_two_fa.syverix.api.Resource as ValidationResult

/**
 * Trackers and the user id provider have default instances, so callers need to supply only the
 * enroll process, device info, group id provider and dispatchers.
 */
internal class QrErrorViewModel(
    private val enrollProcess: EnrollProcess,
    private val systemProperties: DeviceInfo,
    private val groupIdProvider: GroupIdProvider,
    private val dispatchers: DispatcherProvider,
    private val userIdProvider: UserIdProvider = UserIdProvider(),
    private val conformityTracker: ConformityTracker = ConformityTracker(),
    private val enrollmentTracker: EnrollmentTracker = EnrollmentTracker(),
) : ViewModel() {

    private var lastError: Error? = null
    private var extraData: String? = null
    /**
     * Stays empty on the deep-link path, because only restoreFromBundle assigns it.
     */
    var challengeId: String = ""
        private set
    var keyAction: String = ""
        private set
    /**
     * Publicly settable, but within this class it is written only by transactionCallback.
     */
    var transactionCode: String = ""
    private var conformityType: String = ""
    private val _stateLiveData: MutableLiveData<TotpPinEvent> = MutableLiveData()
    val stateLiveData: LiveData<TotpPinEvent> get() = _stateLiveData
    private val _eventLiveData: MutableLiveData<ValidationResult<TransactionCode>> = MutableLiveData()
    val eventLiveData: LiveData<ValidationResult<TransactionCode>> get() = _eventLiveData

    /**
     * Passed as the block of enrollmentOnScan. A null header is ignored; a non-null one becomes
     * transactionCode and immediately records a scan-start event carrying that code.
     */
    private val transactionCallback: suspend (String?) -> Unit =
        { header ->
            header?.let {
                transactionCode = it
                trackEnrollmentFailure()
            }
        }

    fun trackEnrollment(enrollmentId: String) {
        enrollmentTracker.trackScanEndEnrollment(
            transactionCode,
            groupIdProvider.resolveApplicableGroupId(),
            ENROLLMENT_ON_SCAN_FLOW,
            enrollmentId,
        )
    }

    fun trackConformityError() {
        // Only the in-store branch replaces an empty challengeId with "not_apply"; the other
        // branch sends challengeId unchanged, even when it is empty.
        if (conformityType == ConformityTypeTrack.IN_STORE.value) {
            conformityTracker.trackConformityErrorInStore(
                challengeId.takeIf { it.isNotEmpty() } ?: NOT_APPLY_STRING,
                groupIdProvider.resolveApplicableGroupId(),
                conformityType,
                TypeOfError.fromError(lastError).value,
            )
        } else {
            conformityTracker.trackConformityError(
                challengeId,
                groupIdProvider.resolveApplicableGroupId(),
                conformityType,
                TypeOfError.fromError(lastError).value,
            )
        }
    }

    fun enrollmentAndEnableFactor(reAuthResult: ReauthResult?) {
        // Empty is posted first so observers drop any earlier result. When there is no user id,
        // Empty is the only value they receive.
        _eventLiveData.postValue(ValidationResult.Empty())
        // Without a user id, the exception is recorded and no coroutine is launched.
        val userId = userIdProvider.getUserId() ?: run {
            CrashReporter.recordException(UserIdRequiredException())
            return
        }
        // Runs on the injected dispatcher, which is why results go out with postValue rather than
        // a direct assignment.
        viewModelScope.launch(dispatchers.dispatcher()) {
            enrollProcess.enrollmentOnScan(
                userId = userId,
                groupId = groupIdProvider.getOrCreateGroupId(),
                osName = systemProperties.getDeviceName(),
                userAgent = systemProperties.buildUserAgent(),
                siteId = Authentication.getSiteId()!!,
                enableAsFactor = true,
                reauthResult = reAuthResult,
                block = transactionCallback,
            ).catch { error ->
                val errorMapped = ErrorMapper.map(error)
                // The mapper may return null, and then the error is tracked with a null status
                // code.
                trackEnrollmentError(errorMapped?.code)
                _eventLiveData.postValue(ValidationResult.Failure(ErrorMapper.map(error)))
            }.collect { enrollCode ->
                trackEnrollment(enrollmentId = enrollCode.enrollmentId)
                _eventLiveData.postValue(ValidationResult.Success(enrollCode))
            }
        }
    }

    @Throws(ChallengeIdRequiredException::class, ParamRequiredConformityTypeException::class)
    fun restoreFromBundle(bundle: Bundle) {
        // lastError is assigned before the required keys are checked, so a missing challengeId
        // still leaves lastError overwritten. extraData is the only other key that may be absent.
        lastError = bundle.getParcelable(ERROR_FIELD)
        challengeId = bundle.getString(CONTENT_KEY_ERROR_CHALLENGE_KEY) ?: throw ChallengeIdRequiredException()
        conformityType =
            bundle.getString(CONTENT_KEY_CONFORMITY_TYPE) ?: throw ParamRequiredConformityTypeException()
        extraData = bundle.getString(CONTENT_KEY_EXTRA_DATA)
    }

    /**
     * With non-empty extraData, the content_error_extra_data entry is used as a format string. For
     * example, "Code %s" with extraData "X1" gives "Code X1", and a missing format gives null.
     * Otherwise the plain content_error entry is returned.
     */
    fun resolveErrorContent(getResources: Map<String, Any?>): String? {
        if (!TextUtils.isEmpty(extraData)) {
            val format = getResources[CONTENT_KEY_ERROR_EXTRA_DATA] as? String
            if (format != null) {
                return String.format(format, extraData)
            }
        } else {
            return getResources[CONTENT_KEY_ERROR] as? String
        }
        return null
    }

    fun showError(context: Context) {
        trackConformityError()
        // The returned map is looked up with the companion's key constants; its contents depend on
        // both lastError and conformityType.
        val errorContentDisplay = TotpErrorParams(context).getErrorParams(lastError, conformityType)

        val errorMessage = resolveErrorContent(errorContentDisplay)

        // key_action and key_image use hard casts, so the map must hold a String and an Int for
        // them or this throws. Title, message and button texts may be null.
        keyAction = errorContentDisplay[KEY_ACTION] as String
        val title = errorContentDisplay[TITLE_ERROR] as? String
        val primaryButtonError = errorContentDisplay[KEY_PRIMARY_BUTTON_ERROR] as? String
        val secondaryButtonError = errorContentDisplay[KEY_SECONDARY_BUTTON_ERROR] as? String
        val drawable = errorContentDisplay[KEY_IMAGE] as Int
        // Assigned directly, so showError must be called on the main thread.
        _stateLiveData.value =
            TotpPinEvent.LoadScreen(
                title,
                primaryButtonError,
                secondaryButtonError,
                drawable,
                errorMessage,
            )
    }

    fun handleIntent(intent: Intent) {
        try {
            // Deep-link path: the error carries only the internal_code query parameter, and
            // conformityType is forced to IN_STORE. As a result, conformity tracking takes the
            // in-store branch, where the still-empty challengeId becomes "not_apply".
            if (intent.getData() != null) {
                val uri: Uri = intent.getData()!!
                lastError = Error(internalCode = uri.getQueryParameter(ERROR_INTERNAL_CODE))
                extraData = uri.getQueryParameter(EXTRA_DATA)
                conformityType = ConformityTypeTrack.IN_STORE.value
            } else if (intent.extras != null) {
                restoreFromBundle(intent.extras!!)
            } else {
                throw InvalidQueryParamsException()
            }
            // Emitted only if no exception was thrown above.
            _stateLiveData.value = (TotpPinEvent.DataProcessing("data_success"))
        } catch (ex: TrackableException) {
            CrashReporter.recordException(ex)
            _stateLiveData.value = (TotpPinEvent.FinishView(ex))
        }
    }

    /**
     * Same identifiers as trackConformityError, plus the clicked action, but without the in-store
     * "not_apply" substitution.
     */
    fun trackConformityAction(action: ConformityErrorActionsTrack) {
        conformityTracker.trackConformityErrorOnClick(
            challengeId,
            groupIdProvider.resolveApplicableGroupId(),
            conformityType,
            TypeOfError.fromError(lastError).value,
            action.value,
        )
    }

    /**
     * The status code is converted to an error type by TypeOfError.fromStatusCode; the code may be
     * null.
     */
    fun trackEnrollmentError(code: Int?) {
        enrollmentTracker.trackScanEnd(
            transactionCode,
            groupIdProvider.resolveApplicableGroupId(),
            ENROLLMENT_ON_SCAN_FLOW,
            TypeOfError.fromStatusCode(code).value,
        )
    }

    /**
     * Sends a scan-start event, not a failure event, with the current transactionCode.
     */
    fun trackEnrollmentFailure() {
        enrollmentTracker.trackScanStart(
            transactionCode,
            groupIdProvider.resolveApplicableGroupId(),
            ENROLLMENT_ON_SCAN_FLOW,
        )
    }

    /**
     * Tagged with challengeId instead of transactionCode, unlike the other enrollment events.
     */
    fun trackClientEvent(clientId: String, scale: String?) {
        enrollmentTracker.trackReauth(
            challengeId,
            groupIdProvider.resolveApplicableGroupId(),
            clientId,
            scale,
        )
    }

    companion object {
        private const val ENROLLMENT_ON_SCAN_FLOW = "enrollment_on_scan"
        private const val NOT_APPLY_STRING = "not_apply"
        /**
         * ERROR_FIELD, CONTENT_KEY_ERROR_CHALLENGE_KEY, CONTENT_KEY_CONFORMITY_TYPE and
         * CONTENT_KEY_EXTRA_DATA are bundle keys; the CONTENT_KEY_ERROR*, KEY_* and TITLE_ERROR
         * constants are keys into the TotpErrorParams map.
         */
        private const val ERROR_FIELD = "error"
        private const val CONTENT_KEY_ERROR_CHALLENGE_KEY = "challengeId"
        private const val CONTENT_KEY_CONFORMITY_TYPE = "conformity_type"
        private const val CONTENT_KEY_EXTRA_DATA = "extra_data"
        private const val CONTENT_KEY_ERROR_EXTRA_DATA = "content_error_extra_data"
        private const val CONTENT_KEY_ERROR = "content_error"
        private const val KEY_ACTION = "key_action"
        private const val TITLE_ERROR = "title_error"
        private const val KEY_PRIMARY_BUTTON_ERROR = "key_primary_button_error"
        private const val KEY_SECONDARY_BUTTON_ERROR = "key_secondary_button_error"
        private const val KEY_IMAGE = "key_image"
        /**
         * URI query parameter names. EXTRA_DATA has the same value as the bundle key
         * CONTENT_KEY_EXTRA_DATA but is read from the deep link.
         */
        private const val ERROR_INTERNAL_CODE = "internal_code"
        private const val EXTRA_DATA = "extra_data"
    }
}
