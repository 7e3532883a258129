package experiments

import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker

/**
 * The ADN module's experiments, read as feature flags (off by default).
 */
object AdnExperiments {
    fun isPrintsValidationEnabled(): Boolean =
        FeatureFlagChecker.isFeatureEnabledSync("is_adn_prints_validation_enabled", false)

    /**
     * Whether the module logs its verbose diagnostics (such as too many open OMID sessions).
     */
    fun isEnabled(): Boolean =
        FeatureFlagChecker.isFeatureEnabledSync("is_adn_experiments_enabled", false)

    fun isAdnBannerImageViewEnabled(): Boolean =
        FeatureFlagChecker.isFeatureEnabledSync("is_adn_banner_image_view_enabled", false)
}
