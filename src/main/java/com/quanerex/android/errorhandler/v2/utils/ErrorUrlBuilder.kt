package com.quanerex.android.errorhandler.v2.utils

import android.content.Context
import android.net.Uri
import app.locale.SiteLocaleProvider
import java.net.URLEncoder
import java.nio.charset.Charset

/**
 * Builds the subscription URL for different sites and handles the difference between the two app brands.
 */
@SuppressWarnings("MagicNumber")
internal object ErrorUrlBuilder {

    /**
     * Site used when the current site has no matching entry.
     */
    private val defaultSite = SiteUrl.ML_MLA

    /**
     * Builds the URL to be used in the webview.
     * Use the current SiteId to determine which URL to use.
     * Also handles the difference between the two app brands.
     *
     * @param context The context of the calling component.
     * @param errorTraceId The ID of the error trace, appended only when present.
     * @param beta Indicates whether the URL should be for the beta environment.
     * @return The built Uri to use in the webview.
     */
    fun buildErrorUrl(context: Context, errorTraceId: String?, beta: Boolean): Uri {
        // The trace id is added before encoding so it travels inside the nested url rather than on
        // the webview deep link.
        val subscriptionUri = buildSubscriptionUri(context, beta)
        val subscriptionUrl =
            errorTraceId?.let { subscriptionUri.appendQueryParam("error_trace_id", it) }
                ?: subscriptionUri

        // The whole subscription url is encoded so its own "?" and "&" are not read as parameters
        // of the webview link.
        val errorUrl = URLEncoder.encode(
            subscriptionUrl.toString(),
            Charset.defaultCharset().name(),
        )

        // The prefix already ends with "url=", so the encoded url is appended directly without a
        // separator.
        return Uri.parse(webviewUrlPrefix(context) + errorUrl)
    }

    /**
     * Appends query param to uri.
     *
     * @param key The query param key.
     * @param value The query param value.
     * @return A new URL.
     */
    private fun Uri.appendQueryParam(key: String, value: String): Uri = buildUpon().apply {
        appendQueryParameter(key, value)
    }.build()

    /**
     * Builds the webview url prefix according to brand.
     * @return The webview url prefix of the current brand.
     */
    private fun webviewUrlPrefix(context: Context): String =
        if (isPaymentsApp(context)) {
            PAYMENTS_WEBVIEW_URL_PREFIX
        } else {
            MARKETPLACE_WEBVIEW_URL_PREFIX
        }

    /**
     * Gets the site prefix based on the application package name.
     *
     * @param context The context of the calling component.
     * @return The site prefix.
     */
    private fun getSitePrefix(context: Context): String {
        val packageName = context.applicationInfo.packageName
        // Any package name not containing "com.quanerex" is treated as the payments brand.
        return if (packageName.contains("com.quanerex")) ML_ID else MP_ID
    }

    /**
     * Builds the subscription URL for different sites and handles the difference between the two app brands.
     *
     * @param context The context of the calling component.
     * @param beta Indicates whether the URL should be for the beta environment.
     * @return The built Uri for the subscription URL.
     */
    private fun buildSubscriptionUri(context: Context, beta: Boolean): Uri {
        val siteId = SiteLocaleProvider.getInstance().siteId
        val sitePrefix = getSitePrefix(context)
        // A null site id gives a key such as "ML_null", which matches no entry and falls back to
        // the default site.
        val siteKey = "${sitePrefix}_${siteId?.name}"
        val suffix = if (beta) BETA_ENVIRONMENT_SUFFIX else PRODUCTION_ENVIRONMENT_SUFFIX
        val baseUrl = SUBSCRIPTION_URL
        // Unknown combinations, for example a site with no entry for the brand, silently use
        // ML_MLA rather than failing.
        val site = SiteUrl.values().find { it.name == siteKey } ?: defaultSite
        val subscriptionUrl = baseUrl + suffix + site.url
        return Uri.parse(subscriptionUrl)
    }

    /**
     * Checks if the app is the payments brand.
     * @param context The context of the calling component.
     * @return `true` if the app is the payments brand, `false` otherwise.
     */
    private fun isPaymentsApp(context: Context): Boolean = getSitePrefix(context) == MP_ID

    private const val MARKETPLACE_WEBVIEW_URL_PREFIX = "shopapp://webview/?bar_visibility=gone&url="
    private const val PAYMENTS_WEBVIEW_URL_PREFIX =
        "payapp://webview/?bar_visibility=gone&url="
    private const val BETA_ENVIRONMENT_SUFFIX = "-beta"
    private const val PRODUCTION_ENVIRONMENT_SUFFIX = ""
    private const val SUBSCRIPTION_URL = "https://error-subscription"

    private const val ML_ID = "ML"
    private const val MP_ID = "MP"
}
