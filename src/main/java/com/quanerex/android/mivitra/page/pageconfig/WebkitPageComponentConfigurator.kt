/*
 * Configures a WebkitComponentView for use inside a page with one config call. The constructor
 * gathers page-level interceptors, listeners and APIs. config maps the query-param authentication
 * mode, sets the execution, navigation, startup and action settings, and builds each interceptor
 * list from the page's own entries merged with the matching list from the app configuration.
 * Native APIs are rebuilt for each component from its parameters, while the page's own API
 * instances are reused.
 */
package com.quanerex.android.mivitra.page.pageconfig

import actiondefaults.defaultActionProviders
import collectionutils.mergeWith
import com.quanerex.android.mivitra.component.WebkitComponentView
import com.quanerex.android.mivitra.component.auth.AuthModeEnum
import com.quanerex.android.mivitra.core.utils.WebkitExecutionContext
import com.quanerex.android.mivitra.page.error.QueryParamErrorListener
import com.quanerex.android.mivitra.page.interceptors.TraceInterceptor
import com.quanerex.android.mivitra.page.pageconfig.queryparams.AuthenticationMode
import componentconfig.ExecutionConfig
import componentconfig.NavigationConfig
import componentinterceptors.ComponentLoginFailedInterceptor
import componentinterceptors.InterceptorsConfig
import customheader.IsWebkitCustomHeaderInterceptor
import launcher.SameAppLauncher
import monitoring.WebViewMonitoring
import pagecloser.CurrentPageCloser
import pageinterceptors.LoadFinishedSuccessInterceptor
import pageinterceptors.RenderedMeliDataTrackInterceptor
import pageinterceptors.SetUseWebTitleInterceptor
import pagenativeapi.ZendaRaApi
import pagequeryparams.QueryParamsProvider
import pagerouter.CurrentPageRouter
import startupconfig.StartupConfig
import statusinterceptors.LegacyTrackingInterceptor
import statusinterceptors.SetLoadingStateInterceptor
import webappinfo.GetWebAppInfoInterceptor
import webkitconfig.WebkitAppConfig

/**
 * queryParamErrorListener is a var, so config uses whichever listener is assigned when its setup
 * block runs.
 */
