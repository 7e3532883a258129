/*
 * Holds the per-component settings for a web view component as mutable fields with defaults, and
 * builds a starting instance from the app-level configuration. The create factory starts from a
 * default instance and lets the caller fill an empty interceptor set. It then combines that set
 * and the app's interceptors with the defaults, and adds the app's solmeVio actions to the native
 * actions. WebkitComponentConfigBuilder later writes its non-null values over the result.
 */
package app.bridge.invoke

import app.callback.BinaryFunction
import app.component.listener.ComponentListener
import app.interceptor.ComponentInterceptors
import app.webkit.config.ComponentNavigationConfig
import app.webkit.config.ComponentProperties
import app.webkit.config.WebkitComponentAppConfig
import com.quanerex.android.mivitra.component.auth.AuthModeEnum
import com.quanerex.android.mivitra.core.action.NativeAction
import com.quanerex.android.mivitra.core.config.webview.WebViewConfig

data class WebkitComponentConfig(
    var isAuthenticationRequired: AuthModeEnum = AuthModeEnum.OPTIONAL,
    var isDebugEnabled: Boolean = false,
    var isLoadingSpinnerEnabled: Boolean = false,
    var componentNavigationConfig: ComponentNavigationConfig = ComponentNavigationConfig(),
    var interceptors: ComponentInterceptors = ComponentInterceptors(),
    var nativeAction: List<NativeAction<*>> = emptyList(),
    var componentListener: ComponentListener = ComponentListener(),
    @get:Deprecated("") var javascriptConsoleLogger: WebViewConfig? = null,
    var properties: ComponentProperties = ComponentProperties(),
    var fitToContentHeight: Boolean = false,
    var isWebViewScrollLocked: Boolean = true
) {
    companion object {
        fun create(
            app: WebkitComponentAppConfig,
            baseInterceptors: BinaryFunction<ComponentInterceptors?, WebkitComponentConfig?>
        ): WebkitComponentConfig {
            val config = WebkitComponentConfig()

            // Merge the interceptors registered by the caller with the app-level ones
            val registeredInterceptors = ComponentInterceptors()
            // The callback receives both the empty interceptor set and the new config, so it can
            // register interceptors or adjust config fields before the merge below.
            baseInterceptors.invoke(registeredInterceptors, config)

            config.interceptors =
                config.interceptors.plus(registeredInterceptors.plus(app.interceptors))
            // nativeAction is a plain Kotlin list here, so plus returns a new list with the app's
            // solmeVio after any existing actions.
            config.nativeAction =
                config.nativeAction.plus(app.solmeVio)
            return config
        }
    }
}
