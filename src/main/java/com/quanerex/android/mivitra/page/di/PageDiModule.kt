/*
 * Registers the page-level native action APIs of a web view screen in one dependency module, and
 * says how each one is built from the enclosing page's objects. Each registration names a builder
 * function below, and each builder pulls its inputs from the DependencyLocator. It uses resolve
 * where the result is used directly and peek where the result is passed on or accessed with safe
 * calls, so it may be null. Many builders resolve types that this same module binds. In the end,
 * createPageActionsHandler gathers all of them into a single WebKitNativeComponent.
 */
package com.quanerex.android.mivitra.page.di

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.events6.EventSubscriptionManager
import app.behaviours.BehaviourRegistry
import app.callback.NullaryFunction
import app.mivitra.zendara.WebKitNativeComponent
import app.webkit4.BackCallbackFactory
import app.webkit4.WebkitAppConfig
import app.webkit4.WebkitComponentActions
import app.webkit4.WebkitErrorConfig
import auth.AuthSolmeVio
import backpress.EventRouter
import com.quanerex.android.mivitra.component.WebkitComponentView
import com.quanerex.android.mivitra.core.WebKitView
import com.quanerex.android.mivitra.page.deafultqueryparams.manager.DefaultQueryParamsManager
import com.quanerex.android.mivitra.page.navigation.NavigationCompleteCallback
import com.quanerex.android.mivitra.page.navigation.NavigationStrategyFactory
import com.quanerex.android.mivitra.page.navigation.PageNavigator
import com.quanerex.android.mivitra.page.navigation.StrategyNavigator
import com.quanerex.android.mivitra.page.ui.PageErrorDelegate
import com.quanerex.android.mivitra.page.ui.PageEventListener
import com.quanerex.android.mivitra.page.ui.PageOverlay
import com.quanerex.android.mivitra.page.ui.PageTitleHolder
import com.quanerex.android.mivitra.pagenativeactions.actions.useractions.handler.GalleryImageHandler
import com.quanerex.android.mivitra.pagenativeactions.api.AppInfoApi
import com.quanerex.android.mivitra.pagenativeactions.api.ApiMarker
import com.quanerex.android.mivitra.pagenativeactions.api.BackCallbackApi
import com.quanerex.android.mivitra.pagenativeactions.api.ContactsApi
import com.quanerex.android.mivitra.pagenativeactions.api.ContactsNativeApiImpl
import com.quanerex.android.mivitra.pagenativeactions.api.ErrorReporter
import com.quanerex.android.mivitra.pagenativeactions.api.ModalNativeApi
import com.quanerex.android.mivitra.pagenativeactions.api.NativeActionInfo
import com.quanerex.android.mivitra.pagenativeactions.api.NativeResultListener
import com.quanerex.android.mivitra.pagenativeactions.api.NavigationController
import com.quanerex.android.mivitra.pagenativeactions.api.PermissionsNativeApi
import com.quanerex.android.mivitra.pagenativeactions.api.PullRefreshController
import com.quanerex.android.mivitra.pagenativeactions.api.ShareNativeApi
import com.quanerex.android.mivitra.pagenativeactions.api.ToolBarApi
import com.quanerex.android.mivitra.pagenativeactions.api.TrackingReporter
import com.quanerex.android.mivitra.pagenativeactions.api.UrlPermissionChecker
import com.quanerex.android.mivitra.pagenativeactions.api.UriWrapper
import com.quanerex.android.mivitra.pagenativeactions.api.ViewHeightApi
import com.quanerex.android.mivitra.pagenativeactions.config.WebKitRefreshConfigurator
import com.quanerex.android.mivitra.pagenativeactions.utils.TransitionHelper
import com.quanerex.android.mivitra.pagenativeactions.utils.registerforactivity.ActivityResultRegistrar
import com.quanerex.android.mivitra.utils.network.monitor.NetworkMonitor
import com.quanerex.android.mivitra.utils.network.monitor.WebkitNetworkMonitor
import com.quanerex.android.mivitra.utils.network.monitor.WebkitNetworkMonitorNativeApiImpl
import com.quanerex.android.uicomponents.toolbar.MeliToolbar
import kotlinx.coroutines.CoroutineScope
import net.oblafen.NoOpZendaRaActions
import di2.DependencyContainer
import di2.DependencyLocator
import di2.DependencyModule