class WebkitPageComponentConfigurator(
    val webkitComponentView: WebkitComponentView,
    val queryParamsProvider: QueryParamsProvider,
    val setUseWebTitleInterceptor: SetUseWebTitleInterceptor,
    val setLoadingStateInterceptor: SetLoadingStateInterceptor,
    val loadFinishedSuccessInterceptor: LoadFinishedSuccessInterceptor,
    val legacyTrackingInterceptor: LegacyTrackingInterceptor,
    val appConfig: WebkitAppConfig,
    val nativeApi: ZendaRaApi,
    val getWebAppInfoInterceptor: GetWebAppInfoInterceptor,
    var queryParamErrorListener: QueryParamErrorListener,
    val isWebkitCustomHeaderInterceptor: IsWebkitCustomHeaderInterceptor,
    val webViewMonitoring: WebViewMonitoring,
    val currentPageCloser: CurrentPageCloser,
    val sameAppLauncher: SameAppLauncher,
    val traceInterceptor: TraceInterceptor?,
    val renderedMeliDataTrackInterceptor: RenderedMeliDataTrackInterceptor,
    val componentLoginFailedInterceptor: ComponentLoginFailedInterceptor,
) {

    fun config(isDebugErrorScreenEnabled: Boolean) {
        // Any value other than REQUIRED or OPTIONAL falls through to AuthModeEnum.NONE.
        val authMode = when (queryParamsProvider.authenticationMode()) {
            AuthenticationMode.REQUIRED -> AuthModeEnum.REQUIRED
            AuthenticationMode.OPTIONAL -> AuthModeEnum.OPTIONAL
            else -> AuthModeEnum.NONE
        }

        webkitComponentView.setup {
            this.authMode = authMode
            isStandaloneMode = false
            // Every component configured here is marked non-standalone and given the Page
            // execution context.
            executionConfig = ExecutionConfig().apply { executionContext = WebkitExecutionContext.Page }
            // Builds the page native API from the component's parameters, reusing the page-level APIs
            nativeApiFactory = {
                ZendaRaApi(
                    it.activity(),
                    it.context(),
                    it.webKitView,
                    it.permissionsNativeApi,
                    nativeApi.closeApi,
                    nativeApi.navigationApi,
                    it.biometricsApi,
                    nativeApi.toolBarApi,
                    nativeApi.analyticsApi,
                    nativeApi.backCallbackApi,
                    nativeApi.shareApi,
                    it.cameraApi,
                    nativeApi.clipboardApi,
                    nativeApi.dialogApi,
                    nativeApi.storageApi,
                    nativeApi.loadingApi,
                    it.fileChooserApi(),
                    it.locationApi(),
                    it.vibrationApi(),
                    it.contactsApi()
                ).apply {
                    // These three APIs are assigned after construction instead of being passed to
                    // the constructor, but they still come from the component's parameters.
                    orientationApi = it.orientationApi()
                    keyboardApi = it.keyboardApi()
                    snackbarApi = it.snackbarApi()
                }
            }
            // This flag is the only value that config takes from its caller.
            this.isDebugErrorScreenEnabled = isDebugErrorScreenEnabled
            // Navigation uses sameAppLauncher and a CurrentPageRouter built on currentPageCloser,
            // and both positional flags are set to true.
            navigationConfig = NavigationConfig(
                true,
                true,
                sameAppLauncher,
                CurrentPageRouter(currentPageCloser)
            )
            // Startup failures, such as failed query params, reach queryParamErrorListener, which
            // is the only listener registered.
            startupConfig = StartupConfig(startupFailedListeners = listOf(queryParamErrorListener))
            // The default action providers are combined with appConfig's providers through
            // mergeWith.
            actionProviders = defaultActionProviders().mergeWith(appConfig.actionProviders)
            interceptorsConfig = InterceptorsConfig().apply {

                // Each list below starts from the page's interceptors in the order given and
                // merges in the app config's list of the same kind through mergeWith.
                urlLoadingInterceptors = arrayOf(
                    setLoadingStateInterceptor,
                    legacyTrackingInterceptor,
                    isWebkitCustomHeaderInterceptor
                ).asList().mergeWith(appConfig.interceptors.urlLoadingInterceptors)
                // traceInterceptor and webViewMonitoring are each registered in more than one
                // list, so a single instance serves several stages.
                errorInterceptors = arrayOf(
                    traceInterceptor,
                    webViewMonitoring
                ).asList().mergeWith(appConfig.interceptors.errorInterceptors)
                loadFinishedInterceptors = arrayOf(
                    loadFinishedSuccessInterceptor,
                    setUseWebTitleInterceptor,
                    traceInterceptor,
                    renderedMeliDataTrackInterceptor
                ).asList().mergeWith(appConfig.interceptors.loadFinishedInterceptors)
                pageStartedInterceptors = arrayOf(
                    getWebAppInfoInterceptor,
                    traceInterceptor,
                    webViewMonitoring
                ).asList().mergeWith(appConfig.interceptors.pageStartedInterceptors)
                // Command, bridge, history and download interceptors come only from the app
                // config, with no page entries.
                commandInterceptors = appConfig.interceptors.commandInterceptors
                bridgeInterceptors = appConfig.interceptors.bridgeInterceptors
                // traceInterceptor is the only console interceptor the page adds.
                consoleInterceptors = listOf(traceInterceptor).mergeWith(appConfig.interceptors.consoleInterceptors)
                historyInterceptors = appConfig.interceptors.historyInterceptors
                downloadInterceptors = appConfig.interceptors.downloadInterceptors
                // A single login-failed interceptor is set here, and appConfig's interceptors are
                // not consulted for it.
                loginFailedInterceptor = componentLoginFailedInterceptor
            }
        }
    }
}
