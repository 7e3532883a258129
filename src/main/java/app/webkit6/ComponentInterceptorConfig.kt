package app.webkit6

import ap.NativeVersionHeaderInterceptor
import app.bridge.invoke.WebkitComponentConfig
import app.bridge2.BridgeConnectionLogger
import app.bridge2.BridgeInfoForwarder
import app.component.errors.ErrorInterceptor
import app.deeplink2.DeeplinkInterceptor
import app.webkit.config.WebkitComponentAppConfig
import app.webkit.config2.WebKitCoreConfigBuilder.InterceptorsBuilder
import app.webview.callbacks.ComponentInterceptorsLogger
import com.quanerex.android.mivitra.component.interceptors.beforeloadurl.AppThemeHeaderInterceptor
import com.quanerex.android.mivitra.component.interceptors.beforeloadurl.AuthenticationBeforeLoadUrlInterceptor
import com.quanerex.android.mivitra.component.interceptors.beforeloadurl.ComponentViewInterceptor
import com.quanerex.android.mivitra.component.interceptors.beforeloadurl.DeviceCapabilityCookieInterceptor
import com.quanerex.android.mivitra.component.interceptors.beforeloadurl.LandingHeaderInterceptor
import com.quanerex.android.mivitra.component.interceptors.beforeloadurl.MobileWebkitEngineHeaderInterceptor
import com.quanerex.android.mivitra.component.interceptors.beforeloadurl.SessionHeaderInterceptor
import com.quanerex.android.mivitra.component.interceptors.beforeloadurl.UrlLoggingInterceptor
import com.quanerex.android.mivitra.component.interceptors.beforeloadurl.UserAgentHeaderInterceptor
import com.quanerex.android.mivitra.component.interceptors.loadfinished.CoreLoadFinishedInterceptor
import com.quanerex.android.mivitra.component.interceptors.loadfinished.WebViewLoadLogger
import com.quanerex.android.mivitra.component.interceptors.loadfinished.WrapContentHeightInterceptor
import image.logging.ImageLoadLogger
import utils.mergeLists

/**
 * Configuration class for interceptors in the component.
 * Provides the logic to create interceptors for different lifecycle events.
 *
 * @property config The core component configuration.
 * @property appConfig The application configuration.
 * @property appThemeInterceptor Interceptor for theme-related headers.
 * @property setLoadingSpinnerInterceptor Interceptor for managing the loading spinner.
 * @property webkitNativeVersionHeaderInterceptor Interceptor for the native version header.
 * @property authenticationBeforeLoadUrlInterceptor Interceptor for handling authentication.
 * @property meliSessionIdHeaderInterceptor Interceptor for the session ID header.
 * @property userAgentHeaderInterceptor Interceptor for the user agent header.
 * @property bridgeJsVersionInterceptor Interceptor for the bridge JS version header.
 * @property webkitLandingHeaderInterceptor Interceptor for landing page headers.
 * @property logBeforeLoadInterceptor Interceptor for logging before a URL is loaded.
 * @property logOnBridgeJsConnectedInterceptor Interceptor for logging when bridge JS is connected.
 * @property updateWebAppInfoInterceptor Interceptor for updating web app information.
 * @property logLoadStartedInterceptor Interceptor for logging when loading starts.
 * @property logLoadFinishedInterceptor Interceptor for logging when loading finishes.
 * @property fitToHeightComponentOnLoadFinishedInterceptor Interceptor for adjusting content to fit height.
 * @property coreLoadFinishedInterceptor Core interceptor for when loading is finished.
 * @property coreErrorInterceptor Core interceptor for handling errors.
 * @property componentNavigationInterceptor Interceptor for navigation events.
 * @property componentInterceptorsLogger Logger for the interceptors.
 * @property deviceCapabilityCookieInterceptor Interceptor for device capability cookies.
 */
