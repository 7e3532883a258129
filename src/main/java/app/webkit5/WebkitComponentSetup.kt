/*
 * Configures a WebkitComponentView with an authentication mode, a native API factory, navigation
 * settings, a startup-failure listener, native actions and interceptor chains. setupWithAuth first
 * maps the query-parameter authentication mode onto the component's own enum and then fills the
 * setup block. Each merged interceptor list puts this class's interceptors first, leaving out the
 * nullable trace interceptor when it is absent. The app config's list for that slot is then
 * combined in through mergeLists. Several slots take an app config list as it is, with no local
 * interceptors.
 */
package app.webkit5

import app.component.listener.ComponentListener
import app.interceptor.ComponentInterceptors
import app.interceptor.LoginFailedInterceptor
import app.mivitra.zendara.WebKitNativeComponent
import app.solmevio.ActionRegistry
import app.navigation4.WebNavigationListener
import app.webkit.config.ComponentNavigationConfig
import app.webkit.config.ComponentProperties
import app.webkit.navigation.CurrentPageCloseListener
import app.webkit4.BackCallbackFactory
import app.webkit4.WebkitAppConfig
import com.quanerex.android.mivitra.component.WebkitComponentView
import com.quanerex.android.mivitra.component.auth.AuthModeEnum
import com.quanerex.android.mivitra.core.action.NativeAction
import com.quanerex.android.mivitra.core.action.api.WebKitNativeApi
import com.quanerex.android.mivitra.core.utils.WebkitExecutionContext
import com.quanerex.android.mivitra.page.interceptors.TraceInterceptor
import com.quanerex.android.mivitra.page.interceptors.beforeloadurl.WebKitViewInterceptor
import com.quanerex.android.mivitra.page.interceptors.beforeloadurl.WebkitUiModifierInterceptor
import com.quanerex.android.mivitra.page.interceptors.loadfinished.DataTrackingInterceptor
import com.quanerex.android.mivitra.page.interceptors.loadfinished.ErrorPageInterceptor
import com.quanerex.android.mivitra.page.interceptors.loadfinished.SetUseWebTitleInterceptor
import com.quanerex.android.mivitra.page.navigation.NavigationCompleteCallback
import com.quanerex.android.mivitra.page.pageconfig.queryparams.AuthenticationMode
import queryerrors.QueryParamErrorListener
import queryparams.QueryParams
import tracking4.TrackingUrlReporter
import utils.mergeLists
import webkit.bridge.WebAppInfoTrackingListener
import webkit.headers.WebkitCustomHeaderInterceptor

/**
 * Collaborators are held for setupWithAuth. Only traceInterceptor may be null, and listOfNotNull
 * drops it from every chain it is listed in.
 */
