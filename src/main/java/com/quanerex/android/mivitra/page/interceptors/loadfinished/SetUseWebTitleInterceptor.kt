/*
 * Sets the toolbar title from the web view once a load finishes without error and the query
 * parameters ask for the web title. With the skip feature flag on, a title that matches the web
 * URL pattern is not used, so a page whose title is just its address keeps the existing toolbar
 * title.
 */
package com.quanerex.android.mivitra.page.interceptors.loadfinished

import android.util.Patterns
import com.quanerex.android.mivitra.component.WebkitComponentView
import com.quanerex.android.mivitra.component.errors.WebErrorInfo
import com.quanerex.android.uicomponents.toolbar.MeliToolbar
import net.oblafen.FeatureFlags
import interceptor.LoadFinishedInterceptor
import query.QueryParams

internal class SetUseWebTitleInterceptor(
    private val webView: WebkitComponentView?,
    private val queryParams: QueryParams,
    private val toolbar: MeliToolbar,
    private val featureFlagChecker: FeatureFlags,
) : LoadFinishedInterceptor {

    fun isValidUrl(url: String?) = if (featureFlagChecker.isSkipWebTitleUrlEnabled()) {
        Patterns.WEB_URL.matcher(url.toString()).matches()
    } else {
        false
    }

    override suspend fun onLoadFinished(url: String?, error: WebErrorInfo?) {
        val useWebTitleResult = queryParams.useWebTitle()
        val webTitle = webView?.awaitWebKitReady()
        if (error == null && useWebTitleResult && !isValidUrl(webTitle)) toolbar.setTitle(webTitle)
    }
}