/**
 * Built once, when this file's top-level properties are initialised, and handed out unchanged by
 * getModule. Registrations use bindSingleton, bindFactory or addSingleton. Which call is used is
 * the only difference the code shows between them.
 */
private val module: DependencyModule = DependencyContainer.createModule {
    // The EventSubscriptionManager wraps the peeked WebKitView, so it gets null if no WebKitView
    // is available.
    bindSingleton(EventSubscriptionManager::class.java) {
        createWebKitViewHelper()
    }

    bindSingleton(TransitionHelper::class.java) {
        createFallbackHandler()
    }

    bindSingleton(PermissionsNativeApi::class.java) {
        createPermissionsApi()
    }

    // Resolved by createRefreshApi, which passes it on as the refresh listener's result callback.
    bindFactory(NativeResultListener::class.java) {
        createComponentApi()
    }

    bindSingleton(PageNavigator::class.java) {
        createNavigationHandler()
    }

    // Depends on the PageNavigator bound just above. It also depends on PageTitleHolder and
    // NullaryFunction, which must be provided outside this module.
    bindSingleton(NavigationController::class.java) {
        createNavigationApi()
    }

    bindSingleton(PullRefreshController::class.java) {
        createRefreshApi()
    }

    bindSingleton(BackCallbackApi::class.java) {
        createBackCallbackApi()
    }

    // createPageActionsHandler uses this factory to build its back callback. It does not resolve
    // the BackCallbackApi singleton bound above.
    bindFactory(BackCallbackFactory::class.java) {
        createLifecycleApi()
    }

    bindSingleton(ToolBarApi::class.java) {
        createToolBarApi()
    }

    // The TrackingReporter type is bound to a PageOverlay instance. WebKitNativeComponent receives
    // it as its fragment argument.
    bindSingleton(TrackingReporter::class.java) {
        createFragmentToolbarApi()
    }

    bindFactory(ErrorReporter::class.java) {
        createUiPresenter()
    }

    bindFactory(NativeActionInfo::class.java) {
        createNoopApi()
    }

    bindFactory(UrlPermissionChecker::class.java) {
        createDefaultRequestApi()
    }

    bindSingleton(AppInfoApi::class.java) {
        createSessionApi()
    }

    bindSingleton(ApiMarker::class.java) {
        createQueryParamsManager()
    }

    bindSingleton(UriWrapper::class.java) {
        createUriApi()
    }

    bindSingleton(ModalNativeApi::class.java) {
        createViewApi()
    }

    bindSingleton(WebkitNetworkMonitor::class.java) {
        createNetworkMonitor()
    }

    // NetworkMonitor and ShareNativeApi are registered with addSingleton rather than
    // bindSingleton.
    addSingleton(NetworkMonitor::class.java) {
        createNetworkMonitorNativeApi()
    }

    addSingleton(ShareNativeApi::class.java) {
        createShareApi()
    }

    // Native actions
    bindFactory(WebKitNativeComponent::class.java) {
        // The aggregate native action component. It resolves most of the bindings in this module,
        // so every type it resolves must be provided here or by the enclosing page.
        createPageActionsHandler()
    }

    bindFactory(GalleryImageHandler::class.java) {
        createGalleryImageHandler()
    }

    bindFactory(ContactsApi::class.java) {
        createContactsApi()
    }
}

/**
 * Despite the builder's name, it returns an EventSubscriptionManager built around the peeked
 * WebKitView.
 */
private fun DependencyLocator.createWebKitViewHelper() =
    EventSubscriptionManager(peek(WebKitView::class.java))

private fun DependencyLocator.createFallbackHandler() =
    TransitionHelper()

/**
 * The holder view is null if no Fragment is available or the fragment has no view yet. The
 * toolbar, inflater and TransitionHelper are required.
 */
private fun DependencyLocator.createFragmentToolbarApi(): TrackingReporter =
    PageOverlay(
        webkitHolderView = peek(Fragment::class.java)?.view,
        layoutInflater = resolve(LayoutInflater::class.java),
        ourToolbar = resolve(MeliToolbar::class.java),
        transitionHelper = resolve(TransitionHelper::class.java),
    )

/**
 * The debugErrorScreenEnabled flag of WebkitErrorConfig controls whether the error output includes
 * the call stack. Resolving the config here makes it a required dependency.
 */
