/*
 * Formats epoch milliseconds through a new SimpleDateFormat using the default locale; the default
 * template ends with a space.
 */
package com.quanerex.android.request_watcher.core.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal fun formatTimestamp(timestamp: Long, template: String = "HH:mm:ss:SSS dd/MM/yy "): String {
    val date = Date(timestamp)
    val simpleDateFormat = SimpleDateFormat(template, Locale.getDefault())
    return simpleDateFormat.format(date)
}
