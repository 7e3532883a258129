/*
 * Builds one dependency module for the web component and exposes it through getModule, so a
 * locator can resolve the component's configurator, auth, navigation, logging, tracking and
 * file-chooser objects. Each registration pairs a type key with a creator extension on
 * DependencyLocator. Each creator pulls its own inputs back out of the locator by class and casts
 * them, so the creators form a graph rather than a sequence. WebKitConfigurator sits on top and
 * reaches the interceptors, the log-command listeners, track handling and the file chooser.
 * Context, CoroutineScope, the two component configs and every interceptor are looked up here but
 * never declared in this module, and each cast to a non-null type throws when the locator yields
 * null or another class.
 */
package com.quanerex.android.mivitra.component.di

import android.content.Context
import app.webkit.config.WebkitComponentAppConfig
import app.bridge2.BridgeConnectionLogger
import app.bridge2.BridgeInfoForwarder
import app.webview.callbacks.ComponentInterceptorsLogger
import com.quanerex.android.melidata.TrackingManager
import com.quanerex.android.mivitra.component.auth.AuthTokenProvider
import com.quanerex.android.mivitra.component.auth.LoginSubscriber
import com.quanerex.android.mivitra.component.auth.MeliWebkitAuthenticator
import com.quanerex.android.mivitra.component.config.filechooserconfig.ComponentFileChooserLauncher
import com.quanerex.android.mivitra.component.config.filechooserconfig.FileChooserUriHelper
import com.quanerex.android.mivitra.component.errors.ErrorDispatcher
import com.quanerex.android.mivitra.component.errors.WebkitErrorMapper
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
import com.quanerex.android.mivitra.core.WebKitView
import com.quanerex.android.mivitra.core.action.api.WebKitActionContext
import com.quanerex.android.mivitra.core.config.webview.FileChooserLauncher
import com.quanerex.android.mivitra.pagenativeactions.api.PermissionsNativeApi
import com.quanerex.android.mivitra.pagenativeactions.api.ShareContent
import com.quanerex.android.mivitra.pagenativeactions.utils.registerforactivity.ActivityResultRegistrar
import app.bridge.invoke.ComponentConfigurations
import app.bridge.invoke.WebkitComponentConfig
import app.bridge.invoke.WebkitComponentLogger
import app.webkit6.ComponentInterceptorConfig
import app.webkit6.WebKitConfigurator
import app.deeplink2.DeeplinkInterceptor
import di2.DependencyLocator
import di2.DependencyModule
import app.events4.Modules
import app.component.errors.ErrorInterceptor
import headers.NativeVersionHeaderInterceptor
import image.logging.ImageLoadLogger
import kotlinx.coroutines.CoroutineScope
import app.navigation4.ActivityNavigator
import app.navigation4.ComponentNavigationLaunchers
import app.navigation4.DeepLinkLauncher
import app.navigation4.InAppBrowserLauncher
import app.navigation4.WebNavigationListener
import app.navigation4.WebViewDeepLinkLauncher
import logcommand.LogCommandExecuteLogger
import logcommand.LogCommandListeners
import logcommand.LogCommandNotFoundLogger
import logcommand.LogCommandResultLogger
import navigation.NavigationRouter
import navigation2.BrowserNavigator
import navigation2.CrossLinkNavigator
import navigation2.ReservedSchemeNavigator
import navigation2.SameAppNavigator
import navigation2.UnknownNavigator
import app.webkit.PackageInfo2
import app.zendara.TrackActionHandler
import session.Session
import app.session.SessionHolder
import webkit.tracking.WebkitPageTracker
import app.webkit.tracking.WebkitTrackSender
import webkit.config.TrackingInfo
import webkit.config.WebkitConfigChecker

/**
 * The definition block is handed to the shared builder once, when this top-level property is
 * initialized, so every getModule call returns that same module object.
 */
@Suppress("UNCHECKED_CAST")
private val module: DependencyModule = Modules.moduleBuilder.module(DependencyModule::declareDefinitions)

/**
 * Returns the component's dependency module
 */
fun getModule(): DependencyModule = module

/**
 * Declares the component's dependencies
 */
