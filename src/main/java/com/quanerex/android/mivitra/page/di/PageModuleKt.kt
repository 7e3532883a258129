/*
 * Registers the dependency graph for a web page screen: request interceptors, URI navigation
 * commands, authentication, tracking, logging and toolbar or refresh controllers. `pageModule`
 * passes `defineModule` to `DependencyLocator`, and each binding builds its object by resolving
 * other bindings from the same module. Resolving a top-level aggregate such as
 * `WebKitPageConfigurator` or `WebkitComponentSetup` therefore pulls in long chains of
 * dependencies. Results of `peek` are handled as nullable (through `?.`, `?:` or nullable
 * parameters), while results of `resolve` are used directly. `PageRefreshController` is exposed
 * under several interface types, so those consumers share one controller.
 */
@file:JvmName("PageModuleKt")

package com.quanerex.android.mivitra.page.di

import app.webkit.action.TrackingActionHandler
import android.content.Context
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import authflow.PageAuthFlow
import app.behaviours.BehaviourRegistry
import webkit.bridge.LoggingWebAppInfoListener
import webkit.bridge.WebAppInfoTrackingListener
import app.callback.NullaryFunction
import callbacks.VoidCallback
import app.collaborators.CollaboratorsShieldAction
import app.collaborators.ShieldAction
import com.quanerex.android.melidata.Melidata
import com.quanerex.android.melidata.storage.MelidataStorageManager
import com.quanerex.android.mivitra.component.WebkitComponentView
import com.quanerex.android.mivitra.component.errors.WebkitErrorMapper
import com.quanerex.android.mivitra.component.interceptors.beforeloadurl.DeviceCapabilityCookieInterceptor
import com.quanerex.android.mivitra.core.WebKitView
import com.quanerex.android.mivitra.core.js.message.webappinfo.WebApplicationInfo
import com.quanerex.android.mivitra.page.auth.MeliWebkitPageAuthenticator
import com.quanerex.android.mivitra.page.auth.PageAuthTokenProvider
import com.quanerex.android.mivitra.page.auth.WebkitAuthFlow
import com.quanerex.android.mivitra.page.auth.WebkitAuthFlowImpl
import com.quanerex.android.mivitra.page.auth.WebkitPageLoginSubscriber
import com.quanerex.android.mivitra.page.deafultqueryparams.manager.InternalDeeplinksManager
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
import com.quanerex.android.mivitra.page.interceptors.beforeloadurl.WebkitLoggerInterceptor
import com.quanerex.android.mivitra.page.interceptors.beforeloadurl.WebkitUiModifierInterceptor
import com.quanerex.android.mivitra.page.interceptors.loadfinished.DataTrackingInterceptor
import com.quanerex.android.mivitra.page.interceptors.loadfinished.ErrorFactoryInterceptor
import com.quanerex.android.mivitra.page.interceptors.loadfinished.ErrorPageInterceptor
import com.quanerex.android.mivitra.page.interceptors.loadfinished.LoggingLoadFinishedInterceptor
import com.quanerex.android.mivitra.page.interceptors.loadfinished.PageDataTrackingInterceptor
import com.quanerex.android.mivitra.page.interceptors.loadfinished.SetUseWebTitleInterceptor
import com.quanerex.android.mivitra.page.interceptors.loadfinished.UseWebTitleInterceptor
import com.quanerex.android.mivitra.page.interceptors.navigation.command.AuthorizedWebViewNavigation
import com.quanerex.android.mivitra.page.interceptors.navigation.command.BrowserNavigation
import com.quanerex.android.mivitra.page.interceptors.navigation.command.InternalAppNavigation
import com.quanerex.android.mivitra.page.interceptors.navigation.command.ReservedSchemesNavigation
import com.quanerex.android.mivitra.page.interceptors.navigation.command.SameAppNavigation
import com.quanerex.android.mivitra.page.interceptors.navigation.command.UnknownInternalNavigation
import com.quanerex.android.mivitra.page.navigation.BackStackCloser
import com.quanerex.android.mivitra.page.navigation.NavigationCompleteCallback
import com.quanerex.android.mivitra.page.navigation.PageNavigator
import com.quanerex.android.mivitra.page.ui.PageEventListener
import com.quanerex.android.mivitra.page.ui.PageFileChooserLauncher
import com.quanerex.android.mivitra.page.ui.PageFragmentBinder
import com.quanerex.android.mivitra.page.ui.PageMarker
import com.quanerex.android.mivitra.page.ui.ToolbarController
import com.quanerex.android.mivitra.page.ui.UrlDeeplinkResolver
import com.quanerex.android.mivitra.page.ui.WebkitPageFragment
import com.quanerex.android.mivitra.page.util.UriTypeHandler
import com.quanerex.android.mivitra.pagenativeactions.api.NavigationController
import com.quanerex.android.mivitra.pagenativeactions.api.PermissionsNativeApi
import com.quanerex.android.mivitra.pagenativeactions.api.PullRefreshController
import com.quanerex.android.mivitra.pagenativeactions.api.ToolBarApi
import com.quanerex.android.mivitra.utils.network.monitor.WebkitNetworkMonitor
import com.quanerex.android.uicomponents.toolbar.MeliToolbar
import webkit.logging3.CommandExecuteLogger
import webkit.logging3.CommandNotFoundLogger
import webkit.logging3.CommandResultLogger
import webkit.logging3.WebkitCommandListeners
import app.webkit5.WebKitPageConfigurator
import app.webkit5.WebkitComponentSetup
import di2.DependencyLocator
import di2.DependencyModule
import errorscreen.RetryClickHandler
import errorscreen.RetryClickProvider
import errortracking.WebkitErrorTracker
import webkit.headers.NativeVersionHeaderInterceptor
import webkit.headers.WebkitCustomHeaderInterceptor
import interceptors.PageDataInterceptor
import interceptors.WebkitErrorInterceptor
import issues.WebkitIssueTracker
import kotlinx.coroutines.CoroutineScope
import logging.Logger2
import app.logging5.WebkitLogger
import app.logging5.WebkitLoggerConfig
import app.logging6.LoggerBuilder
import app.mivitra.zendara.WebKitNativeComponent
import app.webkit.navigation.DeeplinkOpener
import app.webkit.navigation.NavigationInterceptor
import app.webkit.navigation.RedirectLogger
import app.navigation4.WebNavigationListener
import app.webkit.PackageInfo2
import webkit3.WebkitPageLoadListener
import net.oblafen.FeatureFlags
import net.oblafen.ImageUriProvider
import net.oblafen.PageResultPublisher
import net.oblafen.UriConstants
import net.oblafen.UriPredicates
import pageutil.UrlHandlerFactory
import queryparams.QueryParams
import webkit.page.PageRefreshController
import session.Session
import app.session.SessionHolder
import tracking5.WebKitTracker
import webkit.config.TrackingInfo
import app.webkit.tracking.WebkitTrackSender
import urlactions.toActionList
import tracking4.TrackingUrlReporter
import app.webkit4.BackCallbackFactory
import app.webkit4.WebkitAppConfig
import app.webkit4.WebkitErrorConfig

