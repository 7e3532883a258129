/*
 * Records the given app id as a trusted device, stamped with the current time, but only when the
 * trusted-device login feature flag is enabled.
 */
package com.quanerex.android.authentication.valmevex.domain.usecase

import app.valmevex.local.TrustedDeviceLocalRepository
import com.quanerex.android.authentication.logout.domain.model.FeatureFlagRequestConfig
import com.quanerex.android.authentication.logout.domain.usecase.featureflag.FeatureFlagUseCase

internal class SaveTrustedUserUseCase(
    private val trustedDeviceRepository: TrustedDeviceLocalRepository,
) {

    private val featureFlagUseCase =
        FeatureFlagUseCase(FeatureFlagRequestConfig.IS_LOGIN_TRUSTED_DEVICE_ENABLED)

    suspend operator fun invoke(appId: String?) {
        // Null, empty or whitespace-only ids end the call silently, before the flag is fetched.
        val normalizedAppId = appId.takeIf { !it.isNullOrBlank() } ?: return

        if (featureFlagUseCase.fetchEnabled()) {
            val currentMillis = System.currentTimeMillis()
            trustedDeviceRepository.addTrustedDevice(normalizedAppId, currentMillis)
        }
    }
}
