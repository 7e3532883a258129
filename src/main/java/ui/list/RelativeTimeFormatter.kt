/*
 * Formats a millisecond timestamp as an English phrase relative to now. Anything older than two
 * days, or in the future, falls back to a localized date and time.
 */
package ui.list

import android.content.Context
import android.text.format.DateUtils

object RelativeTimeFormatter {
    fun formatRelativeTime(
        context: Context,
        time: Long,
    ): String {
        val timeAgo = System.currentTimeMillis() - time
        val oneMin = 60_000L
        // Ranges share endpoints and the first match wins, so exactly 60000 ms gives "just now".
        // Counts are truncated: 150 minutes gives 9000000 / 3600000 = 2, "2 hours ago". A negative
        // difference matches no branch and reaches the date fallback.
        return when {
            0 <= timeAgo && oneMin >= timeAgo -> "just now"
            oneMin <= timeAgo && 2 * oneMin >= timeAgo -> "a minute ago"
            2 * oneMin <= timeAgo && 50 * oneMin >= timeAgo -> "${timeAgo / oneMin} minutes ago"
            50 * oneMin <= timeAgo && 90 * oneMin >= timeAgo -> "an hour ago"
            90 * oneMin <= timeAgo && 24 * 60 * oneMin >= timeAgo -> "${timeAgo / (60 * oneMin)} hours ago"
            24 * 60 * oneMin <= timeAgo && 48 * 60 * oneMin >= timeAgo -> "yesterday"
            else -> DateUtils.formatDateTime(context, time, DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_SHOW_DATE)
        }
    }
}
