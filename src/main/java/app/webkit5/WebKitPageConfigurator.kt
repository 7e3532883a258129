/*
 * Wires a WebKitView for the page flow by handing one setup block to its extendSetup. The block
 * sets the user agent transform, the native API, the file chooser, the native actions, the command
 * and startup listeners and the execution context. It also registers configureInterceptors as the
 * interceptors transform. For each load stage, that transform puts the constructor-injected
 * interceptors first and then appends the matching list from WebkitAppConfig through injectAll.
 * Nothing is configured if the view is no longer available when attachSetup runs.
 */
package app.webkit5

import app.mivitra.zendara.ZendaRaActions
import app.mivitra.zendara.WebKitNativeComponent
import app.web.intercept.Processor
import app.webkit.action.TrackingActionHandler
import app.webkit.config2.WebKitCoreConfigBuilder
import app.webkit.navigation.NavigationInterceptor
import app.webkit.query.QueryParams
import app.webkit.queryparam.QueryParamErrorListener
import app.webkit4.WebkitAppConfig
import app.weakref.weak
import com.quanerex.android.mivitra.component.interceptors.beforeloadurl.DeviceCapabilityCookieInterceptor
import com.quanerex.android.mivitra.core.WebKitView
import com.quanerex.android.mivitra.core.action.NativeAction
import com.quanerex.android.mivitra.core.action.api.WebKitNativeApi
import com.quanerex.android.mivitra.core.utils.WebkitExecutionContext
import com.quanerex.android.mivitra.page.interceptors.PageInterceptors
import com.quanerex.android.mivitra.page.interceptors.TraceInterceptor
import com.quanerex.android.mivitra.page.interceptors.beforeloadurl.AppThemeHeaderInterceptor
import com.quanerex.android.mivitra.page.interceptors.beforeloadurl.AuthenticationBeforeLoadUrlInterceptor
import com.quanerex.android.mivitra.page.interceptors.beforeloadurl.D2IdHeaderInterceptor
import com.quanerex.android.mivitra.page.interceptors.beforeloadurl.EngineHeaderInterceptor
import com.quanerex.android.mivitra.page.interceptors.beforeloadurl.LandingHeaderInterceptor
import com.quanerex.android.mivitra.page.interceptors.beforeloadurl.SessionHeaderInterceptor
import com.quanerex.android.mivitra.page.interceptors.beforeloadurl.UserAgentHeaderInterceptor
import com.quanerex.android.mivitra.page.interceptors.beforeloadurl.WebKitViewInterceptor
import com.quanerex.android.mivitra.page.interceptors.beforeloadurl.WebkitUiModifierInterceptor
import com.quanerex.android.mivitra.page.interceptors.loadfinished.ErrorFactoryInterceptor
import com.quanerex.android.mivitra.page.interceptors.loadfinished.PageDataTrackingInterceptor
import com.quanerex.android.mivitra.page.interceptors.loadfinished.UseWebTitleInterceptor
import com.quanerex.android.mivitra.page.ui.PageFileChooserLauncher
import tracking4.TrackingUrlReporter
import webkit.logging3.WebkitCommandListeners
import webkit.headers.WebkitCustomHeaderInterceptor
import webkit.headers.NativeVersionHeaderInterceptor
import webkit.bridge.WebAppInfoTrackingListener

/**
 * Configures [WebKitCoreConfigBuilder] with page-level interceptors, native actions,
 * headers, and lifecycle listeners.
 */