private fun DependencyModule.declareDefinitions() {
    // WebKitConfigurator's creator needs eight entries, four of which come from this module:
    // ComponentInterceptorConfig, LogCommandListeners, TrackActionHandler and FileChooserLauncher.
    addSingleton(WebKitConfigurator::class.java) { createWebKitPresenter() }

    // LoginSubscriber must stay resolvable because the AuthTokenProvider creator below asks the
    // locator for it.
    bindFactory(LoginSubscriber::class.java) { createAuthStore() }

    // The key is the AuthTokenProvider type while the creator returns a MeliWebkitAuthenticator,
    // so consumers resolve it only through AuthTokenProvider.
    bindFactory(AuthTokenProvider::class.java) { createAuthenticator() }

    addSingleton(ErrorDispatcher::class.java) { createErrorDispatcher() }

    bindFactory(ComponentInterceptorConfig::class.java) { createBeforeLoadUrlInterceptors() }

    // This WebkitComponentLogger is an input to the three log-command loggers,
    // ComponentConfigurations and FileChooserUriHelper, so replacing it affects all of them.
    addSingleton(WebkitComponentLogger::class.java) { createSessionStore() }

    // ActivityNavigator is registered under WebNavigationListener, and the SameAppNavigator built
    // inside the NavigationRouter creator looks it up by that key.
    addSingleton(WebNavigationListener::class.java) { createContextProvider() }

    addSingleton(NavigationRouter::class.java) { createWebPageLoader() }

    // DeepLinkLauncher needs NavigationRouter, and ComponentNavigationLaunchers below needs
    // DeepLinkLauncher, InAppBrowserLauncher and WebViewDeepLinkLauncher, so dropping any of these
    // keys breaks that bundle.
    addSingleton(DeepLinkLauncher::class.java) { createTrackerWrapper() }

    addSingleton(InAppBrowserLauncher::class.java) { createLifecycleObserver() }

    addSingleton(WebViewDeepLinkLauncher::class.java) { createContextHelper() }

    addSingleton(ComponentNavigationLaunchers::class.java) { createLoadUrlTracker() }

    // The three log-command loggers are bound with bindFactory, while LogCommandListeners, which
    // consumes all three, is added with addSingleton.
    bindFactory(LogCommandExecuteLogger::class.java) { createSessionHandler() }

    bindFactory(LogCommandNotFoundLogger::class.java) { createNavigationHandler() }

    bindFactory(LogCommandResultLogger::class.java) { createHeaderHandler() }

    addSingleton(LogCommandListeners::class.java) { createHandlerRegistry() }

    bindFactory(ComponentConfigurations::class.java) { createRepository() }

    bindFactory(WebkitConfigChecker::class.java) { createConfigProvider() }

    // Session is bound with bindFactory, and its creator builds a new SessionHolder each time it
    // runs.
    bindFactory(Session::class.java) { createUserAgentProvider() }

    addSingleton(WebkitPageTracker::class.java) { createSdkInfo() }

    // TrackingManager feeds WebkitTrackSender, which feeds WebkitPageTracker, which
    // TrackActionHandler needs. All four entries are required before the configurator can be
    // built.
    addSingleton(TrackingManager::class.java) { createTrackingManager() }
    addSingleton(WebkitTrackSender::class.java) { createTrackingSender() }
    bindFactory(TrackActionHandler::class.java) { createNativeActionHandler() }

    // PackageInfo2 is the only input of WebkitErrorMapper, registered two entries below.
    bindFactory(PackageInfo2::class.java) { createFileProvider() }

    addSingleton(TrackingInfo::class.java) { createDefaultPolicy() }

    bindFactory(WebkitErrorMapper::class.java) { createErrorHandler() }

    // FileChooserUriHelper must be resolvable because the FileChooserLauncher creator on the next
    // line asks for it.
    addSingleton(FileChooserUriHelper::class.java) { createFileChooserConfig() }
    addSingleton(FileChooserLauncher::class.java) { createFileChooserLauncher() }
}

/**
 * The WebKitView is fetched with getOrNull but cast to the non-null type, so if none is registered
 * the cast throws a NullPointerException rather than passing null. A view must be available before
 * this creator runs.
 */
