/*
 * Bundles a WebKit page's native-action APIs: the superclass takes the shared ones, nine private
 * vals keep page-specific ones, and nine nullable overrides hold optional extras. The constructors
 * form a chain of 23 → 20 → 18 → 16 arguments. Each longer one delegates to the next shorter one
 * and then assigns the properties it adds, so only the sixteen-argument constructor calls the
 * superclass and sets the private vals. Another constructor copies the shared APIs and all nine
 * overrides from an existing component. The getters are the only readers of the private vals.
 */
package app.mivitra.zendara

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.behaviours.BehaviourRegistry
import app.events6.EventSubscriptionManager
import app.webkit.solmevio.WebKitSolmeVio
import com.quanerex.android.mivitra.core.WebKitView
import com.quanerex.android.mivitra.pagenativeactions.api.AppInfoApi
import com.quanerex.android.mivitra.pagenativeactions.api.BackCallbackApi
import com.quanerex.android.mivitra.pagenativeactions.api.ContactsApi
import com.quanerex.android.mivitra.pagenativeactions.api.Dismissible
import com.quanerex.android.mivitra.pagenativeactions.api.ErrorReporter
import com.quanerex.android.mivitra.pagenativeactions.api.ApiMarker
import com.quanerex.android.mivitra.pagenativeactions.api.ModalNativeApi
import com.quanerex.android.mivitra.pagenativeactions.api.NavigationController
import com.quanerex.android.mivitra.pagenativeactions.api.NativeActionInfo
import com.quanerex.android.mivitra.pagenativeactions.api.PermissionsNativeApi
import com.quanerex.android.mivitra.pagenativeactions.api.PullRefreshController
import com.quanerex.android.mivitra.pagenativeactions.api.ShareContent
import com.quanerex.android.mivitra.pagenativeactions.api.ShareNativeApi
import com.quanerex.android.mivitra.pagenativeactions.api.ToolBarApi
import com.quanerex.android.mivitra.pagenativeactions.api.TrackingReporter
import com.quanerex.android.mivitra.pagenativeactions.api.UriWrapper
import com.quanerex.android.mivitra.pagenativeactions.api.UrlPermissionChecker
import com.quanerex.android.mivitra.pagenativeactions.api.ViewHeightApi
import com.quanerex.android.mivitra.pagenativeactions.utils.registerforactivity.ActivityResultRegistrar
import com.quanerex.android.mivitra.utils.network.monitor.NetworkMonitor

class WebKitNativeComponent : WebKitSolmeVio {
    /**
     * Page-specific APIs that are not passed to the superclass. Every constructor reaches the
     * sixteen-argument body through delegation, so each val is assigned exactly once per instance.
     */
    private val pageApiCall: NavigationController?
    private val menuApi: PullRefreshController?
    private val toolBarCall: ToolBarApi?
    private val trackingApiCall: BehaviourRegistry?
    private val backCallbackCall: BackCallbackApi?
    private val permissionsApiCall: TrackingReporter?
    private val webViewApiCall: ApiMarker?
    private val scrollApi: UriWrapper?
    private val cookieApi: ErrorReporter?

    override var activityRegistrar: ActivityResultRegistrar? = null

    /**
     * Which overrides are filled depends on the constructor. Sixteen arguments leave all nine
     * null, eighteen add deviceApi and dialogApi, twenty also add activityRegistrar and
     * messageApi, and twenty-three add networkMonitor, intentApi and shareApi. The copy
     * constructor takes all nine from its source.
     */
    override var messageApi: ViewHeightApi? = null

    override var dialogApi: NativeActionInfo? = null

    override var deviceApi: UrlPermissionChecker? = null

    override var storageApi: Dismissible? = null

    /**
     * This is a ShareContent and is set only by the copy constructor. It is distinct from the
     * ViewHeightApi constructor parameter also called navigationApi, which ends up in messageApi.
     */
    override var navigationApi: ShareContent? = null

    override var networkMonitor: NetworkMonitor? = null

    override var intentApi: ContactsApi? = null

    override var shareApi: ShareNativeApi? = null

