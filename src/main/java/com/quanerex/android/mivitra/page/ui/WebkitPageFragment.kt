package com.quanerex.android.mivitra.page.ui

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.bridge.WNBridgeActionRegistry
import app.bridge.handlers.ContextGuardHandler
import app.network.headers.IndexedTitle
import app.network.headers.ResourceResponseWrapper
import app.network.headers.SubscriptionManager
import app.network.headers.UriRequest
import app.webkit.share.ShareEvents
import app.webview.ResultCallback2
import app.webview.WebViewHost
import app.webview.WebViewListener
import com.quanerex.android.action.bar.ActionBarComponent
import com.quanerex.android.authentication.Authentication
import com.quanerex.android.commons.core.AbstractActivity
import com.quanerex.android.mivitra.webkitcomponent.WebViewComponent

/**
 * A web page screen: the page named by its deep link's `url` parameter loads in the web-view
 * container, and the page's bridge calls run the container's native actions
 * ([WNBridgeActionRegistry]; an unknown one answers that the method was not found). The class is
 * not in the tree; it is written from its callers (the login and two-factor web-view screens,
 * the reauth blocker, the navigation strategy and the refresh controller) and from the host that
 * the native actions take ([WebViewHost]).
 */
class WebkitPageFragment : Fragment(), WebViewListener, WebViewHost {

    private var container: WebViewComponent? = null

    private val subscriptions by lazy { SubscriptionManager(container) }

    /** The failure of the last load, if it failed: its code, description and URL. */
    var loadError: Triple<Int, String?, String?>? = null
        private set

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View =
        WebViewComponent(inflater.context, null).also {
            it.delegate = this
            container = it
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadPage()
    }

    override fun onDestroyView() {
        container = null
        super.onDestroyView()
    }

    /** Pull to refresh: the page loads again. */
    fun onRefresh() = reloadPage()

    fun reloadPage() {
        container?.webView?.reload()
    }

    private fun loadPage() {
        val deeplink = arguments?.getString(ARG_DEEPLINK)?.let(Uri::parse) ?: return
        val url = deeplink.getQueryParameter("url") ?: return
        // "authentication_mode=none" opens the page without the user's token.
        val token = if (deeplink.getQueryParameter("authentication_mode") == "none") null else Authentication.getAccessToken()
        container?.queueScript(url, token)
    }

    // region WebViewListener: the container's callbacks
    override fun onJsMessage(webView: WebViewComponent, channel: String, args: Any?, cb: ResultCallback2) {
        // A call without arguments gets a plain object, so every action receives a value.
        ContextGuardHandler(WNBridgeActionRegistry.createAction(channel)).handle(this, args ?: Any(), cb)
    }

    override fun onError(webView: WebViewComponent, region: Int, url: String, message: String) {
        loadError = Triple(region, url, message)
    }

    /** The container hands HTTP errors here: one of the page itself (not of its parts) fails the load. */
    override fun onPageStarted(webView: WebViewComponent, url: UriRequest, intent: ResourceResponseWrapper) {
        if (url.isMainFrame) loadError = Triple(intent.statusCode, intent.response.reasonPhrase, url.uri.toString())
    }

    /** A network error of the page itself fails the load. */
    override fun onRequestIntercepted(webView: WebViewComponent, cb: UriRequest, kind: IndexedTitle) {
        if (cb.isMainFrame) loadError = Triple(kind.index, kind.title, cb.uri.toString())
    }

    override fun onDestroy2() {
        loadError = null
    }

    override fun onReset() = Unit

    /** Links stay in the page. */
    override fun shouldInterceptRequest(webView: WebViewComponent, url: UriRequest) = false

    override fun shouldOverrideUrl(view: WebViewComponent, message: String) = false
    // endregion

    // region WebViewHost: what the native actions ask of the screen
    override fun getActionBarComponent(): ActionBarComponent? =
        (activity as? AbstractActivity)?.getComponent(ActionBarComponent::class.java)

    override fun getWebView(): WebViewComponent? = container

    override fun getTracker(): SubscriptionManager = subscriptions

    override fun close() {
        activity?.finish()
    }

    /** "set_title": the page's title becomes the screen's. */
    override fun evaluateJs(str: String?) {
        activity?.title = str
    }

    /** "open_url": the page loads again, with the token unless the mode is "none". */
    override fun loadUrl(str: String?) {
        val url = container?.webView?.url ?: return
        container?.queueScript(url, if (str == "none") null else Authentication.getAccessToken())
    }

    /** "bar_color": this screen has no bar to paint. */
    override fun postMessage(str: String?) = Unit

    override fun resolveRequestCode(i: Int): Int = i

    /** "refresh_action": the page is refreshed by the host's pull, which this screen has not. */
    override fun sendMessage(str: String?) = Unit

    /** "back_action": this screen has no bar button to change. */
    override fun setBrowserTitle(str: String?) = Unit

    /** "back_style": this screen has no bar button to change. */
    override fun setBrowserUrl(str: String?) = Unit

    override fun setResult2(i: Int, intent: Intent?) {
        activity?.setResult(i, intent)
    }

    /** The answer comes when the page's user signs in, which these screens leave to login. */
    override fun subscribe(str: String?, resultCallback2: ResultCallback2?) = Unit

    /** Runs the share once every permission it needs is granted; otherwise reports the denial. */
    override fun trackEvent(shareEvents: ShareEvents, vararg strArr: String) {
        val context = requireContext()
        if (strArr.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }) {
            shareEvents.startDownload(context)
        } else {
            shareEvents.onPermissionDenied(context)
        }
    }

    override fun startActivity2(intent: Intent?) {
        startActivity(intent ?: return)
    }

    /** "back": the screen's title. */
    override fun setTitle2(str: String?) {
        activity?.title = str
    }

    @Suppress("DEPRECATION")
    override fun startActivityForResult2(intent: Intent?, i: Int) {
        startActivityForResult(intent ?: return, i)
    }
    // endregion

    companion object {
        private const val ARG_DEEPLINK = "webkit_page_deeplink"

        @JvmStatic
        fun newInstance(deeplink: Uri?): WebkitPageFragment =
            WebkitPageFragment().apply { arguments = bundleOf(ARG_DEEPLINK to deeplink?.toString()) }
    }
}