private fun DependencyLocator.createWebKitPresenter() =
    WebKitConfigurator(
        this.getOrNull(WebKitView::class.java) as WebKitView,
        this.get(WebkitComponentConfig::class.java) as WebkitComponentConfig,
        this.get(WebkitComponentAppConfig::class.java) as WebkitComponentAppConfig,
        this.get(ComponentInterceptorConfig::class.java) as ComponentInterceptorConfig,
        this.get(WebKitActionContext::class.java) as WebKitActionContext,
        this.get(LogCommandListeners::class.java) as LogCommandListeners,
        this.get(TrackActionHandler::class.java) as TrackActionHandler,
        this.get(FileChooserLauncher::class.java) as FileChooserLauncher
    )

/**
 * Builds LoginSubscriber from WebkitComponentConfig alone.
 */
private fun DependencyLocator.createAuthStore(): LoginSubscriber =
    LoginSubscriber(this.get(WebkitComponentConfig::class.java) as WebkitComponentConfig)

/**
 * Each of the three log-command loggers wraps the shared WebkitComponentLogger entry.
 */
private fun DependencyLocator.createSessionHandler() = LogCommandExecuteLogger(
    this.get(WebkitComponentLogger::class.java) as WebkitComponentLogger
)

private fun DependencyLocator.createNavigationHandler() = LogCommandNotFoundLogger(
    this.get(WebkitComponentLogger::class.java) as WebkitComponentLogger
)

private fun DependencyLocator.createHeaderHandler() = LogCommandResultLogger(
    this.get(WebkitComponentLogger::class.java) as WebkitComponentLogger
)

/**
 * Arguments are passed positionally as execute, result, not-found, which differs from their
 * declaration order in the module. This order must follow the LogCommandListeners constructor, not
 * the module.
 */
private fun DependencyLocator.createHandlerRegistry() =
    LogCommandListeners(
        this.get(LogCommandExecuteLogger::class.java) as LogCommandExecuteLogger,
        this.get(LogCommandResultLogger::class.java) as LogCommandResultLogger,
        this.get(LogCommandNotFoundLogger::class.java) as LogCommandNotFoundLogger
    )

/**
 * Combines both component configs with the shared logger.
 */
private fun DependencyLocator.createRepository(): ComponentConfigurations =
    ComponentConfigurations(
        this.get(WebkitComponentConfig::class.java) as WebkitComponentConfig,
        this.get(WebkitComponentAppConfig::class.java) as WebkitComponentAppConfig,
        this.get(WebkitComponentLogger::class.java) as WebkitComponentLogger
    )

/**
 * Builds WebkitConfigChecker from WebkitComponentConfig only. WebkitPageTracker consumes it.
 */
private fun DependencyLocator.createConfigProvider(): WebkitConfigChecker =
    WebkitConfigChecker(this.get(WebkitComponentConfig::class.java) as WebkitComponentConfig)

/**
 * Ignores the locator entirely. Each call creates a new SessionHolder and returns its session
 * property.
 */
private fun DependencyLocator.createUserAgentProvider(): Session = SessionHolder().session

/**
 * Takes Session, WebkitTrackSender and WebkitConfigChecker from the locator, with the fixed string
 * "14.5.0" in second position.
 */
private fun DependencyLocator.createSdkInfo(): WebkitPageTracker = WebkitPageTracker(
    this.get(Session::class.java) as Session,
    "14.5.0",
    this.get(WebkitTrackSender::class.java) as WebkitTrackSender,
    this.get(WebkitConfigChecker::class.java) as WebkitConfigChecker
)

/**
 * Combines the Android Context with the LoginSubscriber entry registered above.
 */
private fun DependencyLocator.createAuthenticator(): AuthTokenProvider =
    MeliWebkitAuthenticator(
        this.get(Context::class.java) as Context,
        this.get(LoginSubscriber::class.java) as LoginSubscriber
    )

/**
 * Delegates to TrackingManager.getInstance(), so the locator hands out whatever instance that
 * static accessor returns.
 */
private fun DependencyLocator.createTrackingManager() = TrackingManager.getInstance()

/**
 * Wraps the TrackingManager entry, so tracking sends go through whatever instance getInstance
 * produced.
 */