private fun DependencyLocator.createUiPresenter(): ErrorReporter =
    PageErrorDelegate(
        uiHandler = resolve(PageEventListener::class.java),
        isOutputCallStackEnabled = resolve(WebkitErrorConfig::class.java).debugErrorScreenEnabled,
    )

private fun DependencyLocator.createNoopApi(): NativeActionInfo =
    AuthSolmeVio()

/**
 * If no WebkitAppConfig is available, the validator passed to NoOpZendaRaActions is null.
 */
private fun DependencyLocator.createDefaultRequestApi(): UrlPermissionChecker {
    // The validator is read from the config and passed on.
    val urlAuthorizedValidator = peek(WebkitAppConfig::class.java)?.urlAuthorizedValidator
    return NoOpZendaRaActions(
        urlAuthorizedValidator = urlAuthorizedValidator,
    )
}

/**
 * appSchema uses resolve, while userAgentProvider uses peek. The peeked value is passed on as
 * customUserAgentProvider and may be null.
 */
private fun DependencyLocator.createSessionApi(): AppInfoApi {
    // WebkitAppConfig is fetched twice, once required for appSchema and once optional for the user
    // agent provider.
    val appSchema = resolve(WebkitAppConfig::class.java).appSchema
    // The user agent provider is read from the config and passed on.
    val userAgentProvider = peek(WebkitAppConfig::class.java)?.userAgentProvider
    return AppInfoApi(
        appSchema = appSchema,
        customUserAgentProvider = userAgentProvider,
    )
}

/**
 * ApiMarker is bound to a DefaultQueryParamsManager with no inputs.
 */
private fun DependencyLocator.createQueryParamsManager(): ApiMarker =
    DefaultQueryParamsManager()

/**
 * Wraps the page Uri, which may be absent.
 */
private fun DependencyLocator.createUriApi(): UriWrapper =
    UriWrapper(peek(Uri::class.java))

/**
 * Wraps the page View, which may be absent.
 */
private fun DependencyLocator.createViewApi(): ModalNativeApi =
    ModalNativeApi(peek(View::class.java))

/**
 * Needs a Context. Because it is bound as a singleton, the NetworkMonitor below shares this
 * instance.
 */
private fun DependencyLocator.createNetworkMonitor(): WebkitNetworkMonitor =
    WebkitNetworkMonitor(resolve(Context::class.java))

/**
 * Combines the WebkitNetworkMonitor singleton with an optional CoroutineScope. createContactsApi,
 * by contrast, resolves the scope as required.
 */
private fun DependencyLocator.createNetworkMonitorNativeApi(): NetworkMonitor =
    WebkitNetworkMonitorNativeApiImpl(
        resolve(WebkitNetworkMonitor::class.java),
        peek(CoroutineScope::class.java)
    )

/**
 * The Fragment is optional here, while the Context is required.
 */
private fun DependencyLocator.createPermissionsApi(): PermissionsNativeApi =
    PermissionsNativeApi(peek(Fragment::class.java), resolve(Context::class.java))

private fun DependencyLocator.createShareApi() =
    ShareNativeApi()

/**
 * Each call builds a new component. The singleton-bound inputs are shared across calls, while
 * factory-bound inputs such as ErrorReporter, UrlPermissionChecker, NativeActionInfo and
 * ContactsApi come from their builders on each resolve. The WebKitView is peeked twice: once for
 * the component and once for the back callback. viewHeight is optional.
 */
private fun DependencyLocator.createPageActionsHandler(): WebKitNativeComponent {
    // Resolved first so that its createBackCallbackApi can be called while the constructor
    // arguments are evaluated.
    val backCallbackFactory = resolve(BackCallbackFactory::class.java)
    return WebKitNativeComponent(
        activity = resolve(FragmentActivity::class.java),
        context = resolve(Context::class.java),
        webkitView = peek(WebKitView::class.java),
        permissionsApi = resolve(PermissionsNativeApi::class.java),
        navigation = resolve(NavigationController::class.java),
        refresh = resolve(PullRefreshController::class.java),
        event6Api = resolve(EventSubscriptionManager::class.java),
        toolbar = resolve(ToolBarApi::class.java),
        behaviourRegistry = resolve(BehaviourRegistry::class.java),
        backCallback = backCallbackFactory.createBackCallbackApi(peek(WebKitView::class.java)),
        fragment = resolve(TrackingReporter::class.java),
        app = resolve(AppInfoApi::class.java),
        queryParams = resolve(ApiMarker::class.java),
        uri = resolve(UriWrapper::class.java),
        modal = resolve(ModalNativeApi::class.java),
        ui = resolve(ErrorReporter::class.java),
        activityResultsRegistrar = resolve(ActivityResultRegistrar::class.java),
        viewHeight = peek(ViewHeightApi::class.java),
        edition = resolve(UrlPermissionChecker::class.java),
        auth = resolve(NativeActionInfo::class.java),
        networkMonitor = resolve(NetworkMonitor::class.java),
        contacts = resolve(ContactsApi::class.java),
        share = resolve(ShareNativeApi::class.java)
    )
}


