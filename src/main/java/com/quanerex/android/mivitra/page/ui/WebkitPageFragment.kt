package com.quanerex.android.mivitra.page.ui

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.events6.EventSubscriptionManager
import app.mivitra.zendara.WebKitNativeComponent
import app.webkit.events.DispatchEventAction
import app.webview.url.toActionList
import app.webkit.events.SubscribeEventAction
import app.webkit.events.UnsubscribeEventAction
import app.webkit.actions.BackAction
import app.webkit.actions.CloseAction
import clipboard.actions.ClearClipboardAction
import webkit.deviceinfo.DeviceInfoAction
import clipboard.actions.ReadClipboardAction
import clipboard.actions.WriteClipboardAction
import app.webkit.actions.OpenExternalUrlAction
import app.webkit.actions.OpenInternalDeeplinkAction
import app.webkit.actions.OpenInternalUrlAction
import app.webkit4.ConfigProvider
import app.callback.NullaryFunction
import app.snackbar.ErrorSnackbarConfig
import app.webkit.PackageInfo2
import app.webkit4.WebkitAppConfig
import app.webkit4.WebkitErrorConfig
import androidx.core.view.isVisible
import com.quanerex.android.mivitra.component.errors.WebkitErrorMapper
import com.quanerex.android.mivitra.core.WebErrorCallback
import com.quanerex.android.mivitra.core.WebKitView
import com.quanerex.android.mivitra.page.interceptors.loadfinished.ErrorFactoryInterceptor
import com.quanerex.android.mivitra.page.navigation.NavigationCompleteCallback
import com.quanerex.android.mivitra.page.navigation.NavigationStrategyFactory
import com.quanerex.android.mivitra.page.navigation.StrategyNavigator
import com.quanerex.android.mivitra.pagenativeactions.actions.navigation.NavigationAction
import com.quanerex.android.mivitra.pagenativeactions.actions.navigation.PopAction
import com.quanerex.android.mivitra.pagenativeactions.actions.navigation.PopToHomeAction
import com.quanerex.android.mivitra.pagenativeactions.actions.navigation.PushAction
import com.quanerex.android.mivitra.pagenativeactions.actions.navigation.OpenForResultAction
import com.quanerex.android.mivitra.pagenativeactions.utils.registerforactivity.ActivityResultProviderImpl
import com.quanerex.android.mivitra.pagenativeactions.actions.navigation.OpenLinkAction
import com.quanerex.android.mivitra.pagenativeactions.actions.navigation.OpenExternalDeeplinkAction
import com.quanerex.android.mivitra.pagenativeactions.actions.navigation.EnableBackEventDelegateAction
import com.quanerex.android.mivitra.pagenativeactions.actions.navigation.DisableBackEventDelegateAction
import com.quanerex.android.mivitra.pagenativeactions.actions.bar.BarColorAction
import com.quanerex.android.mivitra.pagenativeactions.actions.bar.BarElevationAction
import com.quanerex.android.mivitra.pagenativeactions.actions.bar.BarTitleAction
import com.quanerex.android.mivitra.pagenativeactions.actions.bar.BarVisibilityAction
import com.quanerex.android.mivitra.pagenativeactions.actions.bar.TopbarEnableAction
import com.quanerex.android.mivitra.pagenativeactions.actions.bar.TopbarDisableAction
import com.quanerex.android.mivitra.pagenativeactions.actions.bar.FullScreenModeAction
import com.quanerex.android.mivitra.pagenativeactions.actions.bar.SetUpBarAction
import com.quanerex.android.mivitra.pagenativeactions.actions.bar.BarRightButtonIconAction
import com.quanerex.android.mivitra.pagenativeactions.api.NativeResultListener
import com.quanerex.android.mivitra.pagenativeactions.api.PullRefreshController
import com.quanerex.android.mivitra.pagenativeactions.api.UriWrapper
import com.quanerex.android.mivitra.pagenativeactions.config.WebKitRefreshConfigurator
import com.quanerex.android.mivitra.pagenativeactions.actions.navigation.ReloadAction
import com.quanerex.android.mivitra.pagenativeactions.actions.navigation.ScreensGroupAction
import com.quanerex.android.mivitra.pagenativeactions.actions.navigation.SetGroupStoreAction
import com.quanerex.android.mivitra.pagenativeactions.actions.useractions.ShareAction
import com.quanerex.android.mivitra.pagenativeactions.actions.useractions.CameraAction
import com.quanerex.android.mivitra.pagenativeactions.actions.useractions.KeyboardOpenAtStartAction
import com.quanerex.android.mivitra.pagenativeactions.actions.permissions.RequestPermissionsAction
import com.quanerex.android.mivitra.pagenativeactions.actions.permissions.VerifyPermissionAction
import com.quanerex.android.mivitra.pagenativeactions.api.AppInfoApi
import com.quanerex.android.mivitra.pagenativeactions.api.BackCallbackApi
import com.quanerex.android.mivitra.pagenativeactions.api.ToolBarApi
import com.quanerex.android.mivitra.pagenativeactions.api.ShareNativeApi
import com.quanerex.android.mivitra.pagenativeactions.actions.share.ShareNativeAction
import com.quanerex.android.mivitra.pagenativeactions.actions.storage.GetStorageAction
import com.quanerex.android.mivitra.pagenativeactions.actions.storage.RemoveStorageAction
import com.quanerex.android.mivitra.pagenativeactions.actions.storage.SetStorageAction
import com.quanerex.android.mivitra.pagenativeactions.api.PermissionsNativeApi
import com.quanerex.android.mivitra.pagenativeactions.actions.network.NetworkUnsubscribeAction
import com.quanerex.android.mivitra.pagenativeactions.actions.network.RequestNetworkStatusAction
import com.quanerex.android.mivitra.pagenativeactions.actions.network.SubscribeNetworkStatusAction
import com.quanerex.android.mivitra.utils.network.monitor.WebkitNetworkMonitor
import com.quanerex.android.mivitra.utils.network.monitor.WebkitNetworkMonitorNativeApiImpl
import databinding.PageBinding
import mivitra.errors.ShowErrorScreenAction
import mivitra.errors.ShowErrorSnackbarAction
import net.oblafen.UriConstants
import app.web.intercept.RequestHandler
import com.quanerex.android.mivitra.page.auth.MeliWebkitPageAuthenticator
import com.quanerex.android.mivitra.page.auth.WebkitPageLoginSubscriber
import com.quanerex.android.mivitra.page.interceptors.beforeloadurl.AppThemeHeaderInterceptor
import com.quanerex.android.mivitra.page.interceptors.beforeloadurl.AuthenticationBeforeLoadUrlInterceptor
import com.quanerex.android.mivitra.page.interceptors.beforeloadurl.EngineHeaderInterceptor
import com.quanerex.android.mivitra.page.interceptors.beforeloadurl.LandingHeaderInterceptor
import com.quanerex.android.mivitra.page.interceptors.beforeloadurl.SessionHeaderInterceptor
import com.quanerex.android.mivitra.page.interceptors.beforeloadurl.UserAgentHeaderInterceptor
import params.QueryParams
import com.quanerex.android.mivitra.page.interceptors.loadfinished.UseWebTitleInterceptor
import net.oblafen.FeatureFlags