private fun DependencyLocator.createTrackingSender(): WebkitTrackSender = WebkitTrackSender(this.get(TrackingManager::class.java) as TrackingManager)

/**
 * ShareContent is resolved from the locator, but this module declares no binding for it.
 */
private fun DependencyLocator.createNativeActionHandler() = TrackActionHandler(
    this.get(WebkitPageTracker::class.java) as WebkitPageTracker,
    this.get(ShareContent::class.java) as ShareContent
)

/**
 * Builds PackageInfo2 from the Context alone.
 */
@Suppress("UNCHECKED_CAST")
private fun DependencyLocator.createFileProvider() = PackageInfo2(this.get(Context::class.java) as Context)

/**
 * Passes the launchers positionally in the order deep link, in-app browser, web-view deep link.
 */
private fun DependencyLocator.createLoadUrlTracker(): ComponentNavigationLaunchers =
    ComponentNavigationLaunchers(get(DeepLinkLauncher::class.java) as DeepLinkLauncher, get(InAppBrowserLauncher::class.java) as InAppBrowserLauncher, get(WebViewDeepLinkLauncher::class.java) as WebViewDeepLinkLauncher)

/**
 * Takes no inputs, so every TrackingInfo it creates starts from its no-argument constructor state.
 */
private fun DependencyLocator.createDefaultPolicy() = TrackingInfo()

/**
 * Builds WebkitErrorMapper from the PackageInfo2 entry.
 */
@Suppress("UNCHECKED_CAST")
private fun DependencyLocator.createErrorHandler() = WebkitErrorMapper(get(PackageInfo2::class.java) as PackageInfo2)

/**
 * Gives FileChooserUriHelper the shared WebkitComponentLogger.
 */
@Suppress("UNCHECKED_CAST")
private fun DependencyLocator.createFileChooserConfig() = FileChooserUriHelper(get(WebkitComponentLogger::class.java) as WebkitComponentLogger)

/**
 * Like the WebKitView lookup, ActivityResultRegistrar comes from getOrNull and is cast to
 * non-null, so a missing registrar throws here. PermissionsNativeApi and CoroutineScope are also
 * resolved, but this module does not declare them.
 */
@Suppress("UNCHECKED_CAST")
private fun DependencyLocator.createFileChooserLauncher(): FileChooserLauncher = ComponentFileChooserLauncher(
    get(Context::class.java) as Context,
    get(FileChooserUriHelper::class.java) as FileChooserUriHelper,
    get(PermissionsNativeApi::class.java) as PermissionsNativeApi,
    getOrNull(ActivityResultRegistrar::class.java) as ActivityResultRegistrar,
    get(CoroutineScope::class.java) as CoroutineScope
)

/**
 * ErrorDispatcher receives the component config plus the CoroutineScope resolved from the locator.
 */
@Suppress("UNCHECKED_CAST")
private fun DependencyLocator.createErrorDispatcher() =
    ErrorDispatcher(
        get(WebkitComponentConfig::class.java) as WebkitComponentConfig,
        get(CoroutineScope::class.java) as CoroutineScope
    )

/**
 * Twenty-one entries are passed positionally, in the ComponentInterceptorConfig constructor's
 * order. They come from the before-load-URL and load-finished packages plus bridge, image, error,
 * deeplink and logging classes, and none of them is declared in this module.
 */
