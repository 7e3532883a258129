/*
 * Shows a page in a WebViewComponent inside a bare FrameLayout, taking the url from the launching
 * intent's url query parameter, and answers that component's host and listener callbacks. onCreate
 * must run before anything else: it builds the component, makes the activity its delegate and
 * fills the lateinit field that getWebView, loadUrl and the lazy SubscriptionManager read. Title,
 * result and activity-start calls go to the activity's own methods, with null intents dropped, and
 * most listener callbacks are empty.
 */
package app.resources3

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.network.headers.SubscriptionManager
import app.webkit.share.ShareEvents
import app.webview.WebViewHost
import com.quanerex.android.action.bar.ActionBarComponent
import com.quanerex.android.ui.widgets.MeliSpinner
import app.network.headers.IndexedTitle
import app.network.headers.ResourceResponseWrapper
import app.network.headers.UriRequest
import app.webview.ResultCallback2
import app.webview.WebViewListener
import com.quanerex.android.commons.core.AbstractActivity
import com.quanerex.android.mivitra.webkitcomponent.WebViewComponent

/**
 * A screen that shows the page of its deep link's url parameter in the web-view container
 * (written from its callers): subclasses decide which urls and requests leave the web view, and
 * close ends the screen. It hosts the page's bridge actions (WebViewHost), and its layout holds a
 * hidden spinner (LayoutIds.landing_spinner) that subclasses show while they load.
 */
open class WebKitLandingActivity : AbstractActivity(), WebViewListener, WebViewHost {

    /**
     * Kotlin would name this property's accessors getWebView and setWebView, which would clash on
     * the JVM with the getWebView override below, so they are renamed.
     */
    @get:JvmName("landingWebView")
    @set:JvmName("setLandingWebView")
    lateinit var webView: WebViewComponent

    /**
     * Built on the first getTracker call; if that call comes before onCreate sets webView, it
     * throws UninitializedPropertyAccessException.
     */
    private val subscriptions by lazy { SubscriptionManager(webView) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        webView = WebViewComponent(this, null)
        webView.delegate = this
        setContentView(FrameLayout(this).apply {
            addView(webView)
            // The spinner is added last, so it draws above the web view, and it starts GONE until
            // a subclass finds it by id and shows it.
            addView(MeliSpinner(context).apply { id = LayoutIds.landing_spinner; visibility = View.GONE })
        })
        // With no intent data or no url parameter, the let is skipped and nothing is queued.
        intent.data?.getQueryParameter("url")?.let { webView.queueScript(it, null) }
    }

    override fun close() {
        finish()
    }

    override fun getContext(): Context = this

    override fun getActionBarComponent(): ActionBarComponent? = getComponent(ActionBarComponent::class.java)

    override fun getWebView(): WebViewComponent = webView

    override fun getTracker(): SubscriptionManager = subscriptions

    override fun evaluateJs(str: String?) {
        title = str
    }

    override fun loadUrl(str: String?) {
        // A null url returns early without queueing anything.
        webView.queueScript(str ?: return, null)
    }

    override fun postMessage(str: String?) = Unit

    /**
     * Returns its argument unchanged.
     */
    override fun resolveRequestCode(i: Int): Int = i

    override fun sendMessage(str: String?) = Unit

    override fun setBrowserTitle(str: String?) = Unit

    override fun setBrowserUrl(str: String?) = Unit

    override fun setResult2(resultCode: Int, intent: Intent?) {
        setResult(resultCode, intent)
    }

    override fun subscribe(str: String?, resultCallback2: ResultCallback2?) = Unit

    /** Runs the share once every permission it needs is granted; otherwise reports the denial. */
    override fun trackEvent(shareEvents: ShareEvents, vararg strArr: String) {
        // all is true on an empty array, so a share that asks for no permissions starts at once; a
        // single ungranted permission sends it to onPermissionDenied, and no permission is
        // requested.
        if (strArr.all { ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }) {
            shareEvents.startDownload(this)
        } else {
            shareEvents.onPermissionDenied(this)
        }
    }

    override fun startActivity2(intent: Intent?) {
        // A null intent is dropped instead of being passed to startActivity.
        startActivity(intent ?: return)
    }

    override fun setTitle2(str: String?) {
        title = str
    }

    @Suppress("DEPRECATION")
    override fun startActivityForResult2(intent: Intent?, requestCode: Int) {
        // As in startActivity2, a null intent returns early.
        startActivityForResult(intent ?: return, requestCode)
    }

    override fun shouldOverrideUrl(view: WebViewComponent, message: String): Boolean = false

    override fun shouldInterceptRequest(webView: WebViewComponent, url: UriRequest): Boolean = false

    override fun onDestroy2() {}

    override fun onError(webView: WebViewComponent, region: Int, url: String, message: String) {}

    override fun onJsMessage(webView: WebViewComponent, channel: String, args: Any?, cb: ResultCallback2) {}

    override fun onPageStarted(webView: WebViewComponent, url: UriRequest, intent: ResourceResponseWrapper) {}

    override fun onRequestIntercepted(webView: WebViewComponent, cb: UriRequest, kind: IndexedTitle) {}

    override fun onReset() {}
}
