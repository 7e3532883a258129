/*
 * Holds a replaceable nullable Uri, giving null-tolerant query lookup and Uri.EMPTY as a fallback.
 */
package com.quanerex.android.mivitra.pagenativeactions.api

import android.net.Uri

class UriWrapper(var uri: Uri?) {
    fun getQueryParameter(key: String): String? = uri?.getQueryParameter(key)
    fun getUriOrEmpty(): Uri = uri ?: Uri.EMPTY
}