private fun DependencyLocator.createBeforeLoadUrlInterceptors() =
    ComponentInterceptorConfig(
        get(WebkitComponentConfig::class.java) as WebkitComponentConfig,
        get(WebkitComponentAppConfig::class.java) as WebkitComponentAppConfig,
        get(AppThemeHeaderInterceptor::class.java) as AppThemeHeaderInterceptor,
        get(ComponentViewInterceptor::class.java) as ComponentViewInterceptor,
        get(NativeVersionHeaderInterceptor::class.java) as NativeVersionHeaderInterceptor,
        get(AuthenticationBeforeLoadUrlInterceptor::class.java) as AuthenticationBeforeLoadUrlInterceptor,
        get(SessionHeaderInterceptor::class.java) as SessionHeaderInterceptor,
        get(UserAgentHeaderInterceptor::class.java) as UserAgentHeaderInterceptor,
        get(MobileWebkitEngineHeaderInterceptor::class.java) as MobileWebkitEngineHeaderInterceptor,
        get(LandingHeaderInterceptor::class.java) as LandingHeaderInterceptor,
        get(UrlLoggingInterceptor::class.java) as UrlLoggingInterceptor,
        get(BridgeConnectionLogger::class.java) as BridgeConnectionLogger,
        get(BridgeInfoForwarder::class.java) as BridgeInfoForwarder,
        get(ImageLoadLogger::class.java) as ImageLoadLogger,
        get(WebViewLoadLogger::class.java) as WebViewLoadLogger,
        get(WrapContentHeightInterceptor::class.java) as WrapContentHeightInterceptor,
        get(CoreLoadFinishedInterceptor::class.java) as CoreLoadFinishedInterceptor,
        get(ErrorInterceptor::class.java) as ErrorInterceptor,
        get(DeeplinkInterceptor::class.java) as DeeplinkInterceptor,
        get(ComponentInterceptorsLogger::class.java) as ComponentInterceptorsLogger,
        get(DeviceCapabilityCookieInterceptor::class.java) as DeviceCapabilityCookieInterceptor
    )

/**
 * Creates a WebkitComponentLogger with no inputs. Because it is added with addSingleton, its
 * consumers resolve it from that one registration.
 */
private fun DependencyLocator.createSessionStore(): WebkitComponentLogger = WebkitComponentLogger()

/**
 * Builds ActivityNavigator from the Context and WebkitComponentConfig.
 */
private fun DependencyLocator.createContextProvider(): WebNavigationListener =
    ActivityNavigator(this.get(Context::class.java) as Context, this.get(WebkitComponentConfig::class.java) as WebkitComponentConfig)

/**
 * The five navigators are constructed inline rather than resolved, so they have no keys of their
 * own and a fresh set is made whenever this creator runs. SameAppNavigator is the only one that
 * draws another entry of this module, WebNavigationListener.
 */
private fun DependencyLocator.createWebPageLoader(): NavigationRouter =
    NavigationRouter(
        get(WebkitComponentAppConfig::class.java) as WebkitComponentAppConfig,
        BrowserNavigator(
            get(Context::class.java) as Context,
            get(WebkitComponentConfig::class.java) as WebkitComponentConfig
        ),
        SameAppNavigator(
            get(WebkitComponentConfig::class.java) as WebkitComponentConfig,
            get(WebNavigationListener::class.java) as WebNavigationListener
        ),
        CrossLinkNavigator(
            get(Context::class.java) as Context,
            get(WebkitComponentConfig::class.java) as WebkitComponentConfig,
            get(WebkitComponentAppConfig::class.java) as WebkitComponentAppConfig
        ),
        UnknownNavigator(
            get(Context::class.java) as Context,
            get(WebkitComponentConfig::class.java) as WebkitComponentConfig
        ),
        ReservedSchemeNavigator(
            get(Context::class.java) as Context,
            get(WebkitComponentConfig::class.java) as WebkitComponentConfig
        )
    )

/**
 * DeepLinkLauncher wraps only the NavigationRouter entry, so deep links go through the router's
 * navigators.
 */
private fun DependencyLocator.createTrackerWrapper(): DeepLinkLauncher =
    DeepLinkLauncher(get(NavigationRouter::class.java) as NavigationRouter)

/**
 * InAppBrowserLauncher needs the Context and both component configs.
 */
private fun DependencyLocator.createLifecycleObserver(): InAppBrowserLauncher = InAppBrowserLauncher(
    this.get(Context::class.java) as Context,
    this.get(WebkitComponentConfig::class.java) as WebkitComponentConfig,
    this.get(WebkitComponentAppConfig::class.java) as WebkitComponentAppConfig
)

/**
 * WebViewDeepLinkLauncher needs only the Context and WebkitComponentAppConfig.
 */
private fun DependencyLocator.createContextHelper(): WebViewDeepLinkLauncher = WebViewDeepLinkLauncher(
    this.get(Context::class.java) as Context,
    this.get(WebkitComponentAppConfig::class.java) as WebkitComponentAppConfig
)
