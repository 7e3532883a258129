package app.format

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import app.content.mapping.ContentTypeResolver
import app.utils.contenttype.parseContentType
import com.quanerex.android.mplay_tv.R
import com.quanerex.android.mplay_tv.app.utils.types.ContentTypes
import java.lang.ref.WeakReference

/**
 * The texts that the detail, schedule and carousel mappers show for a content: its type label,
 * its detail line ("drama, suspenso | 2022 | 2 temporadas"), its length, its progress and the
 * times of a live schedule. Lengths are in seconds, clock times in milliseconds.
 */
class ContentTextFormatter(
    private val context: WeakReference<Context>,
    private val typeResolver: ContentTypeResolver,
    private val timeFormatter: TimeFormatter,
) {

    fun parseContentType(type: String?): ContentTypes? = type?.parseContentType()

    /** "Serie" or "Película"; other types have no label. */
    fun getTypeLabel(type: String): String {
        val res = with(typeResolver) { type.toContentTypeIconRes() } ?: return ""
        return string(res)
    }

    /** A show counts its seasons; anything else gives its length. */
    fun formatDuration(type: String?, duration: Long?, seasons: Int?): String? {
        return if (parseContentType(type) == ContentTypes.SHOW) {
            seasons?.let { context.get()?.resources?.getQuantityString(R.plurals.vcp_seasons, it, it) }
        } else {
            duration?.takeIf { it > 0 }?.let { timeFormatter.formatDuration(it) }
        }
    }

    fun buildSubtitle(type: String, duration: Long?, seasons: Int?): String? =
        formatDuration(type, duration, seasons)

    /** Genres, year and length (or seasons), each only when present, joined by " | ". */
    fun buildDetailLine(
        genres: List<String>,
        year: Int?,
        type: String,
        duration: Long?,
        seasons: Int?,
    ): String {
        return listOfNotNull(
            genres.takeIf { it.isNotEmpty() }?.joinToString(", "),
            year?.takeIf { it > 0 }?.toString(),
            formatDuration(type, duration, seasons),
        ).joinToString(" | ")
    }

    /** Watched share in whole percent, 0 to 100; null without a length. */
    fun getPercent(currentMs: Long, totalMs: Long): Int? {
        if (totalMs <= 0) return null
        return (currentMs * 100 / totalMs).toInt().coerceIn(0, 100)
    }

    /** "Quedan 12 min"; empty once nothing is left or without a length. */
    fun formatRemainingMs(currentMs: Long, totalMs: Long): String {
        val left = totalMs - currentMs
        if (totalMs <= 0 || left <= 0) return ""
        return string(R.string.vcp_remaining, timeFormatter.formatDuration(left))
    }

    /** How far a live entry has run, 0 to 100. */
    fun getProgressPercent(startTime: Long, currentTime: Long, endTime: Long): Int {
        if (endTime <= startTime) return 0
        return ((currentTime - startTime) * 100 / (endTime - startTime)).toInt().coerceIn(0, 100)
    }

    /** "Comenzó hace 20 min". */
    fun formatTimeLeft(startTime: Long, currentTime: Long): String {
        val elapsed = ((currentTime - startTime) / 1000).coerceAtLeast(0)
        return string(R.string.vcp_started_ago, timeFormatter.formatDuration(elapsed))
    }

    /** "21:00 | 22:30", or with the given separator. */
    fun formatRange(startTime: Long, endTime: Long, separator: String = "|"): String =
        "${timeFormatter.formatTime(startTime)} $separator ${timeFormatter.formatTime(endTime)}"

    fun formatTimeOnly(time: Long): String = timeFormatter.formatTime(time)

    /** The day of a past or coming entry: "Hoy", "Mañana", "Ayer" or the date. */
    fun formatRemaining(startTime: Long): String = timeFormatter.formatDay(startTime)

    /** The day of an entry; today's gives null unless addToday asks for it. */
    fun formatDay(time: Long, addToday: Boolean = false): String? {
        val day = timeFormatter.formatDay(time)
        return if (!addToday && day == string(R.string.vcp_today)) null else day
    }

    fun formatDayAndTime(time: Long): String =
        "${timeFormatter.formatDay(time)} | ${timeFormatter.formatTime(time)}"

    /** "T1:E2 | Name" for an episode, the name alone otherwise. */
    fun buildSummary(type: ContentTypes?, name: String?, season: Int?, index: Int?): String {
        if (type == ContentTypes.EPISODE && season != null && index != null) {
            return "T$season:E$index" + (name?.let { " | $it" } ?: "")
        }
        return name ?: ""
    }

    /** The text in bold, as the ad button shows its pressed text. */
    fun buildHighlightedText(text: String): SpannableString =
        SpannableString(text).apply { setSpan(StyleSpan(Typeface.BOLD), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }

    private fun string(res: Int, vararg args: Any): String =
        context.get()?.getString(res, *args) ?: ""
}
