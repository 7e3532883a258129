/*
 * Each check reads one remote flag synchronously through FeatureFlagChecker with false as its
 * default, so a flag the configuration lacks counts as off; the object keeps no state of its own
 * and combines no flags.
 */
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

    /**
     * The banner image view and the banner layout are separate flags, so either can be on without
     * the other.
     */
    fun isAdnBannerImageViewEnabled(): Boolean =
        FeatureFlagChecker.isFeatureEnabledSync("is_adn_banner_image_view_enabled", false)

    fun isAdnBannerLayoutEnabled(): Boolean =
        FeatureFlagChecker.isFeatureEnabledSync("is_adn_banner_layout_enabled", false)

    fun isTopCouponEnabled(): Boolean =
        FeatureFlagChecker.isFeatureEnabledSync("is_adn_top_coupon_enabled", false)

    fun isDirectViewModelBuild(): Boolean =
        FeatureFlagChecker.isFeatureEnabledSync("is_adn_direct_view_model_build_enabled", false)

    fun isTemplateV2Enabled(): Boolean =
        FeatureFlagChecker.isFeatureEnabledSync("is_adn_template_v2_enabled", false)

    fun isTracksValidatorEnabled(): Boolean =
        FeatureFlagChecker.isFeatureEnabledSync("is_adn_tracks_validator_enabled", false)

    fun isOmidManagerEnabled(): Boolean =
        FeatureFlagChecker.isFeatureEnabledSync("is_adn_omid_manager_enabled", false)

    fun isSplashEnabled(): Boolean =
        FeatureFlagChecker.isFeatureEnabledSync("is_adn_splash_enabled", false)

    /**
     * isExperimentEnabled and isExperimentActive read the splash experiment's two flags; neither
     * looks at is_adn_splash_enabled, so each may be true while the splash flag is off.
     */
    fun isExperimentEnabled(): Boolean =
        FeatureFlagChecker.isFeatureEnabledSync("is_adn_splash_experiment_enabled", false)

    fun isExperimentActive(): Boolean =
        FeatureFlagChecker.isFeatureEnabledSync("is_adn_splash_experiment_active", false)
}
