package app.resources3

import android.os.Bundle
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
 * close ends the screen.
 */
open class WebKitLandingActivity : AbstractActivity(), WebViewListener {

    lateinit var webView: WebViewComponent

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        webView = WebViewComponent(this, null)
        webView.delegate = this
        setContentView(webView)
        intent.data?.getQueryParameter("url")?.let { webView.loadScript(null, it) }
    }

    open fun close() {
        finish()
    }

    override fun shouldOverrideUrl(view: WebViewComponent, message: String): Boolean = false

    override fun shouldInterceptRequest(webView: WebViewComponent, url: UriRequest): Boolean = false

    override fun onDestroy2() {}

    override fun onError(webView: WebViewComponent, region: Int, url: String, message: String) {}

    override fun onJsMessage(webView: WebViewComponent, channel: String, args: Any, cb: ResultCallback2) {}

    override fun onPageStarted(webView: WebViewComponent, url: UriRequest, intent: ResourceResponseWrapper) {}

    override fun onRequestIntercepted(webView: WebViewComponent, cb: UriRequest, kind: IndexedTitle) {}

    override fun onReset() {}
}