internal class ComponentInterceptorConfig(
    private val config: WebkitComponentConfig,
    private val appConfig: WebkitComponentAppConfig,
    private val appThemeInterceptor: AppThemeHeaderInterceptor,
    private val setLoadingSpinnerInterceptor: ComponentViewInterceptor,
    private val webkitNativeVersionHeaderInterceptor: NativeVersionHeaderInterceptor,
    private val authenticationBeforeLoadUrlInterceptor: AuthenticationBeforeLoadUrlInterceptor,
    private val meliSessionIdHeaderInterceptor: SessionHeaderInterceptor,
    private val userAgentHeaderInterceptor: UserAgentHeaderInterceptor,
    private val bridgeJsVersionInterceptor: MobileWebkitEngineHeaderInterceptor,
    private val webkitLandingHeaderInterceptor: LandingHeaderInterceptor,
    private val logBeforeLoadInterceptor: UrlLoggingInterceptor,
    private val logOnBridgeJsConnectedInterceptor: BridgeConnectionLogger,
    private val updateWebAppInfoInterceptor: BridgeInfoForwarder,
    private val logLoadStartedInterceptor: ImageLoadLogger,
    private val logLoadFinishedInterceptor: WebViewLoadLogger,
    private val fitToHeightComponentOnLoadFinishedInterceptor: WrapContentHeightInterceptor,
    private val coreLoadFinishedInterceptor: CoreLoadFinishedInterceptor,
    private val coreErrorInterceptor: ErrorInterceptor,
    private val componentNavigationInterceptor: DeeplinkInterceptor,
    private val componentInterceptorsLogger: ComponentInterceptorsLogger,
    private val deviceCapabilityCookieInterceptor: DeviceCapabilityCookieInterceptor
) {
    /**
     * Returns a function that configures the [InterceptorsBuilder].
     *
     * @param isErrorPage A boolean indicating whether the current page is an error page.
     * @return A function for setup.
     */
    fun asConfigurator(isErrorPage: Boolean): InterceptorsBuilder.() -> Unit = { configureSetup(isErrorPage, this) }

    /**
     * Configures the [InterceptorsBuilder] with all the necessary interceptors.
     *
     * @param isErrorPage A boolean indicating whether the current page is an error page.
     * @param it The [InterceptorsBuilder] to configure.
     */
    fun configureSetup(isErrorPage: Boolean, it: InterceptorsBuilder) {
        // Before-load interceptors are the built-in header, auth, logging, spinner, theme and
        // cookie interceptors, followed by the custom ones from config, in the order mergeLists
        // gives. The list is the same for error pages and normal pages. Any header that depends on
        // another must keep its place in this order.
        it.setBeforeLoadUrlInterceptors(
            mergeLists(
                listOf(
                    webkitNativeVersionHeaderInterceptor,
                    authenticationBeforeLoadUrlInterceptor,
                    meliSessionIdHeaderInterceptor,
                    userAgentHeaderInterceptor,
                    bridgeJsVersionInterceptor,
                    webkitLandingHeaderInterceptor,
                    logBeforeLoadInterceptor,
                    setLoadingSpinnerInterceptor,
                    appThemeInterceptor,
                    deviceCapabilityCookieInterceptor
                ),
                custom = config.interceptors.beforeLoadUrlInterceptors
            )
        )
        // The same componentInterceptorsLogger instance is registered for bridge connection, load
        // start, navigation and URL change, so it must cope with being called from each of these
        // events.
        it.setBridgeJsConnectedInterceptors(
            mergeLists(
                listOf(logOnBridgeJsConnectedInterceptor, updateWebAppInfoInterceptor, componentInterceptorsLogger),
                custom = config.interceptors.bridgeJsConnectedInterceptors
            )
        )
        it.setLoadStartedInterceptors(
            mergeLists(
                listOf(logLoadStartedInterceptor, componentInterceptorsLogger),
                custom = config.interceptors.loadStartedInterceptors
            )
        )
        // The core load-finished interceptor is listed before the fit-to-height one.
        it.setLoadFinishedInterceptors(
            mergeLists(
                listOf(logLoadFinishedInterceptor, coreLoadFinishedInterceptor, fitToHeightComponentOnLoadFinishedInterceptor),
                custom = config.interceptors.loadFinishedInterceptors
            )
        )
        // The core error interceptor is always registered, including on error pages.
        it.setErrorInterceptors(
            mergeLists(
                listOf(coreErrorInterceptor),
                custom = config.interceptors.errorInterceptors
            )
        )
        // Page commit visible interceptors have no built-in entries; only the configured ones are
        // used.
        it.setPageCommitVisibleInterceptors(
            mergeLists(
                custom = config.interceptors.pageCommitVisibleInterceptors
            )
        )
        // Navigation is the only interceptor stage that depends on isErrorPage.
        it.setNavigationInterceptors(
            mergeLists(
                if (isErrorPage) {
                    // On an error page the logger and deeplink interceptor are left out, while
                    // custom navigation interceptors from config still apply.
                    emptyList()
                } else {
                    listOf(componentInterceptorsLogger, componentNavigationInterceptor)
                },
                custom = config.interceptors.navigationInterceptors
            )
        )
        // Load resource interceptors likewise come only from config.
        it.setLoadResourceInterceptors(
            mergeLists(
                custom = config.interceptors.loadResourceInterceptors
            )
        )
        it.setUrlChangedInterceptors(
            mergeLists(
                listOf(componentInterceptorsLogger),
                custom = config.interceptors.urlChangedInterceptors
            )
        )
    }
}
