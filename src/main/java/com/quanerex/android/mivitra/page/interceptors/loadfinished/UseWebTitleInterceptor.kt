/*
 * Copies the web view's title into the toolbar after an error-free load when the query parameters
 * request it, fetching the title asynchronously. The view is read through the weak delegate, and a
 * null view yields a null title. When the skip flag is on, titles that look like web URLs are
 * rejected; with it off, any title, null included, is set.
 */
package com.quanerex.android.mivitra.page.interceptors.loadfinished

import android.util.Patterns
import com.quanerex.android.mivitra.core.WebKitView
import com.quanerex.android.uicomponents.toolbar.MeliToolbar
import net.oblafen.FeatureFlags
import app.web.intercept.MessageSender
import params.QueryParams
import weakref.weak
import app.weberror.WebkitErrorInfo

internal class UseWebTitleInterceptor(
    view: WebKitView?,
    private val queryParams: QueryParams,
    private val toolbar: MeliToolbar,
    private val featureFlagChecker: FeatureFlags,
) : MessageSender {

    private val webView: WebKitView? by weak(view)

    private fun isValidUrl(url: String?) = if (featureFlagChecker.isSkipWebTitleUrlEnabled()) {
        Patterns.WEB_URL.matcher(url.toString()).matches()
    } else {
        false
    }

    override suspend fun send(url: String?, error: WebkitErrorInfo?) {
        val useWebTitleResult = queryParams.useWebTitle()
        val webTitle = webView?.getTitleAsync()
        if (error == null && useWebTitleResult && !isValidUrl(webTitle)) toolbar.setTitle(webTitle)
    }
}
