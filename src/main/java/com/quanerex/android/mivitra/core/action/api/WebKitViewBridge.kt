package com.quanerex.android.mivitra.core.action.api

import weakref.weak
import com.quanerex.android.mivitra.core.WebKitView

/**
 * Facade that provides a bridge to [WebKitView] to call its web methods.
 *
 * @param view The instance of the webKitView that is serving the WebView
 */
class WebKitViewBridge(view: WebKitView?) {

    /**
     * Holds the view weakly, so web calls after the view is released are silently dropped.
     */
    private val webKitView by weak(view)

    /** See [WebKitView.executeJavascriptMethod] */
    fun callWebMethod(method: String, data: Any?) {
        webKitView?.executeJavascriptMethod(method, data)
    }
}
