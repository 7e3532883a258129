/*
 * Answers on/off questions about webkit features by reading remote configuration flags through
 * FeatureFlagChecker. Each method makes a fresh synchronous lookup on every call, passing its key
 * from the companion and a Boolean second argument. The class holds no state and caches nothing,
 * so a changed flag is seen on the next call.
 */
package net.oblafen

import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker

internal class FeatureFlags {
    fun isCrossAppLinksEnabled(): Boolean {
        return FeatureFlagChecker.isFeatureEnabledSync(CROSS_APP_LINKS_KEY, false)
    }

    /**
     * Unlike most flags here, this one passes true as its second argument, as does the
     * extra-data-400 flag.
     */
    fun isNewLoginHandlerEnabled() =
        FeatureFlagChecker.isFeatureEnabledSync(NEW_LOGIN_HANDLER_KEY, true)

    fun isEventTracingEnabled() =
        FeatureFlagChecker.isFeatureEnabledSync(EVENT_TRACING_ENABLED_KEY, false)

    /**
     * Passes true, like the new login handler flag; every other method passes false.
     */
    fun isExtraDataError400Enabled() = FeatureFlagChecker.isFeatureEnabledSync(EXTRA_DATA_ERROR_400_ENABLED_KEY, true)

    fun isFragmentBackgroundEnabled(): Boolean = FeatureFlagChecker.isFeatureEnabledSync(FRAGMENT_BACKGROUND_ENABLED_KEY, false)

    fun isHiddenStateOnPageLifecycleEnabled(): Boolean = FeatureFlagChecker.isFeatureEnabledSync(HIDDEN_STATE_KEY, false)

    fun isBackWebkitNavComponentCompatibilityEnabled(): Boolean = FeatureFlagChecker.isFeatureEnabledSync(
        BACK_WEBKIT_NAV_COMPONENT_COMPATIBILITY_ENABLED_KEY,
        false,
    )

    fun isSkipWebTitleUrlEnabled(): Boolean = FeatureFlagChecker.isFeatureEnabledSync(
        SKIP_WEB_TITLE_URL_KEY,
        false,
    )

    fun isComponentEnabled(): Boolean = FeatureFlagChecker.isFeatureEnabledSync(
        IS_COMPONENT_ENABLED_KEY,
        false,
    )

    fun isErrorTrackOnWebkitEnabled(): Boolean = FeatureFlagChecker.isFeatureEnabledSync(
        IS_ERROR_TRACK_ON_WEBKIT_KEY,
        false,
    )

    fun isRenderedTrackOnWebkitEnabled(): Boolean = FeatureFlagChecker.isFeatureEnabledSync(
        IS_RENDERED_TRACK_ON_WEBKIT_KEY,
        false,
    )

    fun isSkeletonEnabled(): Boolean = FeatureFlagChecker.isFeatureEnabledSync(
        IS_SKELETON_ENABLED_KEY,
        false,
    )

    /**
     * Keys are matched against the remote configuration names exactly as spelled, so changing a
     * string here makes its method read a different flag.
     */
    companion object {
        // Ends in "_enable" rather than "_enabled", as does the fragment background key; both must
        // stay spelled as the remote keys are.
        private const val CROSS_APP_LINKS_KEY = "is_webkit_cross_app_links_enable"
        private const val NEW_LOGIN_HANDLER_KEY = "is_webkit_new_login_handler_enabled"
        private const val EVENT_TRACING_ENABLED_KEY = "is_webkit_event_tracing_enabled"
        private const val EXTRA_DATA_ERROR_400_ENABLED_KEY = "is_webkit_extra_data_error_400_enabled"
        private const val FRAGMENT_BACKGROUND_ENABLED_KEY = "is_fragment_background_enable"
        private const val BACK_WEBKIT_NAV_COMPONENT_COMPATIBILITY_ENABLED_KEY =
            "is_back_webkit_nav_component_compatibility_enabled"
        private const val SKIP_WEB_TITLE_URL_KEY = "is_webkit_skip_web_title_url_enabled"
        private const val IS_COMPONENT_ENABLED_KEY = "is_webkit_component_enabled"
        private const val IS_ERROR_TRACK_ON_WEBKIT_KEY = "is_error_track_on_webkit_enabled"
        private const val IS_RENDERED_TRACK_ON_WEBKIT_KEY = "is_rendered_track_on_webkit_enabled"
        private const val IS_SKELETON_ENABLED_KEY = "is_webkit_skeleton_enabled"
        // Unlike most keys here it carries no "webkit" in its name; only
        // isHiddenStateOnPageLifecycleEnabled reads it.
        private const val HIDDEN_STATE_KEY = "is_hidden_state_on_page_lifecycle_enabled"
    }
}
