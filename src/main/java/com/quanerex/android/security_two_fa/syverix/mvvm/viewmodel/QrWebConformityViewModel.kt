/*
 * Drives a screen that approves or rejects a sign-in challenge received by deep link.
 * handleDeepLink reads the challenge id and whether the path marks a web-mobile flow.
 * startContextValidation then loads the challenge context, and startValidation submits the user's
 * decision. Both steps pick a route from the device-id check held in uiState: Processing runs the
 * QR use cases, and any other state runs the legacy ValidationProcess flows. Results reach the
 * view through one LiveData holding the loaded context and another holding screen states, so
 * handleDeepLink must run first and startValidation needs a context loaded earlier.
 */
package com.quanerex.android.security_two_fa.syverix.mvvm.viewmodel

import android.content.Context
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quanerex.android.commons.brivilix.TrackableException
import com.quanerex.android.security_two_fa.syverix.exception.domain.ChallengeIdRequiredException
import com.quanerex.android.security_two_fa.syverix.exception.domain.ConformityContextRequiredException
import com.quanerex.android.security_two_fa.syverix.exception.domain.InvalidQueryParamsException
import com.quanerex.android.security_two_fa.syverix.exception.domain.PathRequiredException
import com.quanerex.android.security_two_fa.syverix.mvvm.ConformityContext
import com.quanerex.android.security_two_fa.syverix.mvvm.view.ConformityViewHelper
import com.quanerex.android.security_two_fa.syverix.mvvm.view.SuccessEnum
import com.quanerex.android.security_two_fa.syverix.process.ValidationProcess
import com.quanerex.android.security_two_fa.syverix.tracking.ConformityActionsTrack
import com.quanerex.android.security_two_fa.syverix.tracking.ConformityTypeTrack
import com.quanerex.android.security_two_fa.syverix.validation.qrchallengecontext.domain.SyncTimeHelper
import com.quanerex.android.security_two_fa.syverix.validation.qrchallengecontext.domain.usecase.QrChallengeContextUseCase
import com.quanerex.android.security_two_fa.syverix.validation.qrvalidation.domain.usecase.QrValidationUseCase
import dravato.ConformityTracker
import contextstate.ContextState
import app.brivilix.CrashReporter
import deviceid.QrValidationDeviceIdCheckerUseCase
import platform.DispatcherProvider
import errormapping.ErrorMapper
import featureflag.QrContextValidationFallbackFeatureFlagChecker
import app.totp.GroupIdProvider
import totp.ui.TotpPinUiState
import totp.ui.TotpPinUiState.DataProcessing
import totp.ui.TotpPinUiState.ErrorUi
import totp.ui.TotpPinUiState.FinishView
import totp.ui.TotpPinUiState.LoadScreen as LoadScreenUi
import totp.ui.TotpPinUiState.ResultUi
import validationstate.ValidationState
import validationstate.ValidationState.Processing
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

/**
 * Every collaborator except validationProcess and groupIdProvider has a default instance, so
 * callers must supply only those two and tests can pass replacements.
 */
