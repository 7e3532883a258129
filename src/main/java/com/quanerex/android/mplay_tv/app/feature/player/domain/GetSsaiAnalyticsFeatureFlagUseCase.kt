/*
 * Reads the remote feature flag that turns SSAI analytics tracking on, and falls back to false.
 */
package com.quanerex.android.mplay_tv.app.feature.player.domain

import com.quanerex.android.mplay_tv.app.utils.featureflag.repository.FeatureFlagRepository

class GetSsaiAnalyticsFeatureFlagUseCase(
    private val featureFlagRepository: FeatureFlagRepository,
) {
    suspend operator fun invoke(): Boolean =
        try {
            (featureFlagRepository.getFeatureFlag(ANALYTICS_ENABLED_FLAG_KEY) as Boolean)
        } catch (exception: Exception) {
            // Any exception, including a missing flag or a value that fails the Boolean cast,
            // turns tracking off instead of propagating.
            false
        }

    companion object {
        private const val ANALYTICS_ENABLED_FLAG_KEY = "tracks_ssai_analytic_tracking_enabled"
    }
}
