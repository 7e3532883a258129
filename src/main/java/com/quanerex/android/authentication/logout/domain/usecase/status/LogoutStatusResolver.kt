/*
 * Maps one feature flag onto a logout status: REJECTED when sessionless logout validation is
 * enabled, ACCEPTED otherwise.
 */
package com.quanerex.android.authentication.logout.domain.usecase.status

import com.quanerex.android.authentication.domain.features.FeatureFlag
import com.quanerex.android.authentication.logout.domain.model.LogoutStatus
import app.flags3.FeatureFlags

class LogoutStatusResolver(
    private val featureFlagProvider: FeatureFlags = FeatureFlags
) {

    fun resolveStatus(): LogoutStatus {
        return if (isSessionlessValidationEnabled()) {
            LogoutStatus.REJECTED
        } else {
            LogoutStatus.ACCEPTED
        }
    }

    fun isSessionlessValidationEnabled(): Boolean {
        val featureFlag = FeatureFlag.SESSIONLESS_LOGOUT_VALIDATION_ENABLED
        // The flag's own default is passed to the provider together with its key.
        return featureFlagProvider.isEnabled(featureFlag.key, featureFlag.default)
    }
}
