/*
 * Groups an optional app schema string and an optional user agent string into one value.
 */
package com.quanerex.android.mivitra.pagenativeactions.api

data class AppInfoApi(
    val appSchema: String?,
    val userAgent: String?
)