/**
 * A web page screen: the page named by its deep link's `url` parameter loads in a [WebKitView],
 * the WebKit core engine, whose native action engine runs the page's calls on the page's native
 * component ([WebKitNativeComponent]), with the page's navigation ([StrategyNavigator] on the
 * navigation strategy of the app's config, its store in [PageStoreViewModel]). The class is not
 * in the tree; it is written from its callers (the login and two-factor web-view screens, the
 * reauth blocker, the navigation strategy and the refresh controller) and from the page module's
 * classes that it joins. Of the page module's actions, those that build are registered
 * (the rest of `ZendaRaActions`, with `WebKitPageConfigurator`, is still out); the bar actions
 * work on the page's toolbar ([ToolBarApi]), the back-event ones on [BackCallbackApi], and the
 * deep link's query parameters run as the page's startup actions. The page's view is
 * the page layout ([PageBinding]); a load that ends in an error shows the page's error screen
 * (ErrorFactoryInterceptor), whose retry loads the page again. WebkitPageView, which renders the
 * page's states in the full module, is still out (its skeleton loader rests on the WebKit
 * component's classes): the error and idle states are rendered here. The screen's own page
 * actions (its [ConfigProvider]'s page config) come after the module's.
 */
class WebkitPageFragment : Fragment(), WebErrorCallback, NavigationCompleteCallback, PageEventListener {

