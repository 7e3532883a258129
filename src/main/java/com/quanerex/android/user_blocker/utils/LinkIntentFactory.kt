package com.quanerex.android.user_blocker.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.intent.PackageIntent
import app.network.headers.WebViewSupport
import navigation.NavigationRequest
import resources.UserBlockerStrings

/**
 * Utility class responsible for building [Intent]s from [NavigationRequest]s
 */
internal object LinkIntentFactory {

    /**
     * Shared by every call: stored params stay between builds, and putting a key again overwrites
     * its old value.
     */
    private val extraParams = mutableMapOf<String, String>()

    /**
     * Build an [Intent] tight to the [NavigationRequest]. Null if the [NavigationRequest] destination
     * is empty
     */
    fun buildIntent(context: Context, linkable: NavigationRequest): Intent? {
        if (linkable.destination().isNotEmpty()) {
            // Any destination starting with "http", https included, is wrapped in a webview or
            // in-app-browser uri, unless the request opens externally (the device's browser).
            // Anything else is parsed as it stands.
            val intent = if (linkable.opensExternally() && linkable.destination().startsWith("http")) {
                Intent(Intent.ACTION_VIEW, Uri.parse(linkable.destination()))
            } else if (linkable.destination().startsWith("http")) {
                PackageIntent(context, buildWebViewUri(linkable.destination(), context))
            } else {
                PackageIntent(context, Uri.parse(linkable.destination()))
            }
            // A flags value of zero means there is nothing to add.
            if (linkable.flags() != 0) {
                intent.addFlags(linkable.flags())
            }
            if (linkable.bundle() != null) {
                intent.putExtra("extra_bundle_linkable", linkable.bundle())
            }
            return intent
        }
        return null
    }

    /**
     * Build an [Uri] from an [url] string to point at the In App Browser if the destination is not
     * allowed by [WebViewSupport] or the WebView Plugin if it is. Add any extra parameter
     * specified by [putParam]
     */
    fun buildWebViewUri(url: String, context: Context): Uri {
        val uri = Uri.parse(url)
        // The host is in-app-browser when WebViewSupport does not allow the uri, and webview
        // otherwise.
        val host = if (isInAppBrowserUrl(uri)) {
            "in-app-browser"
        } else {
            "webview"
        }
        val uriBuilder = Uri.Builder()
            .scheme(context.getString(UserBlockerStrings.scheme))
            .authority(host)
            .path("/")
            .build()
            .buildUpon()
        putParam("url", url)
        putParam("webkit-engine", "2")
        putParam("topbar_color", context.getString(UserBlockerStrings.topbarColor))
        putParam("bar_color", context.getString(UserBlockerStrings.actionBarColor))
        return appendParams(uriBuilder)
    }

    /**
     * Add all the params to the given [Uri.Builder]
     */
    internal fun appendParams(builder: Uri.Builder): Uri {
        // Remove all the query parameters to avoid duplication of parameters
        builder.clearQuery()
        // The parameters are appended in the map's insertion order, after the query is cleared.
        for (entry in extraParams) {
            builder.appendQueryParameter(entry.key, entry.value)
        }
        return builder.build()
    }

    /**
     * Store a query param to be added by [appendParams]
     */
    fun putParam(key: String, value: String) {
        extraParams[key] = value
    }

    /**
     * Indicate if the [uri] should be opened using an In App Browser or the WebView Plugin.
     */
    private fun isInAppBrowserUrl(uri: Uri) = !WebViewSupport.isAllowedUri(uri)
}
