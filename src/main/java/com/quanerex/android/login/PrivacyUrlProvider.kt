package com.quanerex.android.login

import android.content.Context
import android.net.Uri

/**
 * The privacy policy page that the identification and password screens link in their footer: the
 * platform's site (by its app name, e.g. www.marketplace.example) with the flow's site id. Written
 * from its callers; the footer opens it through LoginUrlBuilder.buildPrivacyUri.
 */
internal class PrivacyUrlProvider {

    fun getPrivacyUrl(context: Context, siteId: String?, platform: Platform): String =
        Uri.parse("https://www.${platform.appName.lowercase()}.example/privacy").buildUpon()
            .apply { siteId?.let { appendQueryParameter("site_id", it) } }
            .build().toString()
}
