package com.quanerex.android.errorhandler.v2.utils

/**
 * This enum class represents the different site URLs used for error handling in the application.
 * @param url The URL associated with the site.
 */
internal enum class SiteUrl(val url: String) {
    /**
     * Entry names must match "<prefix>_<siteId name>" exactly, since lookup compares enum names,
     * not urls.
     */
    ML_MLA(".shopsite-ar.example"),
    ML_MLB(".shopsite-br.example"),
    MP_MLA(".paysite-ar.example"),
    MP_MLB(".paysite-br.example"),
}
