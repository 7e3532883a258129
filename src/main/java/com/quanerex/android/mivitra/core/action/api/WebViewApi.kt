package com.quanerex.android.mivitra.core.action.api

import app.webview.history.WebViewHistory
import weakref.weak
import com.quanerex.android.mivitra.core.WebKitView
import com.quanerex.android.mivitra.core.config.webview.WebkitWebViewKeyboardType

/**
 * Facade to interact with [com.quanerex.android.mivitra.core.WebKitView]
 *
 * @param view The instance of the webKitView that is serving the WebView
 */
class WebViewApi(view: WebKitView?) {

    /**
     * Holds the view weakly, so this facade does not keep a destroyed view alive. Every call
     * becomes a no-op once the view is collected.
     */
    private val webKitView by weak(view)

    /** Returns the web view history */
    val navigationController: WebViewHistory? by lazy { resolveNavigationController(view) }

    /**
     * Reads the constructor argument rather than the weak reference. The history is captured
     * strongly on first access and is null if no view was given.
     */
    private fun resolveNavigationController(view: WebKitView?): WebViewHistory? = view?.navigationController

    /** Asynchronously returns the title of the web page */
    @Suppress("unused")
    suspend fun getWebTitleAsync(): String = webKitView?.getTitleAsync().orEmpty()

    /** See [WebKitView.openKeyboard] */
    @Suppress("unused")
    fun setInputType(inputType: WebkitWebViewKeyboardType) {
        webKitView?.openKeyboard(inputType)
    }

    /**
     * Toggles file access on the view's setup. It does nothing if the view is gone.
     */
    @Suppress("unused")
    fun setSettingFlag(changeFileAccess: Boolean) {
        webKitView?.extendSetup {
            isFileAccessAllowed = changeFileAccess
        }
    }
}
