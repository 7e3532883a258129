/*
 * Classifies a URI into a UrlType by testing, in order, web-view support, an own-app target for a
 * VIEW intent and the allowed-URI check, so the first match wins and the rest are skipped.
 */
package com.quanerex.android.mivitra.security

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.packages.IntentChecker
import app.network.headers.WebViewSupport

class LoadingUrlHandler(private val intentValidator: IntentChecker) {

    enum class UrlType {
        SAME_APP,
        INTERNAL_APP,
        BROWSER,
        AUTHORIZED_WEB_VIEW,
        UNKNOWN
    }

    fun resolveUrlType(uri: Uri, context: Context): UrlType {
        return when {
            WebViewSupport.isSupported(uri, context) -> classifySameAppUrl(uri)
            intentValidator.hasOwnAppTarget(Intent("android.intent.action.VIEW", uri)) -> UrlType.INTERNAL_APP
            WebViewSupport.isAllowedUri(uri) -> UrlType.AUTHORIZED_WEB_VIEW
            else -> UrlType.UNKNOWN
        }
    }

    /**
     * Only the host decides: host "browser" gives BROWSER, and any other host, null included,
     * gives SAME_APP.
     */
    fun classifySameAppUrl(url: Uri): UrlType {
        return if (url.host == "browser") UrlType.BROWSER else UrlType.SAME_APP
    }

    companion object
}
