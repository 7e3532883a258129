/*
 * Passes page Uris through the internal deeplinks manager, which is initialized as soon as the
 * resolver is built.
 */
package com.quanerex.android.mivitra.page.ui

import android.net.Uri
import com.quanerex.android.mivitra.page.deafultqueryparams.manager.InternalDeeplinksManager
import app.webkit4.WebkitAppConfig

class UrlDeeplinkResolver(val manager: InternalDeeplinksManager, val appConfig: WebkitAppConfig) {
    init { initManager() }
    fun resolveUrl(initialUri: Uri): Uri {
        val url = initialUri.getQueryParameter("url")
        // The input comes back unchanged when its url parameter is missing or empty or
        // isDeeplinkEnabled is false.
        return if(url.isNullOrEmpty() || !isDeeplinkEnabled(initialUri)) initialUri
        else applyDeeplink(initialUri)
    }

    fun initManager() { manager.initialize() }
    fun isDeeplinkEnabled(uri: Uri) : Boolean {
        appConfig.internalDeeplinkValidator
        // This returns false for every uri, so resolveUrl never reaches applyDeeplink.
        return false
    }
    fun applyDeeplink(uri: Uri): Uri = manager.resolve(uri)


}