    private var webKitView: WebKitView? = null

    private var binding: PageBinding? = null

    /** The page's event channel: screen events reach the page methods it subscribed. */
    private var eventTracker: EventSubscriptionManager? = null

    /** The page's activity results (open_for_result). */
    private var resultProvider: ActivityResultProviderImpl? = null

    /** The engine's failure, if it failed (no system web view, a command that threw). */
    var loadError: Throwable? = null
        private set

    private val deeplink: Uri?
        get() = arguments?.getString(ARG_DEEPLINK)?.let(Uri::parse)

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        val page = PageBinding.inflate(inflater, parent, false).also { binding = it }
        webKitView = WebKitView(inflater.context, errorListener = this).also(page.webkitView::addView)
        return page.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val page = webKitView ?: return
        val activity = requireActivity()
        val appSchema = deeplink?.scheme
        val navigator = StrategyNavigator(
            NavigationStrategyFactory().createStrategy(activity, WebkitAppConfig(appSchema = appSchema), this),
            ViewModelProvider(this)[PageStoreViewModel::class.java],
            ::reloadPage,
        )
        val nativeApi = WebKitNativeComponent(
            activity, activity, page, PermissionsNativeApi(this, activity), navigator, refreshController(page),
            EventSubscriptionManager(page).also { eventTracker = it }, ToolBarApi(binding?.toolbar, activity), null,
            BackCallbackApi(viewLifecycleOwner, page, this, null), null,
            AppInfoApi(appSchema, null), null, UriWrapper(deeplink), null, PageErrorDelegate(this, false),
        ).apply {
            shareApi = ShareNativeApi()
            networkMonitor = WebkitNetworkMonitorNativeApiImpl(WebkitNetworkMonitor(activity), viewLifecycleOwner.lifecycleScope)
            activityRegistrar = ActivityResultProviderImpl(activity).also { it.register(); resultProvider = it }
        }
        val errorFactory = ErrorFactoryInterceptor(
            this, NullaryFunction { reloadPage() }, UriConstants(), WebkitErrorMapper(PackageInfo2(activity)),
        )
        page.extendSetup {
            webKitNativeApi = nativeApi
            interceptorsTransform = {
                beforeLoadUrlInterceptors = beforeLoadInterceptors(page, WebkitAppConfig(appSchema = appSchema))
                loadFinishedInterceptors = listOf(
                    UseWebTitleInterceptor(page, QueryParams(deeplink), binding!!.toolbar, FeatureFlags()), errorFactory,
                )
            }
            solmeVio = listOf(
                PopAction(), ReloadAction(), SetGroupStoreAction(), ScreensGroupAction(), BackAction(), CloseAction(),
                NavigationAction(), PopToHomeAction(), OpenForResultAction(), ShareAction(), VerifyPermissionAction(), RequestPermissionsAction(),
                ShowErrorScreenAction(), ShowErrorSnackbarAction(), SubscribeEventAction(),
                UnsubscribeEventAction(), DispatchEventAction(), PushAction(), BarTitleAction(), BarVisibilityAction(), BarColorAction(), BarElevationAction(), SetUpBarAction(), BarRightButtonIconAction(),
                TopbarEnableAction(), TopbarDisableAction(), EnableBackEventDelegateAction(), DisableBackEventDelegateAction(), ShareNativeAction(),
                OpenLinkAction(), OpenExternalDeeplinkAction(), OpenExternalUrlAction(), OpenInternalUrlAction(), OpenInternalDeeplinkAction(),
                SetStorageAction(), CameraAction(), ReadClipboardAction(), WriteClipboardAction(), ClearClipboardAction(), DeviceInfoAction(), GetStorageAction(), RemoveStorageAction(), KeyboardOpenAtStartAction(), FullScreenModeAction(),
                RequestNetworkStatusAction(), SubscribeNetworkStatusAction(), NetworkUnsubscribeAction(),
            ) + ((activity as? ConfigProvider)?.getConfig()?.solmeVio ?: emptyList())
        }
        // The deep link's query parameters are the page's startup actions (bar_title, …).
        deeplink?.let { page.executeStartupActions(it.toActionList()) }
        loadPage()
    }

    override fun onDestroyView() {
        webKitView?.finish()
        eventTracker?.unsubscribeAll()
        resultProvider?.unregister()
        webKitView = null
        binding = null
        super.onDestroyView()
    }

    /** The view the page runs in. */
    fun getWebView(): WebKitView? = webKitView

    /** Pull to refresh: the page loads again. */
    fun onRefresh() = reloadPage()

    fun reloadPage() = loadPage()

    private fun loadPage() {
        val url = deeplink?.getQueryParameter("url") ?: return
        webKitView?.load(url)
    }

    override fun onError(exception: Throwable) {
        loadError = exception
    }

    /** An error state shows the error's screen in place of the page; any other state, the page. */
    override fun onStateChanged(pageState: PageState) {
        val page = binding ?: return
        val error = (pageState as? PageState.ErrorState)?.error
        page.errorContainer.removeAllViews()
        error?.show(page.errorContainer, WebkitErrorConfig(false))
        page.relativeContainer.isVisible = error != null
        page.webkitView.isVisible = error == null
    }

    override fun showSnackbar(snackbarConfig: ErrorSnackbarConfig) {
        binding?.let { snackbarConfig.show(it.root) }
    }

    /** The query params' error list is WebkitPageView's (still out). */
    override fun showQueryParamsFragment(infoItems: List<*>?) = Unit

    /** The page's navigation finished this screen's part: the screen closes. */
    override fun onNavigated() {
        activity?.finish()
    }

    /** The page's pull to refresh and status bar (setup_bar); the refresh reloads the page. */
    private fun refreshController(page: WebKitView) = PullRefreshController(
        WebKitRefreshConfigurator(binding!!.swipeRefresh),
        { reloadPage() },
        page,
        NativeResultListener { listener -> page.addWebViewChangeScrollListener { listener.invoke(it) } },
        activity,
    )

    /**
     * The page's before-load interceptors, in WebKitPageConfigurator's order (of those that build):
     * the app's theme, the landing, user-agent, authentication, engine and session headers. The
     * page's authentication mode comes from its deep link.
     */
    private fun beforeLoadInterceptors(page: WebKitView, appConfig: WebkitAppConfig): List<RequestHandler> = listOf(
        AppThemeHeaderInterceptor(appConfig),
        LandingHeaderInterceptor(),
        UserAgentHeaderInterceptor { page.getOriginalUserAgent() },
        AuthenticationBeforeLoadUrlInterceptor(
            QueryParams(deeplink),
            MeliWebkitPageAuthenticator(requireContext(), WebkitPageLoginSubscriber(null)),
        ),
        EngineHeaderInterceptor(),
        SessionHeaderInterceptor(),
    )

    companion object {
        private const val ARG_DEEPLINK = "webkit_page_deeplink"

        @JvmStatic
        fun newInstance(deeplink: Uri?): WebkitPageFragment =
            WebkitPageFragment().apply { arguments = bundleOf(ARG_DEEPLINK to deeplink?.toString()) }
    }
}