    /**
     * Primary path: hands the shared APIs to the superclass with dialogApi, storageApi and
     * navigationApi passed as null, and leaves every override property at its null default.
     */
    constructor(
        activity: FragmentActivity?,
        context: Context,
        clientWebViewCall: WebKitView?,
        dialogApi: PermissionsNativeApi?,
        pageApi: NavigationController?,
        menuApi: PullRefreshController?,
        eventTracker: EventSubscriptionManager?,
        toolBarCall: ToolBarApi?,
        trackingApi: BehaviourRegistry?,
        backCallback: BackCallbackApi?,
        permissionsApi: TrackingReporter?,
        nativeActionInfo: AppInfoApi?,
        webViewApi: ApiMarker?,
        scrollApi: UriWrapper?,
        modalNativeApi: ModalNativeApi?,
        cookieApi: ErrorReporter?,
    ): super(
        activity,
        context,
        clientWebViewCall,
        dialogApi,
        eventTracker,
        null,
        nativeActionInfo,
        dialogApi = null,
        storageApi = null,
        navigationApi = null,
        pageApi = modalNativeApi
    ) {
        // The superclass received modalNativeApi under its pageApi parameter, so this
        // constructor's pageApi is kept only here and is read through getPageCall.
        this.pageApiCall = pageApi
        this.menuApi = menuApi
        this.toolBarCall = toolBarCall
        this.trackingApiCall = trackingApi
        this.backCallbackCall = backCallback
        this.permissionsApiCall = permissionsApi
        this.webViewApiCall = webViewApi
        this.scrollApi = scrollApi
        this.cookieApi = cookieApi
    }

    // Reuses the shared APIs of an existing component.
    constructor(componentNativeApi: WebKitSolmeVio, pageApi: NavigationController?, menuApi: PullRefreshController?,
                toolBarCall: ToolBarApi?, trackingApi: BehaviourRegistry?,
                backCallback: BackCallbackApi?, permissionsApi: TrackingReporter?, webViewApi: ApiMarker?,
                scrollApi: UriWrapper?, modalNativeApi: ModalNativeApi?, cookieApi: ErrorReporter?): this(
        componentNativeApi.activity,
        componentNativeApi.context,
        componentNativeApi.webView,
        componentNativeApi.permissionsApi,
        pageApi,
        menuApi,
        componentNativeApi.eventTracker,
        toolBarCall,
        trackingApi,
        backCallback,
        permissionsApi,
        componentNativeApi.nativeApi,
        webViewApi,
        scrollApi,
        modalNativeApi,
        cookieApi,
        componentNativeApi.activityRegistrar,
        componentNativeApi.messageApi,
        componentNativeApi.deviceApi,
        componentNativeApi.dialogApi) {
        // The delegated twenty-argument constructor has already copied activityRegistrar,
        // messageApi, deviceApi and dialogApi. These five lines copy the rest, so the new
        // component holds the same references as its source for all nine overrides. The source's
        // permissionsApi and nativeApi went in as the dialogApi and nativeActionInfo arguments,
        // while the page-specific APIs come from this call's own parameters.
        this.storageApi = componentNativeApi.storageApi
        this.navigationApi = componentNativeApi.navigationApi
        this.networkMonitor = componentNativeApi.networkMonitor
        this.intentApi = componentNativeApi.intentApi
        this.shareApi = componentNativeApi.shareApi
    }

    /**
     * Delegates to the eighteen-argument constructor, which already sets deviceApi and
     * dialogApi; this body then sets the registrar and navigation call and sets those two again.
     */
    constructor(
        activity: FragmentActivity?,
        context: Context,
        clientWebViewCall: WebKitView?,
        dialogApi: PermissionsNativeApi?,
        pageApi: NavigationController?,
        menuApi: PullRefreshController?,
        eventTracker: EventSubscriptionManager?,
        toolBarCall: ToolBarApi?,
        trackingApi: BehaviourRegistry?,
        backCallback: BackCallbackApi?,
        permissionsApi: TrackingReporter?,
        nativeActionInfo: AppInfoApi?,
        webViewApi: ApiMarker?,
        scrollApi: UriWrapper?,
        modalNativeApi: ModalNativeApi?,
        cookieApi: ErrorReporter?,
        webKitActivityLauncher: ActivityResultRegistrar?,
        navigationApi: ViewHeightApi?,
        downloadApi: UrlPermissionChecker?,
        sessionApi: NativeActionInfo?): this(activity, context, clientWebViewCall, dialogApi, pageApi,
        menuApi, eventTracker, toolBarCall, trackingApi, backCallback, permissionsApi, nativeActionInfo, webViewApi,
        scrollApi, modalNativeApi, cookieApi, downloadApi, sessionApi){
        this.activityRegistrar = webKitActivityLauncher
        // The parameter named navigationApi, a ViewHeightApi, is stored in messageApi, and the
        // navigationApi property stays null on this path.
        this.messageApi = navigationApi
        this.deviceApi = downloadApi
        this.dialogApi = sessionApi
    }

