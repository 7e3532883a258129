package com.quanerex.android.mivitra.page.pageconfig

import appconfig.AppConfig
import baractions.BarBackButtonAction
import baractions.BarColorAction
import baractions.BarElevationAction
import baractions.BarLeftButtonAction
import baractions.BarStyleAction
import baractions.BarTitleAction
import baractions.BarVisibilityAction
import clipboardactions.ClearClipboardAction
import clipboardactions.ReadClipboardAction
import com.quanerex.android.mivitra.core.WebKitView
import com.quanerex.android.mivitra.core.utils.WebkitExecutionContext
import com.quanerex.android.mivitra.page.error.QueryParamErrorListener
import com.quanerex.android.mivitra.page.interceptors.TraceInterceptor
import com.quanerex.android.mivitra.page.interceptors.beforeloadurl.AuthenticationBeforeLoadUrlInterceptor
import com.quanerex.android.mivitra.page.ui.PageFileChooserLauncher
import com.quanerex.android.mivitra.pagenativeactions.actions.bar.BarRightButtonIconAction
import com.quanerex.android.mivitra.pagenativeactions.actions.bar.SetUpBarAction
import com.quanerex.android.mivitra.pagenativeactions.actions.clipboard.CopyToClipboardAction
import com.quanerex.android.mivitra.pagenativeactions.actions.error.ShowErrorSnackbarAction
import com.quanerex.android.mivitra.pagenativeactions.actions.geolocation.GeolocationAction
import com.quanerex.android.mivitra.pagenativeactions.actions.navigation.CloseAction
import com.quanerex.android.mivitra.pagenativeactions.actions.navigation.DeeplinkAction
import com.quanerex.android.mivitra.pagenativeactions.actions.navigation.OpenForResultAction
import com.quanerex.android.mivitra.pagenativeactions.actions.navigation.OpenInternalAction
import com.quanerex.android.mivitra.pagenativeactions.actions.network.RequestNetworkStatusAction
import com.quanerex.android.mivitra.pagenativeactions.actions.network.SubscribeNetworkStatusAction
import com.quanerex.android.mivitra.pagenativeactions.actions.permissions.RequestPermissionsAction
import com.quanerex.android.mivitra.pagenativeactions.actions.permissions.VerifyPermissionAction
import com.quanerex.android.mivitra.pagenativeactions.actions.security.AttestDeviceAction
import com.quanerex.android.mivitra.pagenativeactions.actions.session.SessionAction
import com.quanerex.android.mivitra.pagenativeactions.actions.tracking.TrackBugAction
import com.quanerex.android.mivitra.pagenativeactions.actions.useractions.Base64ImageDownloadAction
import com.quanerex.android.mivitra.pagenativeactions.actions.useractions.CameraAction
import com.quanerex.android.mivitra.pagenativeactions.actions.useractions.DownloadFileAction
import com.quanerex.android.mivitra.pagenativeactions.actions.useractions.DownloadImageAction
import com.quanerex.android.mivitra.pagenativeactions.actions.useractions.PickImageAction
import customheaders.IsWebkitCustomHeaderInterceptor
import customheaders.WebkitNativeVersionHeaderInterceptor
import delegates.WeakReferenceDelegate
import deviceactions.DeviceInfoAction
import erroractions.ShowErrorAction
import fileactions.OpenFileAction
import loginterceptors.PageLogInterceptors
import loglisteners.PageLogListeners
import loggingactions.LogEventAction
import analyticsactions.AnalyticsEventAction
import mediaactions.ShareContentAction
import mediaactions.ShareImageAction
import mediaactions.ShareTextAction
import melidata.MeliDataExecuteListener
import monitoring.WebViewMonitoring
import nativeapi.NativeApi
import networkactions.UnsubscribeNetworkStatusAction
import pageactions.BackAction
import pageactions.ExitAction
import pageactions.FinishAction
import pageactions.HistoryAction
import pageactions.OpenExternalAction
import pageactions.OpenUrlAction
import pageactions.PageTitleAction
import pageactions.PopAction
import pageactions.PushAction
import pageactions.ReloadAction
import pageactions.ReplaceAction
import pageactions.ScrollToTopAction
import pageinterceptors.RenderedMeliDataTrackInterceptor
import pageinterceptors.SetUIFinishedStateInterceptor
import pageinterceptors.UseWebTitleInterceptor
import permissionactions.OpenSettingsAction
import permissionactions.PermissionStatusAction
import queryparams.QueryParams
import redirectinterceptors.RedirectInterceptor
import routingactions.RouteAction
import routingactions.RouteBackAction
import routingactions.RouteCloseAction
import routingactions.RouteOpenAction
import routingactions.RouteReplaceAction
import trackingactions.TrackEventAction
import webappinfo.GetWebAppInfoInterceptor
import webkitinterceptors.AppThemeInterceptor
import webkitinterceptors.BridgeJsVersionInterceptor
import webkitinterceptors.LegacyTrackingInterceptor
import webkitinterceptors.MeliSessionIdHeaderInterceptor
import webkitinterceptors.SetD2IdBeforeLoadInterceptor
import webkitinterceptors.SetLoadingStateInterceptor
import webkitinterceptors.UserAgentHeaderInterceptor
import webkitinterceptors.WebkitLandingHeaderInterceptor
import webviewactions.HideLoadingAction
import webviewactions.PageReadyAction
import webviewactions.ShowLoadingAction