class WebKitPageConfigurator(
    view: WebKitView?,
    private val useWebTitleInterceptor: UseWebTitleInterceptor,
    private val redirectInterceptor: NavigationInterceptor,
    private val setLoadingStateInterceptor: WebkitUiModifierInterceptor,
    private val userAgentHeaderInterceptor: UserAgentHeaderInterceptor,
    private val webkitLandingHeaderInterceptor: LandingHeaderInterceptor,
    private val meliSessionIdHeaderInterceptor: SessionHeaderInterceptor,
    private val authenticationBeforeLoadUrlInterceptor: AuthenticationBeforeLoadUrlInterceptor,
    private val setUIFinishedStateInterceptor: ErrorFactoryInterceptor,
    private val bridgeJsVersionInterceptor: EngineHeaderInterceptor,
    private val legacyTrackingInterceptor: WebKitViewInterceptor,
    private val appConfig: WebkitAppConfig,
    private val nativeApi: WebKitNativeComponent,
    private val setD2IdBeforeLoadInterceptor: D2IdHeaderInterceptor,
    private val meliDataExecuteListener: TrackingActionHandler,
    private val fileChooserLauncher: PageFileChooserLauncher,
    private val getWebAppInfoInterceptor: WebAppInfoTrackingListener,
    private val pageLogInterceptors: PageInterceptors,
    private val pageLogListeners: WebkitCommandListeners,
    private var queryParamErrorListener: QueryParamErrorListener,
    private val webkitNativeVersionHeaderInterceptor: NativeVersionHeaderInterceptor,
    private val isWebkitCustomHeaderInterceptor: WebkitCustomHeaderInterceptor,
    private val traceInterceptor: TraceInterceptor?,
    private val webViewMonitoring: TrackingUrlReporter,
    private val renderedMeliDataTrackInterceptor: PageDataTrackingInterceptor,
    private val appThemeInterceptor: AppThemeHeaderInterceptor,
    private val queryParams: QueryParams,
    private val deviceCapabilityCookieInterceptor: DeviceCapabilityCookieInterceptor
) {
    // Read through the weak delegate, so this can be null; attachSetup checks it on each call.
    private val webKitView by weak(view)

    /**
     * Attaches this configurator to the WebKitView setup lifecycle.
     */
    fun attachSetup() {
        // The safe call makes attachSetup a no-op when the view is gone. The block runs with
        // WebKitCoreConfigBuilder as receiver, and that receiver is passed as this to
        // configureInterceptors.
        webKitView?.extendSetup {
            // User agent transform
            setUserAgentTransform { defaultUserAgent ->
                applyDefaultUserAgent(defaultUserAgent)
            }


            // The API object given to native actions is the injected WebKitNativeComponent.
            setWebKitNativeApi(nativeApi)


            // Set the file chooser launcher for handling file input elements
            setFileChooserLauncher(fileChooserLauncher)

            // Interceptors are configured through the nested InterceptorsBuilder
            setInterceptorsTransform { interceptorsBuilder ->
                configureInterceptors(this, interceptorsBuilder)
            }

            // Register native actions
            val infoxActions = ZendaRaActions.allActions
            // Built-in ZendaRaActions come first and appConfig.solmeVio actions follow. The
            // combined list is cast to List<NativeAction<WebKitNativeApi>> before it is
            // registered.
            val allActions = infoxActions.injectAll(appConfig.solmeVio) as List<NativeAction<WebKitNativeApi>>
            setSolmeVio(allActions)

            // Register listeners
            setStartupExecuteListeners(
                listOf(
                    // No startup execute listeners for page flow
                )
            )
            // Order follows the list: the tracking handler comes before the page log execute
            // listener.
            setCommandExecuteListeners(
                listOf(
                    meliDataExecuteListener,
                    pageLogListeners.executeListener
                )
            )

            // listOfNotNull drops a null resultListener, so a missing page log result listener
            // leaves an empty list instead of a null entry.
            setCommandResultListeners(
                listOfNotNull(pageLogListeners.resultListener)
            )

            // As with results, a null notFoundListener yields an empty failed-listener list.
            setCommandFailedListeners(
                listOfNotNull(
                    pageLogListeners.notFoundListener
                )
            )

            // Startup failures go to queryParamErrorListener, which is a var but is only read
            // here.
            setStartupFailedListeners(
                listOf(queryParamErrorListener)
            )

            // Execution context from the query params, Page by default
            setExecutionContext(queryParams.getWebkitExecutionContext() ?: WebkitExecutionContext.Page)
        }
    }

    // Each stage gets one list, passed to the matching InterceptorsBuilder setter, and list order
    // is the order passed to the builder. For most stages the internal list leads and appConfig's
    // list for that stage trails. Resource requests start from an empty internal list, and
    // willDrawWebView takes appConfig's list directly.
    private fun configureInterceptors(
        builder: WebKitCoreConfigBuilder,
        interceptorsBuilder: WebKitCoreConfigBuilder.InterceptorsBuilder
    ) {
        // The list holds thirteen internal before-load interceptors, with the theme header first
        // and the device capability cookie last. With two appConfig beforeLoad entries, the
        // builder receives 15, and the config ones sit at positions 14 and 15.
        val beforeUrlLoadInterceptorsPage = listOf(
            appThemeInterceptor,
            setLoadingStateInterceptor,
            pageLogInterceptors.beforeLoadInterceptor,
            webkitLandingHeaderInterceptor,
            userAgentHeaderInterceptor,
            authenticationBeforeLoadUrlInterceptor,
            setD2IdBeforeLoadInterceptor,
            bridgeJsVersionInterceptor,
            meliSessionIdHeaderInterceptor,
            legacyTrackingInterceptor,
            webkitNativeVersionHeaderInterceptor,
            isWebkitCustomHeaderInterceptor,
            deviceCapabilityCookieInterceptor
        )

        interceptorsBuilder.setBeforeLoadUrlInterceptors(beforeUrlLoadInterceptorsPage
            .injectAll(appConfig.interceptors.beforeLoad))

        // traceInterceptor is nullable and is put in with listOf rather than listOfNotNull. A null
        // value therefore stays as an element here and in the other stage lists that include it.
        val internalLoadStartedInterceptors = listOf(
            pageLogInterceptors.loadStartedInterceptor,
            traceInterceptor,
            webViewMonitoring
        )

        // Started-load order is: the page log interceptor, then trace, then webViewMonitoring,
        // then appConfig's loadStarted entries.
        interceptorsBuilder.setLoadStartedInterceptors(internalLoadStartedInterceptors
            .injectAll(appConfig.interceptors.loadStarted))

        // The title interceptor runs before the error-factory UI state interceptor and the page
        // log interceptor. The data tracking interceptor is last among the internal ones.
        val internalLoadFinishedInterceptors = listOf(
            useWebTitleInterceptor,
            setUIFinishedStateInterceptor,
            pageLogInterceptors.loadFinishedInterceptor,
            traceInterceptor,
            renderedMeliDataTrackInterceptor,
        )

        interceptorsBuilder.setLoadFinishedInterceptors(internalLoadFinishedInterceptors
            .injectAll(appConfig.interceptors.loadFinished))

        // Only the two page log error interceptors are internal; any further error handling comes
        // from appConfig.interceptors.error.
        val internalErrorInterceptors = listOf(
            pageLogInterceptors.errorInterceptor,
            pageLogInterceptors.dnsErrorInterceptor
        )

        interceptorsBuilder.setErrorInterceptors(internalErrorInterceptors
            .injectAll(appConfig.interceptors.error))

        // The page log redirect interceptor precedes the injected NavigationInterceptor, so it
        // sees each navigation before the redirect logic does.
        val internalUrlInterceptors = listOf(
            pageLogInterceptors.redirectInterceptor,
            redirectInterceptor,
            traceInterceptor
        )

        interceptorsBuilder.setNavigationInterceptors(internalUrlInterceptors
            .injectAll(appConfig.interceptors.navigation))

        // The explicit Processor type gives injectAll its element type. This way the resource
        // request list equals appConfig's resourceRequest list alone.
        val internalResourceRequestInterceptors = listOf<Processor>()

        interceptorsBuilder.setResourceRequestInterceptors(internalResourceRequestInterceptors
            .injectAll(appConfig.interceptors.resourceRequest))

        // These run once the bridge JS reports connected. Web app info tracking comes first, and
        // webViewMonitoring is also registered for load start.
        val internalOnBridgeJsConnectedInterceptors = listOf(
            getWebAppInfoInterceptor,
            pageLogInterceptors.bridgeJsConnectedInterceptor,
            traceInterceptor,
            webViewMonitoring
        )

        interceptorsBuilder.setOnBridgeJsConnectedInterceptors(internalOnBridgeJsConnectedInterceptors
            .injectAll(appConfig.interceptors.onBridgeJsConnected))

        appConfig.interceptors.javascriptConsoleLog
        builder.setJavascriptConsoleLogger(null)

        // No internal will-draw interceptors exist, so appConfig's list is passed through without
        // injectAll.
        interceptorsBuilder.setWillDrawWebViewInterceptors(
            appConfig.interceptors.willDrawWebView
        )
    }

    /**
     * Returns the default user agent unchanged.
     *
     * @param defaultUserAgent The original user agent string from WebKit.
     * @return The same user agent string.
     */
    private fun applyDefaultUserAgent(defaultUserAgent: String): String {
        appConfig.userAgentProvider
        return defaultUserAgent
    }

    // Returns a new list with the receiver's elements followed by additionalElements; neither
    // input list is changed. For example, [a, b].injectAll([c]) gives [a, b, c], and an empty
    // receiver returns additionalElements' contents.
    private fun <T> List<T>.injectAll(additionalElements: List<T>) = this + additionalElements
}