    /**
     * Delegates to the primary constructor and then sets only deviceApi and dialogApi, leaving
     * the other override properties null.
     */
    constructor(
        activity: FragmentActivity?,
        context: Context,
        clientWebViewCall: WebKitView?,
        dialogApi: PermissionsNativeApi?,
        pageApi: NavigationController?,
        menuApi: PullRefreshController?,
        eventTracker: EventSubscriptionManager?,
        toolBarCall: ToolBarApi?,
        trackingApi: BehaviourRegistry?,
        backCallback: BackCallbackApi?,
        permissionsApi: TrackingReporter?,
        nativeActionInfo: AppInfoApi?,
        webViewApi: ApiMarker?,
        scrollApi: UriWrapper?,
        modalNativeApi: ModalNativeApi?,
        cookieApi: ErrorReporter?,
        downloadApi: UrlPermissionChecker?,
        sessionApi: NativeActionInfo?): this(activity, context, clientWebViewCall, dialogApi, pageApi,
        menuApi, eventTracker, toolBarCall, trackingApi, backCallback, permissionsApi, nativeActionInfo, webViewApi,
        scrollApi, modalNativeApi, cookieApi) {
        // These assignments run after the superclass constructor and the property initializers, so
        // any read of deviceApi or dialogApi made during superclass construction sees null.
        this.deviceApi = downloadApi
        this.dialogApi = sessionApi
    }

    /**
     * This constructor heads the longest chain: 23 → 20 → 18 → 16 → superclass. Each body runs
     * after the one it delegates to returns, so its three assignments come last. Example: with
     * networkMonitorApi = null, networkMonitor stays null, because no shorter constructor sets it.
     */
    constructor(
        activity: FragmentActivity?,
        context: Context,
        clientWebViewCall: WebKitView?,
        dialogApi: PermissionsNativeApi?,
        pageApi: NavigationController?,
        menuApi: PullRefreshController?,
        eventTracker: EventSubscriptionManager?,
        toolBarCall: ToolBarApi?,
        trackingApi: BehaviourRegistry?,
        backCallback: BackCallbackApi?,
        permissionsApi: TrackingReporter?,
        nativeActionInfo: AppInfoApi?,
        webViewApi: ApiMarker?,
        scrollApi: UriWrapper?,
        modalNativeApi: ModalNativeApi?,
        cookieApi: ErrorReporter?, webKitActivityLauncher: ActivityResultRegistrar?,
        browseActivityLauncher: ViewHeightApi?, downloadApi: UrlPermissionChecker?, sessionApi: NativeActionInfo?,
        networkMonitorApi: NetworkMonitor?, intentApi: ContactsApi?, shareApi: ShareNativeApi?): this(activity, context, clientWebViewCall, dialogApi, pageApi,
        menuApi, eventTracker, toolBarCall, trackingApi, backCallback, permissionsApi, nativeActionInfo, webViewApi,
        scrollApi, modalNativeApi, cookieApi, webKitActivityLauncher, browseActivityLauncher, downloadApi, sessionApi) {
        this.networkMonitor = networkMonitorApi
        this.intentApi = intentApi
        this.shareApi = shareApi
    }

    /**
     * These accessors return exactly what the sixteen-argument constructor stored, null included,
     * and the values never change afterwards because they are vals.
     */
    fun getPageCall(): NavigationController? {
        return pageApiCall
    }

    fun getMenuCall(): PullRefreshController? {
        return menuApi
    }

    fun getToolBarCall(): ToolBarApi? {
        return toolBarCall
    }

    fun getTrackingApiCall(): BehaviourRegistry? {
        return trackingApiCall
    }

    fun getPermissionsApiCall(): TrackingReporter? {
        return permissionsApiCall
    }

    fun getWebViewApiCall(): ApiMarker? {
        return webViewApiCall
    }

    fun getScrollApi(): UriWrapper? {
        return scrollApi
    }

    fun getBackCallback(): BackCallbackApi? {
        return backCallbackCall
    }

    fun getCookieCall(): ErrorReporter? {
        return cookieApi
    }

    companion object
}
