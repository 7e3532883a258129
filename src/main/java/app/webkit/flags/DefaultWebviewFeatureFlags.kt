/*
 * Answers WebView feature questions by reading named remote flags through FeatureFlagReader, one
 * key per method. Each call goes to the reader with the given context, and nothing is cached here.
 * Every method passes a default of false, directly or through the reader's parameter default,
 * except landing injection, which passes true.
 */
package app.webkit.flags

import android.content.Context

class DefaultWebviewFeatureFlags(
    private val checker: FeatureFlagReader
) : WebviewFeatureFlags {
    /**
     * The explicit false equals the reader's own default, so dropping the argument would not
     * change the result.
     */
    override fun isNewInitEnabled(context: Context) =
        checker.isFeatureEnabled(
            context,
            FLAG_IS_WEBVIEW_NEW_INIT_ENABLED,
            defaultValue = false
        )

    /**
     * No default argument is passed, so FeatureFlagReader's default of false applies; the same
     * holds for the performance, refresh mode and internal deeplinks flags.
     */
    override fun isLoadingUrlHandlingEnabled(context: Context) =
        checker.isFeatureEnabled(
            context,
            FLAG_WEBVIEW_LOADING_URL_HANDLING,
        )

    /**
     * This key is separate from the one read by isInternalDeeplinksEnabled, so the two flags are
     * read independently and can differ.
     */
    override fun isWebkit2InternalDeeplinksEnabled(context: Context) =
        checker.isFeatureEnabled(
            context,
            FLAG_WEBKIT2_INTERNAL_DEEPLINKS_ENABLED,
            defaultValue = false
        )

    override fun isPerformanceEnabled(context: Context): Boolean =
        checker.isFeatureEnabled(
            context,
            FLAG_IS_WEBVIEW_PERFORMANCE_ENABLED
        )

    /**
     * The only method here that passes true as the default value.
     */
    override fun isLandingInjectionEnabled(context: Context): Boolean =
        checker.isFeatureEnabled(
            context,
            FLAG_IS_WEBVIEW_LANDING_INJECTION_ENABLED,
            defaultValue = true
        )

    override fun isFinishWebkit1Enabled(context: Context): Boolean =
        checker.isFeatureEnabled(
            context,
            FLAG_IS_FINISH_WEBKIT1_ENABLED,
            defaultValue = false
        )
    override fun isWebkitLandingSettingDefaultError(context: Context): Boolean =
        checker.isFeatureEnabled(
            context,
            FLAG_IS_WEBKIT_LANDING_SETTING_DEFAULT_ERROR,
            defaultValue = false
        )

    override fun isRefreshModeEnabled(context: Context): Boolean =
        checker.isFeatureEnabled(
            context,
            FLAG_IS_REFRESH_MODE_ENABLED,
        )

    override fun isInternalDeeplinksEnabled(context: Context): Boolean =
        checker.isFeatureEnabled(
            context,
            FLAG_IS_INTERNAL_DEEPLINKS_ENABLED
        )

    override fun isGovernanceEnabled(context: Context): Boolean =
        checker.isFeatureEnabled(
            context,
            FLAG_IS_WEBVIEW_GOBERNANCE_ENABLED,
            defaultValue = false
        )
    /**
     * These strings are the remote keys and are looked up verbatim, so changing a value reads a
     * different flag even if the constant name stays the same.
     */
    private companion object {
        const val FLAG_IS_WEBVIEW_NEW_INIT_ENABLED = "is_webview_new_init_enabled"
        const val FLAG_WEBVIEW_LOADING_URL_HANDLING = "webview_loading_url_handling_android_v2"
        const val FLAG_WEBKIT2_INTERNAL_DEEPLINKS_ENABLED = "webkit2_internal_deeplinks_enabled"
        const val FLAG_IS_WEBVIEW_PERFORMANCE_ENABLED = "is_webview_performance_enabled"
        const val FLAG_IS_WEBVIEW_LANDING_INJECTION_ENABLED = "is_webview_landing_injection_enabled"
        const val FLAG_IS_FINISH_WEBKIT1_ENABLED = "is_finish_webkit1_enabled"
        const val FLAG_IS_WEBKIT_LANDING_SETTING_DEFAULT_ERROR = "is_webkit_landing_setting_default_error"
        const val FLAG_IS_REFRESH_MODE_ENABLED = "is_refresh_mode_enabled"
        const val FLAG_IS_INTERNAL_DEEPLINKS_ENABLED = "is_internal_deeplinks_enabled"
        const val FLAG_IS_WEBVIEW_GOBERNANCE_ENABLED = "is_webview_gobernance_enabled"
    }
}
