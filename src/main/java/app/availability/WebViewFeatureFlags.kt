/*
 * Answers each Availability check by reading one remote feature flag key through the injected
 * FeatureFlagReader. The four overrides and the session header check all go through one private
 * helper and pass false as the default value. The reader only ever sees a context, a key and that
 * default.
 */
package app.availability

import android.content.Context

internal class WebViewFeatureFlags(
    private val checker: FeatureFlagReader
) : Availability {

    override fun isAvailable(context: Context): Boolean =
        isFeatureEnabled(context, WEBVIEW_NEW_INIT_ENABLED)

    override fun isSupported(context: Context): Boolean =
        isFeatureEnabled(context, WEBKIT_BACKGROUND_SYSTEM_WEBVIEW_CHECK_ENABLED)

    override fun isEnabled(context: Context): Boolean =
        isFeatureEnabled(context, IS_EVALUATE_JS_ACTIVE)

    override fun isConfigured(context: Context): Boolean =
        isFeatureEnabled(context, WEBVIEW_ERROR)

    fun isMeliSessionIdHeadersEnabled(context: Context): Boolean =
        isFeatureEnabled(context, IS_MELI_SESSION_ID_HEADERS_ENABLED, false)

    private fun isFeatureEnabled(
        context: Context,
        flag: String,
        default: Boolean = false
    ): Boolean = checker.isFeatureEnabled(context, flag, default)

    /**
     * Internal, so code in the same module can use the same key strings the checks read.
     */
    internal companion object {
        internal const val WEBKIT_BACKGROUND_SYSTEM_WEBVIEW_CHECK_ENABLED = "is_webkit_background_system_webview_check_enabled"
        internal const val IS_EVALUATE_JS_ACTIVE = "is_evaluate_js_active"
        internal const val WEBVIEW_NEW_INIT_ENABLED = "is_webview_new_init_enabled"
        internal const val WEBVIEW_ERROR = "webview_error"
        internal const val IS_MELI_SESSION_ID_HEADERS_ENABLED = "is_meli_session_id_headers_enabled"
    }

}