class WebkitComponentSetup(
    private val webkitComponentView: WebkitComponentView,
    private val queryParamsProvider: QueryParams,
    private val setUseWebTitleInterceptor: SetUseWebTitleInterceptor,
    private val setLoadingStateInterceptor: WebkitUiModifierInterceptor,
    private val loadFinishedSuccessInterceptor: ErrorPageInterceptor,
    private val legacyTrackingInterceptor: WebKitViewInterceptor,
    private val appConfig: WebkitAppConfig,
    private val nativeApi: WebKitNativeComponent,
    private val getWebAppInfoInterceptor: WebAppInfoTrackingListener,
    private var queryParamErrorListener: QueryParamErrorListener,
    private val isWebkitCustomHeaderInterceptor: WebkitCustomHeaderInterceptor,
    private val webViewMonitoring: TrackingUrlReporter,
    private val currentPageCloser: NavigationCompleteCallback,
    private val sameAppLauncher: WebNavigationListener,
    private val traceInterceptor: TraceInterceptor?,
    private val renderedMeliDataTrackInterceptor: DataTrackingInterceptor,
    private val componentLoginFailedInterceptor: LoginFailedInterceptor,
    private val webkitPageBackCallbackApi: BackCallbackFactory

) {
    fun setupWithAuth(debugEnabled: Boolean) {
        // Any mode other than REQUIRED or OPTIONAL maps to NONE. For example, OPTIONAL becomes
        // AuthModeEnum.OPTIONAL, and every other value becomes AuthModeEnum.NONE.
        val authenticationMode = when (queryParamsProvider.authenticationMode) {
            AuthenticationMode.REQUIRED -> AuthModeEnum.REQUIRED
            AuthenticationMode.OPTIONAL -> AuthModeEnum.OPTIONAL
            else -> AuthModeEnum.NONE
        }

        webkitComponentView.setup {
            authMode = authenticationMode

            loadingSpinnerEnabled = false

            // Marks the component's execution context as Page.
            properties = ComponentProperties.build {
                parentContextExecution = WebkitExecutionContext.Page
            }

            // The lambda builds a new WebKitNativeComponent from the object it receives. Only
            // pageCloseApi is created fresh, from that object's webView. Every other API is taken
            // from the injected nativeApi, with toolbarApi from toolBar and accountsCredentialsApi
            // from cookieApi.
            webkitNativeApi = {
                WebKitNativeComponent(
                    solmeVio = it,
                    pageApi = nativeApi.pageApi,
                    menuApi = nativeApi.menuApi,
                    toolbarApi = nativeApi.toolBar,
                    trackingApi = nativeApi.trackingApi,
                    pageCloseApi = webkitPageBackCallbackApi.createBackCallbackApi(it.webView),
                    permissionsApi = nativeApi.permissionsApi,
                    webViewApi = nativeApi.webViewApi,
                    scrollApi = nativeApi.scrollApi,
                    cookiesApi = nativeApi.cookiesApi,
                    accountsCredentialsApi = nativeApi.cookieApi
                )
            }

            // The this qualifier is needed because the method parameter has the same name as the
            // setup receiver's property.
            this.debugEnabled = debugEnabled

            // Custom schemes and domain validation are both switched on. Custom-scheme links go to
            // sameAppLauncher, and page closing is wrapped in CurrentPageCloseListener around the
            // injected callback.
            componentNavigationConfig = ComponentNavigationConfig(
                isCustomSchemesEnabled = true,
                isDomainValidationEnabled = true,
                customSchemeLauncher = sameAppLauncher,
                currentPageCloser = CurrentPageCloseListener(currentPageCloser)
            )

            // queryParamErrorListener is the only listener registered for startup failures.
            componentListener = ComponentListener(
                startUpFailedListeners = listOf(queryParamErrorListener)
            )

            // The value is read but not used; the logger is set to null below.
            appConfig.interceptors.javascriptConsoleLogger

            // Page console output is therefore not forwarded to any logger.
            javascriptConsoleLogger = null

            // Registry actions and the app config's actions are combined through mergeLists. The
            // cast to List<NativeAction<WebKitNativeApi>> is unchecked, so element types are not
            // verified here.
            solmeVio = mergeLists(ActionRegistry.actions, others = appConfig.solmeVio) as List<NativeAction<WebKitNativeApi>>

            interceptors = ComponentInterceptors.build {
                beforeLoadUrlInterceptors = mergeLists(
                    listOfNotNull(
                        setLoadingStateInterceptor,
                        legacyTrackingInterceptor,
                        isWebkitCustomHeaderInterceptor
                    ),
                    others = appConfig.interceptors.beforeLoadUrlInterceptors
                )

                // traceInterceptor sits in the load-started, load-finished, bridge-connected and
                // navigation chains, so one instance sees several page phases. When it is null,
                // this chain's own part is just [webViewMonitoring].
                loadStartedInterceptors = mergeLists(
                    listOfNotNull(
                        traceInterceptor,
                        webViewMonitoring
                    ),
                    others = appConfig.interceptors.navigationInterceptors
                )

                loadFinishedInterceptors = mergeLists(
                    listOfNotNull(
                        loadFinishedSuccessInterceptor,
                        setUseWebTitleInterceptor,
                        traceInterceptor,
                        renderedMeliDataTrackInterceptor
                    ),
                    others = appConfig.interceptors.legacyErrorInterceptors
                )

                // webViewMonitoring is listed both here and in the load-started chain.
                onBridgeJsConnectedInterceptors = mergeLists(
                    listOfNotNull(
                        getWebAppInfoInterceptor,
                        traceInterceptor,
                        webViewMonitoring
                    ),
                    others = appConfig.interceptors.resourceRequestInterceptors
                )

                // From here on, most slots take an app config list directly, with no interceptors
                // from this class added.
                errorInterceptors = appConfig.interceptors.errorInterceptors

                resourceRequestInterceptors = appConfig.interceptors.webResourceRequestInterceptors

                navigationInterceptors = mergeLists(
                    listOfNotNull(
                        traceInterceptor
                    ),
                    others = appConfig.interceptors.pageNavigationInterceptors
                )

                legacyErrorInterceptors = appConfig.interceptors.legacyNavigationInterceptors

                legacyLoadFinishedInterceptors = appConfig.interceptors.loginFailedInterceptor

                legacyNavigationInterceptors = appConfig.interceptors.onBridgeJsConnectedInterceptors

                // The login-failed slot is the only one filled solely from a constructor argument.
                loginFailedInterceptor = componentLoginFailedInterceptor

                willDrawWebViewInterceptors = appConfig.interceptors.willDrawWebViewInterceptors
            }
        }
    }
}