internal class QrWebConformityViewModel(
    private val validationProcess: ValidationProcess,
    private val groupIdProvider: GroupIdProvider,
    private val qrValidationDeviceIdCheckerUseCase: QrValidationDeviceIdCheckerUseCase = QrValidationDeviceIdCheckerUseCase(),
    private val qrChallengeContextUseCase: QrChallengeContextUseCase = QrChallengeContextUseCase(),
    private val qrValidationUseCase: QrValidationUseCase = QrValidationUseCase(),
    private val qrContextValidationFallbackFeatureFlagChecker: QrContextValidationFallbackFeatureFlagChecker = QrContextValidationFallbackFeatureFlagChecker(),
    private val tracker: ConformityTracker = ConformityTracker(),
    private val dispatchers: DispatcherProvider = object : DispatcherProvider {},
) : ViewModel() {
    // Set only by handleDeepLink; it picks the success enum, the tracking type and the flag passed
    // to both validation routes.
    private var isWebMobile = false
    // Replaced only when handleDeepLink finds a challengeId query parameter; every use case call,
    // tracking event and error state reads this field.
    private var challengeId: String = ""
    // Stays true on the legacy route; only a loaded QR context can change it, and it is then sent
    // as buildVerificationCode.
    private var isCheckAllowed = true
    // Lazy, so the device-id check runs once, on first read, and its result fixes the route for
    // both context loading and validation for the ViewModel's lifetime.
    val uiState: ValidationState by lazy { getDeviceIdState() }

    private val resultLiveData = MutableLiveData<TotpPinUiState>()
    private val contextLiveData = MutableLiveData<ContextState>()

    fun startContextValidation(context: Context) {
        if (this.uiState is Processing) {
            // Both calls launch separate coroutines, so the context request starts without waiting
            // for the time sync to finish.
            executeSyncTimeHelper(context)
            executeQrContextUseCase(context)
        } else {
            contextDeepLinkValidationLegacy(context)
        }
    }

    private fun contextDeepLinkValidationLegacy(context: Context) {
        viewModelScope.launch {
            // flowOn moves the upstream work to the provided dispatcher, while catch and collect
            // stay in viewModelScope, so posting to LiveData happens there.
            validationProcess.getContextData(challengeId)
                .flowOn(dispatchers.dispatcher())
                .catch { postError(it) }
                .collect {
                    postContextLoaded(it, context)
                }
        }
    }

    private fun executeQrContextUseCase(context: Context) {
        viewModelScope.launch {
            try {
                // getOrThrow turns a failed Result into an exception, so every failure reaches the
                // catch block below.
                val qrContext = qrChallengeContextUseCase.execute(this@QrWebConformityViewModel.challengeId).getOrThrow()
                // A null fallback value counts as true, so verification codes are built unless the
                // context explicitly says false.
                isCheckAllowed = qrContext.getShouldSendFallbackValue() ?: true
                val conformityContext = qrContext.toContext()
                postContextLoaded(conformityContext, context)
            } catch (e: Exception) {
                // Falls back to the legacy deep link validation when it is available
                if (isDeviceIdAvailable()) {
                    // The fallback needs both a group id and the enabled feature flag; otherwise
                    // the original failure is shown.
                    contextDeepLinkValidationLegacy(context)
                } else {
                    postError(e)
                }
            }
        }
    }

    fun startValidation(context: Context, confirm: Boolean = false) {
        if (this.uiState is Processing) {
            executeQrValidationUseCase(context, confirm)
        } else {
            confirmValidationProcessLegacy(confirm)
        }
    }

    private fun executeQrValidationUseCase(context: Context, isConfirm: Boolean) {
        viewModelScope.launch {
            try {
                // The decision applies to the context loaded earlier; without one, the method
                // posts an error and stops before calling the use case.
                val conformityContext = contextLiveData.value?.context
                if (conformityContext == null) {
                    postError(ConformityContextRequiredException())
                    return@launch
                }
                // This mutates the object stored in contextLiveData, so later reads of that
                // context also see the decision.
                conformityContext.approved = isConfirm
                // The same confirm flag is passed as both the decision and alphaAlgorithm.
                qrValidationUseCase.execute(
                    context = context,
                    qrCode = this@QrWebConformityViewModel.challengeId,
                    alphaAlgorithm = isConfirm,
                    conformityContext = conformityContext,
                    isWebMobile = isWebMobileFlow(),
                    buildVerificationCode = isCheckAllowed,
                ).getOrThrow()
                // Reached only when the use case succeeds.
                postConfirmation(isConfirm)
            } catch (e: Exception) {
                postError(e)
            }
        }
    }

    // A failed sync posts an error state to the screen just like a failed validation.
    fun executeSyncTimeHelper(context: Context) {
        viewModelScope.launch {
            try {
                SyncTimeHelper(context).execute()
            } catch (e: Exception) {
                postError(e)
            }
        }
    }

    fun getChallengeId(): String = challengeId

    fun getDeviceIdState(): ValidationState = qrValidationDeviceIdCheckerUseCase.check()

    fun getContextLiveData(): LiveData<ContextState> = contextLiveData

    // For example, confirm false gives CANCEL even in the web-mobile flow, and confirm true with
    // isWebMobile true gives SUCCESS_WEB_MOBILE.
    fun toSuccessEnum(confirm: Boolean): SuccessEnum =
        when {
            !confirm -> SuccessEnum.CANCEL
            isWebMobile -> SuccessEnum.SUCCESS_WEB_MOBILE
            else -> SuccessEnum.SUCCESS_QR_TOKEN
        }
    fun getResultLiveData(): LiveData<TotpPinUiState> = resultLiveData

    private fun postError(e: Throwable) {
        // This uses setValue, which LiveData allows only on the main thread; every caller here
        // runs in viewModelScope or in deep-link handling.
        resultLiveData.value = ErrorUi(challengeId, ErrorMapper.map(e))
    }

    private fun postConfirmation(confirm: Boolean) {
        val flow =
            contextLiveData.value?.context?.flow ?: FlowEnum.FLOW_UNDEFINED.value
        resultLiveData.value = ResultUi(toSuccessEnum(confirm), challengeId, flow)
    }

    private fun postContextLoaded(
        conformityContext: ConformityContext,
        context: Context,
    ) {
        // The context is stored before the screen state, so a later startValidation can find it
        // even if no load screen follows.
        contextLiveData.value = ContextState(conformityContext)
        // When getIcon returns null, no load screen is posted, although the context is still
        // stored.
        ConformityViewHelper.getIcon(isWebMobile, conformityContext.isNative, context)?.let {
            resultLiveData.value =
                LoadScreenUi(
                    ConformityViewHelper.getStatusMessage(conformityContext, context, conformityContext.isNative),
                    conformityContext.browser,
                    ConformityViewHelper.getDeviceLabel(conformityContext.location, context),
                    ConformityViewHelper.getDefaultText(context),
                    ConformityViewHelper.getButtonText(conformityContext.isNative, context),
                    isWebMobile,
                    it,
                    ConformityViewHelper.getFallbackIcon(context),
                    ConformityViewHelper.needsConformity(conformityContext)
                )
        }
    }

    fun trackDeepLink(uri: Uri?) {
        // A null uri is tracked under the literal "undefined".
        val event = uri?.toString() ?: "undefined"
        if (isWebMobile) {
            trackWebMobileEvent(event)
        } else {
            trackQrTokenEvent(event)
        }
    }

    fun isDeviceIdAvailable(): Boolean {
        // Both a resolvable group id and the enabled feature flag are required.
        val hasGroupId = groupIdProvider.resolveOptionalGroupId() != null
        val isFallbackEnabled = qrContextValidationFallbackFeatureFlagChecker.isEnabled()
        return hasGroupId && isFallbackEnabled
    }

    fun isWebMobileFlow() = isWebMobile

    fun handleDeepLink(uri: Uri?) {
        try {
            // A missing uri, path or challengeId each raises its own exception. A
            // TrackableException is reported to the crash reporter and closes the screen through
            // FinishView; other exceptions reach the caller.
            uri ?: throw InvalidQueryParamsException()
            val path = uri.path ?: throw PathRequiredException()

            // Substring match: a path such as "/auth/web-mobile/confirm" gives true. The flag is
            // set before the id lookup, so it stays updated even when the id is missing.
            isWebMobile = path.contains("web-mobile")

            challengeId =
                uri.getQueryParameter("challengeId")
                    ?: throw ChallengeIdRequiredException()

            // Signals the view that the deep link was parsed and the context load can begin.
            resultLiveData.value = DataProcessing(DATA_SUCCESS)
        } catch (e: TrackableException) {
            CrashReporter.recordException(e)
            resultLiveData.value = FinishView(e)
        }
    }

    fun trackAction(
        action: String,
        id: String? = null,
    ) {
        if (isWebMobile) {
            trackWebMobileAction(action, id)
        } else {
            trackQrTokenAction(action, id)
        }
    }

    private fun trackQrTokenAction(
        action: String,
        id: String?,
    ) {
        // Click actions go to trackConformityOnClick with an optional id, while views go to
        // trackConformityView without one.
        tracker.trackConformityOnClick(
            challengeId,
            groupIdProvider.resolveApplicableGroupId(),
            ConformityTypeTrack.QR_TOKEN.value,
            action,
            id,
        )
    }

    fun trackQrTokenEvent(action: String) {
        tracker.trackConformityView(
            challengeId,
            groupIdProvider.resolveApplicableGroupId(),
            ConformityTypeTrack.QR_TOKEN.value,
            action,
        )
    }

    private fun trackWebMobileAction(
        action: String,
        id: String?,
    ) {
        tracker.trackConformityOnClick(
            challengeId,
            groupIdProvider.resolveApplicableGroupId(),
            ConformityTypeTrack.WEB_MOBILE.value,
            action,
            id,
        )
    }

    private fun trackWebMobileEvent(action: String) {
        tracker.trackConformityView(
            challengeId,
            groupIdProvider.resolveApplicableGroupId(),
            ConformityTypeTrack.WEB_MOBILE.value,
            action,
        )
    }

    fun trackCancel() {
        trackAction(ConformityActionsTrack.CANCEL.value)
    }

    fun trackConfirm() {
        // The verification code from the device-id state is sent as the action id.
        val verificationCode = uiState.getVerificationCode()
        trackAction(ConformityActionsTrack.CONFIRM.value, verificationCode)
    }

    fun trackClose() {
        trackAction(ConformityActionsTrack.CLOSE.value)
    }

    private fun confirmValidationProcessLegacy(isConfirm: Boolean) {
        viewModelScope.launch {
            // When no context has been loaded, the block is skipped and no state is posted.
            contextLiveData.value?.context?.let {
                it.approved = isConfirm
                validationProcess.completeValidation(challengeId, it, isWebMobileFlow())
                    .flowOn(dispatchers.dispatcher())
                    .catch { postError(it) }
                    .collect {
                        postConfirmation(isConfirm)
                    }
            }
        }
    }

    companion object {
        /**
         * Payload of the DataProcessing state posted after a deep link parses successfully.
         */
        private const val DATA_SUCCESS = "data_success"
    }
}
