/*
 * Exposes the webview_error flag, re-read from the checker on every property access.
 */
package featureflags2

class WebViewErrorFlag(val checker: FeatureFlags) : LangPrefChangeListener {
    override val isWebViewErrorEnabled: Boolean
        get() = checker.isEnabled("webview_error")

    companion object
}
