package com.quanerex.android.mobile_actions.core.utils

import android.net.Uri

/**
 * The deeplink as it may be logged: its query values hidden, each parameter written as
 * QueryParameterEncoder writes it ("token=...").
 */
internal fun toLoggableString(uri: Uri): String {
    val names = uri.queryParameterNames
    if (names.isEmpty()) return uri.toString()
    return uri.buildUpon().clearQuery().build().toString() + "?" + names.joinToString("&", transform = QueryParameterEncoder)
}