/**
 * Has no inputs. ContactsNativeApiImpl resolves it.
 */
private fun DependencyLocator.createGalleryImageHandler(): GalleryImageHandler =
    GalleryImageHandler()

/**
 * Needs a Context, a CoroutineScope and a GalleryImageHandler, all resolved as required.
 */
private fun DependencyLocator.createContactsApi(): ContactsApi =
    ContactsNativeApiImpl(
        resolve(Context::class.java),
        resolve(CoroutineScope::class.java),
        resolve(GalleryImageHandler::class.java),
    )

/**
 * Wraps the optional WebkitComponentView. This is the listener that PullRefreshController
 * receives.
 */
private fun DependencyLocator.createComponentApi(): NativeResultListener =
    WebkitComponentActions(webkitView = peek(WebkitComponentView::class.java))

/**
 * A new NavigationStrategyFactory is created on each call. It picks the PageNavigator from the
 * activity, the app config and the completion callback, all of which are required.
 */
private fun DependencyLocator.createNavigationHandler(): PageNavigator =
    NavigationStrategyFactory().createStrategy(
        activity = resolve(FragmentActivity::class.java),
        webkitAppConfig = resolve(WebkitAppConfig::class.java),
        navigationCompleteCallback = resolve(NavigationCompleteCallback::class.java)
    )

/**
 * Links the chosen PageNavigator with the title holder and the intercepted back handler.
 */
private fun DependencyLocator.createNavigationApi(): NavigationController =
    StrategyNavigator(
        navigationHandler = resolve(PageNavigator::class.java),
        uiHandler = resolve(PageTitleHolder::class.java),
        interceptedBackHandler = resolve(NullaryFunction::class.java),
    )

/**
 * Combines the refresh configurator and listener with the NativeResultListener from this module.
 * The WebKitView and activity are optional here, although other builders resolve FragmentActivity
 * as required.
 */
private fun DependencyLocator.createRefreshApi(): PullRefreshController =
    PullRefreshController(
        configurator = resolve(WebKitRefreshConfigurator::class.java),
        onRefreshListener = resolve(SwipeRefreshLayout.OnRefreshListener::class.java),
        webkitView = peek(WebKitView::class.java),
        listener = resolve(NativeResultListener::class.java),
        activity = peek(FragmentActivity::class.java)
    )

/**
 * Every input is peeked, so any of them may be null when the API is built.
 */
private fun DependencyLocator.createBackCallbackApi(): BackCallbackApi =
    BackCallbackApi(
        lifecycleOwner = peek(LifecycleOwner::class.java),
        webKitView = peek(WebKitView::class.java),
        fragment = peek(Fragment::class.java),
        eventRouter = peek(EventRouter::class.java)
    )

/**
 * Takes the same optional lifecycle owner, fragment and event router as BackCallbackApi. The
 * WebKitView is left out, because createBackCallbackApi receives it at call time.
 */
private fun DependencyLocator.createLifecycleApi() =
    BackCallbackFactory(
        lifecycleOwner = peek(LifecycleOwner::class.java),
        fragment = peek(Fragment::class.java),
        eventRouter = peek(EventRouter::class.java)
    )

/**
 * Shares the TransitionHelper singleton with PageOverlay. The toolbar and activity are required.
 */
private fun DependencyLocator.createToolBarApi(): ToolBarApi =
    ToolBarApi(
        toolbar = resolve(MeliToolbar::class.java),
        activity = resolve(FragmentActivity::class.java),
        transitionHelper = resolve(TransitionHelper::class.java)
    )

/**
 * Returns the single module instance created above, so repeated calls give back the same
 * registrations.
 */
fun getModule(): DependencyModule = module