class WebkitPageConfigurator(
    webKitView: WebKitView,
    val useWebTitleInterceptor: UseWebTitleInterceptor,
    val redirectInterceptor: RedirectInterceptor,
    val setLoadingStateInterceptor: SetLoadingStateInterceptor,
    val userAgentHeaderInterceptor: UserAgentHeaderInterceptor,
    val webkitLandingHeaderInterceptor: WebkitLandingHeaderInterceptor,
    val meliSessionIdHeaderInterceptor: MeliSessionIdHeaderInterceptor,
    val authenticationBeforeLoadUrlInterceptor: AuthenticationBeforeLoadUrlInterceptor,
    val setUIFinishedStateInterceptor: SetUIFinishedStateInterceptor,
    val bridgeJsVersionInterceptor: BridgeJsVersionInterceptor,
    val legacyTrackingInterceptor: LegacyTrackingInterceptor,
    val appConfig: AppConfig,
    val nativeApi: NativeApi,
    val setD2IdBeforeLoadInterceptor: SetD2IdBeforeLoadInterceptor,
    val meliDataExecuteListener: MeliDataExecuteListener,
    val fileChooserLauncher: PageFileChooserLauncher,
    val getWebAppInfoInterceptor: GetWebAppInfoInterceptor,
    val pageLogInterceptors: PageLogInterceptors,
    val pageLogListeners: PageLogListeners,
    var queryParamErrorListener: QueryParamErrorListener,
    val webkitNativeVersionHeaderInterceptor: WebkitNativeVersionHeaderInterceptor,
    val isWebkitCustomHeaderInterceptor: IsWebkitCustomHeaderInterceptor,
    val traceInterceptor: TraceInterceptor,
    val webViewMonitoring: WebViewMonitoring,
    val renderedMeliDataTrackInterceptor: RenderedMeliDataTrackInterceptor,
    val appThemeInterceptor: AppThemeInterceptor,
    val queryParams: QueryParams
) {

    // Each read goes through WeakReferenceDelegate, and the property is nullable, so whenever the
    // delegate returns null every webKitView?. call in configure is skipped and configuring does
    // nothing to a view that is no longer available. Only the view is held this way; every other
    // constructor argument is kept as an ordinary property.
    private val webKitView: WebKitView? by WeakReferenceDelegate(webKitView)

    // Registers everything on the view in two reads of webKitView: first the user agent is handed
    // to userAgentHeaderInterceptor, then extendSetup installs the interceptors, actions and
    // listeners. Values are read when this runs, so a later change to queryParamErrorListener
    // (declared var) does not reach a view that has already been configured.
    fun configure() {
        // Captures the view's originalUserAgent before the hostBridge list below is built, so
        // userAgentHeaderInterceptor already holds that value by the time it is registered as one
        // of the view's interceptors.
        webKitView?.let { userAgentHeaderInterceptor.setUserAgent(it.originalUserAgent) }

        // Inside this block each list is built by taking the matching list from appConfig and
        // appending this page's own entries with plus, so app-wide entries keep their order and
        // come first. The last assignment picks the execution context: for a uri carrying
        // internal_context_execution=2, toIntOrNull gives 2 and the entry whose value is 2 is
        // used. A missing uri, a missing parameter, a non-numeric value such as "abc" or a number
        // no entry has all fall back to Page.
        webKitView?.extendSetup {

            // The config lambda returns its argument unchanged, so this setup leaves that
            // configuration exactly as it receives it.
            config = {
                it
            }

            // nativeApi becomes the executor for native function calls and fileChooserLauncher the
            // file chooser callback. Both are passed as the same instances this configurator
            // holds, so each configured view shares them.
            nativeFunctionExecutor = nativeApi
            fileChooserCallback = fileChooserLauncher

            // Each stage receives appConfig's interceptors followed by the ones listed here, in
            // the order written. listOfNotNull skips any entry that is null instead of adding it.
            // For example, if appConfig.multipleWebkitInterceptors.hostBridge holds 2 interceptors
            // and none of the 12 listed here is null, hostBridge ends with 14 entries.
            // traceInterceptor is added to four stages (hybridPages, returnedPage, onError,
            // beforeGoBack) and webViewMonitoring to two (hybridPages, beforeGoBack). beforeLoad
            // gets appConfig's list plus an empty list, so this configurator adds nothing of its
            // own to that stage.
            interceptors = {
                hostBridge = appConfig.multipleWebkitInterceptors.hostBridge.plus(
                    listOfNotNull(
                        appThemeInterceptor,
                        setLoadingStateInterceptor,
                        pageLogInterceptors.jsVersionLoggingInterceptor,
                        webkitLandingHeaderInterceptor,
                        userAgentHeaderInterceptor,
                        authenticationBeforeLoadUrlInterceptor,
                        setD2IdBeforeLoadInterceptor,
                        bridgeJsVersionInterceptor,
                        meliSessionIdHeaderInterceptor,
                        legacyTrackingInterceptor,
                        webkitNativeVersionHeaderInterceptor,
                        isWebkitCustomHeaderInterceptor
                    )
                )
                hybridPages = appConfig.multipleWebkitInterceptors.hybridPages.plus(
                    listOfNotNull(
                        pageLogInterceptors.trackRouteListener,
                        traceInterceptor,
                        webViewMonitoring
                    )
                )
                returnedPage = appConfig.multipleWebkitInterceptors.returnedPage.plus(
                    listOfNotNull(
                        useWebTitleInterceptor,
                        setUIFinishedStateInterceptor,
                        pageLogInterceptors.pageLoadTimeInterceptor,
                        traceInterceptor,
                        renderedMeliDataTrackInterceptor
                    )
                )
                shouldOverrideUrlLoading = appConfig.multipleWebkitInterceptors.shouldOverrideUrlLoading.plus(
                    listOfNotNull(pageLogInterceptors.shouldOverrideUrlLoadingInterceptor)
                )
                onError = appConfig.multipleWebkitInterceptors.onError.plus(
                    listOfNotNull(
                        pageLogInterceptors.evaluateJavascriptInterceptor,
                        redirectInterceptor,
                        traceInterceptor
                    )
                )
                beforeLoad = appConfig.multipleWebkitInterceptors.beforeLoad.plus(emptyList())
                beforeGoBack = appConfig.multipleWebkitInterceptors.beforeGoBack.plus(
                    listOfNotNull(
                        getWebAppInfoInterceptor,
                        pageLogInterceptors.trackWebViewRouteInterceptor,
                        traceInterceptor,
                        webViewMonitoring
                    )
                )
            }

            // The actions are written as 13 grouped lists only for reading. flatten joins them in
            // order into one list of 62 new instances, and that list is appended after
            // appConfig.solmeVio. Each call to configure builds fresh instances, so action objects
            // are not shared between views configured separately.
            solmeVio = appConfig.solmeVio.plus(
                listOf(
                    listOf(
                        CloseAction(),
                        BackAction(),
                        DeeplinkAction(),
                        ReloadAction(),
                        OpenForResultAction(),
                        OpenInternalAction(),
                        HistoryAction(),
                        ExitAction(),
                        FinishAction(),
                        PopAction(),
                        PushAction(),
                        OpenUrlAction(),
                        ScrollToTopAction(),
                        ReplaceAction(),
                        RouteBackAction(),
                        RouteCloseAction(),
                        RouteOpenAction(),
                        RouteReplaceAction(),
                        RouteAction(),
                        OpenExternalAction()
                    ),
                    listOf(
                        BarTitleAction(),
                        BarColorAction(),
                        BarRightButtonIconAction(),
                        BarLeftButtonAction(),
                        BarVisibilityAction(),
                        BarStyleAction(),
                        BarElevationAction(),
                        SetUpBarAction(),
                        BarBackButtonAction(),
                        PageTitleAction()
                    ),
                    listOf(
                        ShowLoadingAction(),
                        HideLoadingAction(),
                        PageReadyAction()
                    ),
                    listOf(SessionAction()),
                    listOf(
                        PermissionStatusAction(),
                        OpenSettingsAction(),
                        RequestPermissionsAction(),
                        VerifyPermissionAction()
                    ),
                    listOf(
                        TrackEventAction(),
                        TrackBugAction(),
                        AnalyticsEventAction(),
                        LogEventAction()
                    ),
                    listOf(
                        DownloadImageAction(),
                        PickImageAction(0),
                        ShareImageAction(),
                        ShareTextAction(),
                        OpenFileAction(),
                        Base64ImageDownloadAction(),
                        DownloadFileAction(),
                        CameraAction()
                    ),
                    listOf(
                        AttestDeviceAction(),
                        GeolocationAction()
                    ),
                    listOf(
                        ShowErrorAction(),
                        ShowErrorSnackbarAction()
                    ),
                    listOf(ShareContentAction()),
                    listOf(
                        CopyToClipboardAction(),
                        ReadClipboardAction(),
                        ClearClipboardAction()
                    ),
                    listOf(DeviceInfoAction()),
                    listOf(
                        RequestNetworkStatusAction(),
                        SubscribeNetworkStatusAction(),
                        UnsubscribeNetworkStatusAction()
                    )
                ).flatten()
            )
            // An empty list is assigned, so this configurator registers no deprecated actions, and
            // any value set for this field earlier in the setup is replaced.
            deprecatedActions = emptyList()
            // The legacy list holds meliDataExecuteListener followed by the page-backing listener
            // from pageLogListeners. listOfNotNull drops either one when it is null, so the list
            // can end up with fewer than two entries.
            legacyActions = listOfNotNull(
                meliDataExecuteListener,
                pageLogListeners.meliDataTrackPageBackingExecuteListener
            )
            // The list holds at most the single listener from pageLogListeners. When that listener
            // is null the list is empty and no post-native listener is registered.
            postNativeExecuteListeners = listOfNotNull(
                pageLogListeners.postNativeMapExecuteListener
            )
            // As with the post-native listeners, a null preMeliDataExecuteListener leaves this
            // list empty, so no listener runs before each call.
            preMeliDataExecuteListeners = listOfNotNull(
                pageLogListeners.preMeliDataExecuteListener
            )
            // listOf is used here rather than listOfNotNull because queryParamErrorListener has a
            // non-null type. The list captures whatever instance the var holds at the moment
            // configure runs.
            queryParamErrorListeners = listOf(queryParamErrorListener)

            // The execution context may be forced through a query param; otherwise the page context is used.
            webkitExecutionContext = queryParams.uri?.let { uri ->
                uri.getQueryParameter("internal_context_execution")?.toIntOrNull()?.let { number ->
                    WebkitExecutionContext.entries.find { it.value == number }
                }
            } ?: WebkitExecutionContext.Page
        }
    }
}
