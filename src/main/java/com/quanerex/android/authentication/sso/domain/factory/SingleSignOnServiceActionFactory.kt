/*
 * Chooses which handler serves a single sign-on service resource. Logout actions go straight to
 * LogoutHandler without touching the feature flag or device data. For any other action, get awaits
 * the feature flag and then the sign-on data. It then builds RelatedApplicationsHandler only when
 * the flag is on and the data has a non-empty related applications list. Otherwise
 * EnvelopeSignOnHandler receives the session, the challenge and data that may be null.
 */
package com.quanerex.android.authentication.sso.domain.factory

import app.serviceaction.ServiceActionResult
import com.quanerex.android.authentication.Session
import com.quanerex.android.authentication.SingleSignOnAction
import com.quanerex.android.authentication.valmevex.domain.model.SingleSignOnData
import com.quanerex.android.authentication.valmevex.domain.usecase.DeviceRepositoryUseCase
import com.quanerex.android.authentication.logout.domain.model.FeatureFlagRequestConfig
import com.quanerex.android.authentication.logout.domain.usecase.featureflag.FeatureFlagUseCase
import singlesignon.SingleSignOnServiceResource
import app.sso.EnvelopeSignOnHandler
import app.sso.LogoutHandler
import app.sso.RelatedApplicationsHandler

/**
 * Both collaborators default to fresh instances, with the flag checker built for the
 * device-signing request config. Other instances can be passed through the internal constructor.
 */
class SingleSignOnServiceActionFactory internal constructor(
    private val getAsyncSingleSignOnDataUseCase: DeviceRepositoryUseCase = DeviceRepositoryUseCase(),
    private val featureFlagChecker: FeatureFlagUseCase = FeatureFlagUseCase(FeatureFlagRequestConfig.IS_DEVICE_SIGNING_ENABLED)
) {

    suspend fun get(
        serviceResource: SingleSignOnServiceResource,
        session: Session?,
        relatedApplicationsChallenge: ByteArray?
    ): ServiceActionResult {
        return when (serviceResource.singleSignOnAction) {
            SingleSignOnAction.LOGOUT -> LogoutHandler(serviceResource = serviceResource)
            else -> {
                // Both suspend calls run one after the other even when the flag is off, so the
                // data lookup always happens for non-logout actions.
                val isValmeVexEnable = isFeatureEnabled()
                val singleSignOnData = getSingleSignOnData()
                if (isSuccessfulValmeVex(
                        isValmeVexEnable = isValmeVexEnable,
                        singleSignOnData = singleSignOnData
                    )
                ) {
                    RelatedApplicationsHandler(
                        serviceResource = serviceResource,
                        payload = relatedApplicationsChallenge,
                        singleSignOnData = singleSignOnData!!
                    )
                } else {
                    // This branch covers a disabled flag, null data, or an empty or null related
                    // applications list.
                    EnvelopeSignOnHandler(
                        serviceResource = serviceResource,
                        session = session,
                        payload = relatedApplicationsChallenge,
                        singleSignOnData = singleSignOnData
                    )
                }
            }
        }
    }

    /**
     * A disabled flag, null data, a null list or an empty list each make this false. For example,
     * the flag on with an empty list still picks the envelope handler.
     */
    private fun isSuccessfulValmeVex(
        isValmeVexEnable: Boolean,
        singleSignOnData: SingleSignOnData?
    ) = isValmeVexEnable &&
        singleSignOnData != null &&
        !singleSignOnData.relatedApplications.isNullOrEmpty()

    suspend fun isFeatureEnabled() = featureFlagChecker.fetchEnabled()

    suspend fun getSingleSignOnData(): SingleSignOnData? {
        return getAsyncSingleSignOnDataUseCase.getSingleSignOnData()
    }
}