@Suppress("MagicNumber")
val pageModule: DependencyModule = DependencyLocator.instance.module { it: DependencyModule -> defineModule(it) }

/**
 * Bodies here refer to types registered further down, so the order of these calls does not follow
 * the order of dependencies. For example, `UrlDeeplinkResolver` resolves
 * `InternalDeeplinksManager`, which is registered right after it, and `ErrorFactoryInterceptor`
 * needs `UriConstants` and `WebkitErrorMapper`, which are registered much later.
 */
@Suppress("UNUSED_VARIABLE", "MagicNumber", "LongMethod")
private fun defineModule(it: DependencyModule) {
    // Builds the network monitor from the resolved `Context` only; nothing else in this module
    // resolves it.
    it.bindFactory(WebkitNetworkMonitor::class.java) {
        WebkitNetworkMonitor(it.resolve(Context::class.java))
    }
    // The same registered interceptor is handed to both `WebKitPageConfigurator` and
    // `WebkitComponentSetup`, together with the page's `QueryParams` and `PageEventListener`.
    it.bindSingleton(WebkitUiModifierInterceptor::class.java) {
        WebkitUiModifierInterceptor(
            queryParams = it.resolve(QueryParams::class.java),
            pageEventListener = it.resolve(PageEventListener::class.java)
        )
    }
    it.bindSingleton(UserAgentHeaderInterceptor::class.java) {
        // Because the provider is a suspend lambda, the `WebKitView` lookup runs each time the
        // interceptor invokes the provider, not when the interceptor is built. If no view is
        // found, or the view reports no user agent, the provider yields an empty string.
        UserAgentHeaderInterceptor(
            userAgentProvider = suspend {
                it.peek(WebKitView::class.java)?.observeOriginalUserAgent().orEmpty()
            }
        )
    }
    it.bindSingleton(D2IdHeaderInterceptor::class.java) {
        // The reader comes from `MelidataStorageManager.accessor`, keyed to the resolved
        // `Context`.
        D2IdHeaderInterceptor(d2IdReader = MelidataStorageManager.accessor.forContext(it.resolve(Context::class.java)))
    }
    it.bindSingleton(LandingHeaderInterceptor::class.java) { LandingHeaderInterceptor() }
    it.bindSingleton(SessionHeaderInterceptor::class.java) { SessionHeaderInterceptor() }
    // Unlike the user-agent provider above, this peeks `WebKitView` once, at construction time.
    // Whatever view is present then (possibly none) is the one the interceptor keeps.
    it.bindSingleton(UseWebTitleInterceptor::class.java) {
        UseWebTitleInterceptor(
            webKitView = it.peek(WebKitView::class.java),
            queryParams = it.resolve(QueryParams::class.java),
            toolbar = it.resolve(MeliToolbar::class.java),
            featureFlags = it.resolve(FeatureFlags::class.java)
        )
    }
    // Shares the `WebKitTracker` with `PageDataInterceptor`, `TrackingActionHandler` and
    // `DataTrackingInterceptor`, so all page-data events go through one tracker setup.
    it.bindSingleton(PageDataTrackingInterceptor::class.java) {
        PageDataTrackingInterceptor(tracker = it.resolve(WebKitTracker::class.java))
    }
    it.bindSingleton(EngineHeaderInterceptor::class.java) { EngineHeaderInterceptor() }
    // The view is peeked and may be null. The activity context and the `FragmentActivity` are
    // resolved separately, even though both describe the hosting activity.
    it.bindSingleton(WebKitViewInterceptor::class.java) {
        WebKitViewInterceptor(
            webKitView = it.peek(WebKitView::class.java),
            activityContext = it.resolve(Context::class.java),
            activity = it.resolve(FragmentActivity::class.java)
        )
    }
    // `UriPredicates` is served by `UrlHandlerFactory`, built from `WebkitAppConfig`. It is the
    // first step in the chain `WebkitAppConfig` → `UriPredicates` → `UriTypeHandler` →
    // `NavigationInterceptor`, which decides how a URI is classified.
    it.bindSingleton(UriPredicates::class.java) {
        UrlHandlerFactory(it.resolve(WebkitAppConfig::class.java))
    }
    // Wraps the predicates. `NavigationInterceptor` uses this handler to produce the `UriType` key
    // that picks a command from its map.
    it.bindSingleton(UriTypeHandler::class.java) {
        UriTypeHandler(it.resolve(UriPredicates::class.java))
    }
    // Reaches `WebKitPageConfigurator` as its `headerInterceptor` argument.
    it.bindFactory(AppThemeHeaderInterceptor::class.java) {
        AppThemeHeaderInterceptor(it.resolve(WebkitAppConfig::class.java))
    }
    // `mapOf` evaluates every value eagerly, so building this interceptor constructs all six
    // commands and resolves all of their dependencies up front. If a key is ever added to the map,
    // its command is built here as well. `SAME_APP`, `BROWSER` and `UNKNOWN` take the peeked page
    // `Uri`, which may be null. `UNKNOWN` also needs a `CoroutineScope` and
    // `WebKitNativeComponent`.
    it.bindSingleton(NavigationInterceptor::class.java) {
        // One navigation command per kind of URI
        NavigationInterceptor(
            mapOf(
                UriTypeHandler.UriType.SAME_APP to SameAppNavigation(
                    it.resolve(Context::class.java),
                    it.resolve(PageEventListener::class.java),
                    it.resolve(NavigationCompleteCallback::class.java),
                    it.resolve(NavigationController::class.java),
                    it.resolve(Logger2::class.java),
                    it.resolve(TrackingInfo::class.java),
                    it.peek(Uri::class.java)
                ),
                UriTypeHandler.UriType.AUTHORIZED_WEB_VIEW to AuthorizedWebViewNavigation(
                    it.resolve(Context::class.java),
                    it.resolve(QueryParams::class.java),
                    it.resolve(WebkitAppConfig::class.java)
                ),
                UriTypeHandler.UriType.INTERNAL_APP to InternalAppNavigation(
                    it.resolve(Context::class.java),
                    it.resolve(NavigationCompleteCallback::class.java),
                    it.resolve(WebkitAppConfig::class.java)
                ),
                UriTypeHandler.UriType.BROWSER to BrowserNavigation(
                    it.resolve(Context::class.java),
                    it.resolve(PageEventListener::class.java),
                    it.resolve(NavigationCompleteCallback::class.java),
                    it.peek(Uri::class.java),
                    it.resolve(TrackingInfo::class.java)
                ),
                UriTypeHandler.UriType.RESERVED_SCHEMES to ReservedSchemesNavigation(
                    it.resolve(Context::class.java),
                    it.resolve(Logger2::class.java)
                ),
                UriTypeHandler.UriType.UNKNOWN to UnknownInternalNavigation(
                    it.resolve(CoroutineScope::class.java),
                    it.resolve(PageEventListener::class.java),
                    it.resolve(WebKitNativeComponent::class.java),
                    it.resolve(NavigationCompleteCallback::class.java),
                    it.peek(Uri::class.java),
                    it.resolve(TrackingInfo::class.java)
                )
            ),
            it.resolve(UriTypeHandler::class.java),
            it.resolve(WebKitTracker::class.java)
        )
    }
    // Resolving this interceptor pulls in a long chain. `PageAuthTokenProvider` →
    // `MeliWebkitPageAuthenticator` → `WebkitPageLoginSubscriber` → `VoidCallback`
    // (`WebkitAuthFlowImpl`) → `NullaryFunction` (`PageRefreshController`) → `WebkitPageFragment`.
    // So the fragment must already be resolvable when this is first needed.
    it.bindSingleton(AuthenticationBeforeLoadUrlInterceptor::class.java) {
        AuthenticationBeforeLoadUrlInterceptor(
            queryParams = it.resolve(QueryParams::class.java),
            pageAuthTokenProvider = it.resolve(PageAuthTokenProvider::class.java)
        )
    }
    // Its `NullaryFunction` argument is the shared `PageRefreshController`. The
    // `WebkitErrorMapper` is built from `PackageInfo2`, which in turn wraps the resolved
    // `Context`.
    it.bindSingleton(ErrorFactoryInterceptor::class.java) {
        ErrorFactoryInterceptor(
            it.resolve(PageEventListener::class.java),
            it.resolve(NullaryFunction::class.java),
            it.resolve(UriConstants::class.java),
            it.resolve(WebkitErrorMapper::class.java)
        )
    }
    // Takes the peeked page `Uri`, so a `QueryParams` is created even when no `Uri` is registered.
    // Most bindings that need URI-derived settings go through this object rather than the `Uri`
    // itself.
    it.bindSingleton(QueryParams::class.java) {
        QueryParams(it.peek(Uri::class.java))
    }
    it.bindSingleton(PageResultPublisher::class.java) {
        PageResultPublisher()
    }
    // Combines the deeplinks manager below with `WebkitAppConfig` to turn URLs into deeplinks.
    it.bindSingleton(UrlDeeplinkResolver::class.java) {
        UrlDeeplinkResolver(
            deeplinksManager = it.resolve(InternalDeeplinksManager::class.java),
            appConfig = it.resolve(WebkitAppConfig::class.java)
        )
    }
    it.bindSingleton(InternalDeeplinksManager::class.java) {
        InternalDeeplinksManager(context = it.resolve(Context::class.java))
    }
    // `PageAuthTokenProvider` is served by `MeliWebkitPageAuthenticator`, which depends on the
    // login subscriber. That subscriber is built from the `VoidCallback` binding, so token
    // requests lead back into `WebkitAuthFlowImpl`.
    it.bindSingleton(PageAuthTokenProvider::class.java) {
        MeliWebkitPageAuthenticator(
            context = it.resolve(Context::class.java),
            webkitPageLoginSubscriber = it.resolve(WebkitPageLoginSubscriber::class.java)
        )
    }
    // Creates a fresh `SessionHolder` on each invocation and returns only its `session`.
    it.bindFactory(Session::class.java) {
        SessionHolder().session
    }
    it.addSingleton(FeatureFlags::class.java) {
        FeatureFlags()
    }
    // Uses `Session`, `FeatureFlags` and `QueryParams` from this module. Its sender wraps the
    // `Melidata` instance obtained from `Melidata.getInstance()`.
    it.addSingleton(WebKitTracker::class.java) {
        WebKitTracker(
            session = it.resolve(Session::class.java),
            version = "14.5.0",
            trackSender = it.resolve(WebkitTrackSender::class.java),
            featureFlags = it.resolve(FeatureFlags::class.java),
            queryParams = it.resolve(QueryParams::class.java)
        )
    }
    it.addSingleton(Melidata::class.java) {
        Melidata.getInstance()
    }
    it.addSingleton(WebkitTrackSender::class.java) {
        WebkitTrackSender(
            melidata = it.resolve(Melidata::class.java)
        )
    }
    // The logging chain is `WebkitLoggerConfig` → `LoggerBuilder` → `WebkitLogger`, and
    // `WebkitLogger` serves every `Logger2` request. Command loggers, page interceptors,
    // navigation commands and `ImageUriProvider` all log through this binding.
    it.addSingleton(LoggerBuilder::class.java) {
        LoggerBuilder(
            config = it.resolve(WebkitLoggerConfig::class.java)
        )
    }
    it.addSingleton(Logger2::class.java) {
        WebkitLogger(
            builder = it.resolve(LoggerBuilder::class.java)
        )
    }
    // Each of these three command loggers wraps the shared `Logger2`. They are bundled into
    // `WebkitCommandListeners`, which receives the logger config alongside them.
    it.bindFactory(CommandNotFoundLogger::class.java) {
        CommandNotFoundLogger(
            logger = it.resolve(Logger2::class.java)
        )
    }
    it.bindFactory(CommandResultLogger::class.java) {
        CommandResultLogger(
            logger = it.resolve(Logger2::class.java)
        )
    }
    it.bindFactory(CommandExecuteLogger::class.java) {
        CommandExecuteLogger(
            logger = it.resolve(Logger2::class.java)
        )
    }
    it.bindFactory(WebkitCommandListeners::class.java) {
        WebkitCommandListeners(
            config = it.resolve(WebkitLoggerConfig::class.java),
            commandExecuteLogger = it.resolve(CommandExecuteLogger::class.java),
            commandResultLogger = it.resolve(CommandResultLogger::class.java),
            commandNotFoundLogger = it.resolve(CommandNotFoundLogger::class.java)
        )
    }
    // These single-logger wrappers, together with the `PageDataInterceptor` that takes the
    // tracker, are collected into `PageInterceptors` below.
    it.bindFactory(WebkitLoggerInterceptor::class.java) {
        WebkitLoggerInterceptor(logger = it.resolve(Logger2::class.java))
    }
    it.bindFactory(RedirectLogger::class.java) {
        RedirectLogger(logger = it.resolve(Logger2::class.java))
    }
    it.bindFactory(LoggingLoadFinishedInterceptor::class.java) {
        LoggingLoadFinishedInterceptor(logger = it.resolve(Logger2::class.java))
    }
    it.bindFactory(LoggingWebAppInfoListener::class.java) {
        LoggingWebAppInfoListener(logger = it.resolve(Logger2::class.java))
    }
    it.bindFactory(WebkitPageLoadListener::class.java) {
        WebkitPageLoadListener(logger = it.resolve(Logger2::class.java))
    }
    it.bindFactory(WebkitErrorInterceptor::class.java) {
        WebkitErrorInterceptor(logger = it.resolve(Logger2::class.java))
    }
    it.bindFactory(PageDataInterceptor::class.java) {
        PageDataInterceptor(tracker = it.resolve(WebKitTracker::class.java))
    }
    // Bundles the logger config with seven logging and tracking hooks. `WebKitPageConfigurator`
    // receives the bundle as one argument instead of each hook separately.
    it.bindFactory(PageInterceptors::class.java) {
        PageInterceptors(
            config = it.resolve(WebkitLoggerConfig::class.java),
            webkitLoggerInterceptor = it.resolve(WebkitLoggerInterceptor::class.java),
            loggingWebAppInfoListener = it.resolve(LoggingWebAppInfoListener::class.java),
            webkitPageLoadListener = it.resolve(WebkitPageLoadListener::class.java),
            redirectLogger = it.resolve(RedirectLogger::class.java),
            loggingLoadFinishedInterceptor = it.resolve(LoggingLoadFinishedInterceptor::class.java),
            webkitErrorInterceptor = it.resolve(WebkitErrorInterceptor::class.java),
            pageDataInterceptor = it.resolve(PageDataInterceptor::class.java)
        )
    }
    // Only the `Context` is needed. The interceptor ends up in `WebKitPageConfigurator` as
    // `deviceCapabilityCookieInterceptor`.
    it.bindFactory(DeviceCapabilityCookieInterceptor::class.java) {
        DeviceCapabilityCookieInterceptor(context = it.resolve(Context::class.java))
    }
    // Reports errors through `PageEventListener` according to `WebkitErrorConfig`. Both
    // `WebKitPageConfigurator` and `WebkitComponentSetup` take it.
    it.bindFactory(WebkitErrorTracker::class.java) {
        WebkitErrorTracker(
            eventListener = it.resolve(PageEventListener::class.java),
            config = it.resolve(WebkitErrorConfig::class.java)
        )
    }
    // Reaches `WebKitPageConfigurator` under the parameter name `pageStateHelper`.
    it.bindFactory(TrackingActionHandler::class.java) {
        TrackingActionHandler(
            queryParams = it.resolve(QueryParams::class.java),
            tracker = it.resolve(WebKitTracker::class.java)
        )
    }
    // Aggregates nearly every interceptor in this module around the peeked `WebKitView`.
    // `WebKitView` and `TraceInterceptor` are peeked, so the configurator accepts either being
    // absent; everything else is resolved. Its `loggingWebAppInfoListener` argument is the
    // `WebAppInfoTrackingListener`, not `LoggingWebAppInfoListener`, which instead reaches it
    // inside `PageInterceptors`.
    it.bindSingleton(WebKitPageConfigurator::class.java) {
        WebKitPageConfigurator(
            webKitView = it.peek(WebKitView::class.java),
            useWebTitleInterceptor = it.resolve(UseWebTitleInterceptor::class.java),
            navigationInterceptor = it.resolve(NavigationInterceptor::class.java),
            webkitUiModifierInterceptor = it.resolve(WebkitUiModifierInterceptor::class.java),
            userAgentHeaderInterceptor = it.resolve(UserAgentHeaderInterceptor::class.java),
            landingHeaderInterceptor = it.resolve(LandingHeaderInterceptor::class.java),
            sessionHeaderInterceptor = it.resolve(SessionHeaderInterceptor::class.java),
            authenticationBeforeLoadUrlInterceptor = it.resolve(AuthenticationBeforeLoadUrlInterceptor::class.java),
            errorFactoryInterceptor = it.resolve(ErrorFactoryInterceptor::class.java),
            engineHeaderInterceptor = it.resolve(EngineHeaderInterceptor::class.java),
            webkitViewInterceptor = it.resolve(WebKitViewInterceptor::class.java),
            appConfig = it.resolve(WebkitAppConfig::class.java),
            nativeComponent = it.resolve(WebKitNativeComponent::class.java),
            d2IdHeaderInterceptor = it.resolve(D2IdHeaderInterceptor::class.java),
            pageStateHelper = it.resolve(TrackingActionHandler::class.java),
            browserFileChooserLauncher = it.resolve(PageFileChooserLauncher::class.java),
            loggingWebAppInfoListener = it.resolve(WebAppInfoTrackingListener::class.java),
            pageInterceptors = it.resolve(PageInterceptors::class.java),
            webkitCommandListeners = it.resolve(WebkitCommandListeners::class.java),
            webkitErrorTracker = it.resolve(WebkitErrorTracker::class.java),
            nativeVersionHeaderInterceptor = it.resolve(NativeVersionHeaderInterceptor::class.java),
            webkitCustomHeaderInterceptor = it.resolve(WebkitCustomHeaderInterceptor::class.java),
            tracingInterceptor = it.peek(TraceInterceptor::class.java),
            urlReporter = it.resolve(TrackingUrlReporter::class.java),
            pageDataTrackingWebInterceptor = it.resolve(PageDataTrackingInterceptor::class.java),
            headerInterceptor = it.resolve(AppThemeHeaderInterceptor::class.java),
            queryParams = it.resolve(QueryParams::class.java),
            deviceCapabilityCookieInterceptor = it.resolve(DeviceCapabilityCookieInterceptor::class.java)
        )
    }
    it.bindSingleton(UriConstants::class.java) {
        UriConstants()
    }
    // Resolves the `Uri` rather than peeking it, unlike `QueryParams`. It is later passed to
    // `WebAppInfoTrackingListener` as `uriParser`.
    it.bindSingleton(WebkitIssueTracker::class.java) {
        WebkitIssueTracker(uri = it.resolve(Uri::class.java))
    }
    // Passed to `PageFileChooserLauncher` under the name `imageSaver`.
    it.bindSingleton(ImageUriProvider::class.java) {
        ImageUriProvider(
            logger = it.resolve(Logger2::class.java)
        )
    }
    // Needs the activity, a `PageNavigator`, the image provider, the permissions API and a
    // coroutine scope. It reaches `WebKitPageConfigurator` as `browserFileChooserLauncher`.
    it.bindSingleton(PageFileChooserLauncher::class.java) {
        PageFileChooserLauncher(
            fragmentActivity = it.resolve(FragmentActivity::class.java),
            navigator = it.resolve(PageNavigator::class.java),
            imageSaver = it.resolve(ImageUriProvider::class.java),
            permissionsHandler = it.resolve(PermissionsNativeApi::class.java),
            scope = it.resolve(CoroutineScope::class.java)
        )
    }
    // If `WebkitAppConfig` is found and has a non-null `navigationStrategy`, that strategy is
    // returned. Otherwise, for example when no config is registered or its strategy is null, a
    // `BackStackCloser` over the resolved `FragmentActivity` is used. Navigation commands and
    // `DeeplinkOpener` receive the result.
    it.bindFactory(NavigationCompleteCallback::class.java) {
        it.peek(WebkitAppConfig::class.java)?.navigationStrategy
            ?: BackStackCloser(activity = it.resolve(FragmentActivity::class.java))
    }
    // The `BehaviourRegistry` is peeked, so the shield action accepts a null registry.
    it.bindSingleton(ShieldAction::class.java) {
        CollaboratorsShieldAction(
            queryParams = it.resolve(QueryParams::class.java),
            behaviourRegistry = it.peek(BehaviourRegistry::class.java)
        )
    }
    // Because of type erasure, the key is the raw `List` class, so this binding does not
    // distinguish element types. It converts the resolved `Uri` with `toActionList`.
    it.bindFactory(List::class.java) {
        it.resolve(Uri::class.java).toActionList()
    }
    it.bindSingleton(WebAppInfoTrackingListener::class.java) {
        WebAppInfoTrackingListener(
            uriParser = it.resolve(WebkitIssueTracker::class.java)
        )
    }
    it.bindFactory(WebkitCustomHeaderInterceptor::class.java) {
        WebkitCustomHeaderInterceptor(
            activity = it.resolve(FragmentActivity::class.java)
        )
    }
    it.bindFactory(NativeVersionHeaderInterceptor::class.java) {
        NativeVersionHeaderInterceptor()
    }
    // Peeks `Logger2`, so the reporter is built even without a logger.
    it.addSingleton(TrackingUrlReporter::class.java) {
        TrackingUrlReporter(
            logger = it.peek(Logger2::class.java)
        )
    }
    // `WebkitAuthFlowImpl` is served for `VoidCallback` and `WebkitAuthFlow` for `PageAuthFlow`,
    // with identical arguments. The `pageView` argument is the `NullaryFunction` binding, which is
    // the shared `PageRefreshController`.
    it.bindFactory(VoidCallback::class.java) {
        WebkitAuthFlowImpl(
            context = it.resolve(Context::class.java),
            activity = it.resolve(FragmentActivity::class.java),
            pageView = it.resolve(NullaryFunction::class.java),
            eventListener = it.resolve(PageEventListener::class.java),
            navigationController = it.resolve(NavigationController::class.java)
        )
    }
    it.bindFactory(PageAuthFlow::class.java) {
        WebkitAuthFlow(
            context = it.resolve(Context::class.java),
            activity = it.resolve(FragmentActivity::class.java),
            pageView = it.resolve(NullaryFunction::class.java),
            eventListener = it.resolve(PageEventListener::class.java),
            navigationController = it.resolve(NavigationController::class.java)
        )
    }
    // The subscriber calls into the auth flow through the `VoidCallback` binding above.
    it.bindFactory(WebkitPageLoginSubscriber::class.java) {
        WebkitPageLoginSubscriber(
            pageAuthenticator = it.resolve(VoidCallback::class.java)
        )
    }
    // Built from the resolved `WebkitPageFragment` and the `interceptors` of a resolved (non-null)
    // `WebkitAppConfig`. The three bindings that follow hand out this same controller as
    // `OnRefreshListener`, `NullaryFunction` and `PageMarker`.
    it.addSingleton(PageRefreshController::class.java) {
        PageRefreshController(
            fragment = it.resolve(WebkitPageFragment::class.java),
            interceptors = it.resolve(WebkitAppConfig::class.java).interceptors
        )
    }
    // Serves the shared `PageRefreshController` under this interface type, so a refresh listener
    // and the other two views act on one controller.
    it.bindFactory(SwipeRefreshLayout.OnRefreshListener::class.java) {
        it.resolve(PageRefreshController::class.java)
    }
    // `ErrorFactoryInterceptor`, both auth flows and `ErrorPageInterceptor` all get the
    // `PageRefreshController` through this `NullaryFunction` binding.
    it.bindFactory(NullaryFunction::class.java) {
        it.resolve(PageRefreshController::class.java)
    }
    it.bindFactory(PageMarker::class.java) {
        it.resolve(PageRefreshController::class.java)
    }
    // Combines the `Fragment`, `QueryParams`, `ToolBarApi` and `PullRefreshController`.
    // `PageFragmentBinder` below takes the same inputs except the pull-refresh controller.
    it.bindFactory(ToolbarController::class.java) {
        ToolbarController(
            fragment = it.resolve(Fragment::class.java),
            uriState = it.resolve(QueryParams::class.java),
            uiController = it.resolve(ToolBarApi::class.java),
            pullRefreshController = it.resolve(PullRefreshController::class.java)
        )
    }
    it.bindFactory(RetryClickProvider::class.java) {
        RetryClickHandler(
            navigationController = it.resolve(NavigationController::class.java)
        )
    }
    it.bindFactory(PageFragmentBinder::class.java) {
        PageFragmentBinder(
            fragment = it.resolve(Fragment::class.java),
            uriState = it.resolve(QueryParams::class.java),
            uiController = it.resolve(ToolBarApi::class.java)
        )
    }
    // `DeeplinkOpener` serves `WebNavigationListener`. It takes the same context, event listener,
    // completion callback, controller and logger as `SameAppNavigation`. It also takes a peeked
    // `WebApplicationInfo` and a resolved (not peeked) `Uri`.
    it.bindFactory(WebNavigationListener::class.java) {
        DeeplinkOpener(
            it.resolve(Context::class.java),
            it.resolve(PageEventListener::class.java),
            it.resolve(NavigationCompleteCallback::class.java),
            it.resolve(NavigationController::class.java),
            it.resolve(Logger2::class.java),
            it.peek(WebApplicationInfo::class.java),
            it.resolve(Uri::class.java)
        )
    }
    // Mirrors `UseWebTitleInterceptor` but peeks `WebkitComponentView` instead of `WebKitView`. It
    // feeds `WebkitComponentSetup`.
    it.bindFactory(SetUseWebTitleInterceptor::class.java) {
        SetUseWebTitleInterceptor(
            webKitView = it.peek(WebkitComponentView::class.java),
            queryParams = it.resolve(QueryParams::class.java),
            toolbar = it.resolve(MeliToolbar::class.java),
            featureFlags = it.resolve(FeatureFlags::class.java)
        )
    }
    // Its `pageMarker` argument is resolved as `NullaryFunction`, so it receives the shared
    // `PageRefreshController`.
    it.bindFactory(ErrorPageInterceptor::class.java) {
        ErrorPageInterceptor(
            pageEventListener = it.resolve(PageEventListener::class.java),
            pageMarker = it.resolve(NullaryFunction::class.java)
        )
    }
    it.bindFactory(DataTrackingInterceptor::class.java) {
        DataTrackingInterceptor(
            tracker = it.resolve(WebKitTracker::class.java)
        )
    }
    // Assembles setup around a resolved `WebkitComponentView`, where `WebKitPageConfigurator`
    // instead works with a peeked `WebKitView`. It reuses the UI-modifier, view, error-tracker,
    // header and URL-reporter bindings. It adds the error-page, data-tracking, auth-flow,
    // navigation-listener and back-callback dependencies. `TraceInterceptor` is again peeked and
    // may be null.
    it.bindFactory(WebkitComponentSetup::class.java) {
        WebkitComponentSetup(
            uiComponent = it.resolve(WebkitComponentView::class.java),
            queryParams = it.resolve(QueryParams::class.java),
            useWebTitleInterceptor = it.resolve(SetUseWebTitleInterceptor::class.java),
            webkitUiModifierInterceptor = it.resolve(WebkitUiModifierInterceptor::class.java),
            errorPageInterceptor = it.resolve(ErrorPageInterceptor::class.java),
            webkitViewInterceptor = it.resolve(WebKitViewInterceptor::class.java),
            appConfig = it.resolve(WebkitAppConfig::class.java),
            nativeComponent = it.resolve(WebKitNativeComponent::class.java),
            loggingWebAppInfoListener = it.resolve(WebAppInfoTrackingListener::class.java),
            webkitErrorTracker = it.resolve(WebkitErrorTracker::class.java),
            webkitCustomHeaderInterceptor = it.resolve(WebkitCustomHeaderInterceptor::class.java),
            urlReporter = it.resolve(TrackingUrlReporter::class.java),
            navigationCompleteCallback = it.resolve(NavigationCompleteCallback::class.java),
            webNavigationListener = it.resolve(WebNavigationListener::class.java),
            tracingInterceptor = it.peek(TraceInterceptor::class.java),
            appTrackingInterceptor = it.resolve(DataTrackingInterceptor::class.java),
            pageAuthFlow = it.resolve(PageAuthFlow::class.java),
            backCallbackFactory = it.resolve(BackCallbackFactory::class.java)
        )
    }
    it.addSingleton(TrackingUrlReporter::class.java) {
        TrackingUrlReporter(logger = it.peek(Logger2::class.java))
    }
    it.bindFactory(VoidCallback::class.java) {
        WebkitAuthFlowImpl(
            context = it.resolve(Context::class.java),
            activity = it.resolve(FragmentActivity::class.java),
            pageView = it.resolve(NullaryFunction::class.java),
            eventListener = it.resolve(PageEventListener::class.java),
            navigationController = it.resolve(NavigationController::class.java)
        )
    }
    it.bindFactory(PageAuthFlow::class.java) {
        WebkitAuthFlow(
            context = it.resolve(Context::class.java),
            activity = it.resolve(FragmentActivity::class.java),
            pageView = it.resolve(NullaryFunction::class.java),
            eventListener = it.resolve(PageEventListener::class.java),
            navigationController = it.resolve(NavigationController::class.java)
        )
    }
    it.bindFactory(WebkitPageLoginSubscriber::class.java) {
        WebkitPageLoginSubscriber(
            pageAuthenticator = it.resolve(VoidCallback::class.java)
        )
    }
    it.addSingleton(PageRefreshController::class.java) {
        PageRefreshController(
            fragment = it.resolve(WebkitPageFragment::class.java),
            interceptors = it.resolve(WebkitAppConfig::class.java).interceptors
        )
    }
    // `PackageInfo2` wraps the `Context`. `WebkitErrorMapper` uses it, and
    // `ErrorFactoryInterceptor` uses that mapper.
    it.bindFactory(PackageInfo2::class.java) {
        PackageInfo2(
            context = it.resolve(Context::class.java)
        )
    }
    it.bindFactory(WebkitErrorMapper::class.java) {
        WebkitErrorMapper(
            packageInfo = it.resolve(PackageInfo2::class.java)
        )
    }
    // Takes no arguments. `SameAppNavigation`, `BrowserNavigation` and `UnknownInternalNavigation`
    // receive it through `resolve`.
    it.bindFactory(TrackingInfo::class.java) {
        TrackingInfo()
    }
}
