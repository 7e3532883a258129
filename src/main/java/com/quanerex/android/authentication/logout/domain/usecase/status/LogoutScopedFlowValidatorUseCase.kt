/*
 * Returns true only when a response exists, carries the scp header, and the scoped-logout flag is
 * enabled. It has its own FeatureFlagUseCase, so its one-hour cache is separate from other flags.
 */
package com.quanerex.android.authentication.logout.domain.usecase.status

import com.quanerex.android.authentication.logout.domain.model.FeatureFlagRequestConfig
import com.quanerex.android.authentication.logout.domain.usecase.featureflag.FeatureFlagUseCase
import app.net.extensions.hasScpHeader
import okhttp3.Response

class LogoutScopedFlowValidatorUseCase {

    private val featureFlagUseCase = FeatureFlagUseCase(
        featureFlagRequestConfig = FeatureFlagRequestConfig.IS_AUTH_LOGOUT_SCOPED_ENABLED
    )

    internal suspend fun validate(store: Response?): Boolean {
        // The header check comes first, so the flag is never fetched for a missing response or one
        // without the header.
        if (store == null || !store.hasScpHeader) {
            return false
        }

        return featureFlagUseCase.fetchEnabled()
    }
}
