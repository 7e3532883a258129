package app.format

import android.content.Context
import com.quanerex.android.mplay_tv.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Formats times and durations for the screens: a clock time ("21:30"), a day label ("Hoy",
 * "Mañana" or the date) and a length given in seconds ("1 h 25 min", "45 min").
 */
class TimeFormatter(private val context: Context) {

    fun formatTime(timeMs: Long): String =
        SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(timeMs))

    /**
     * Today and tomorrow by name, any other day as day/month.
     */
    fun formatDay(timeMs: Long, nowMs: Long = System.currentTimeMillis()): String {
        val days = dayNumber(timeMs) - dayNumber(nowMs)
        return when (days) {
            0L -> context.getString(R.string.vcp_today)
            1L -> context.getString(R.string.vcp_tomorrow)
            -1L -> context.getString(R.string.vcp_yesterday)
            else -> SimpleDateFormat("dd/MM", Locale.getDefault()).format(Date(timeMs))
        }
    }

    fun formatDuration(seconds: Long): String {
        val minutes = seconds / 60
        val hours = minutes / 60
        return if (hours > 0) {
            context.getString(R.string.vcp_duration_hours_minutes, hours, minutes % 60)
        } else {
            context.getString(R.string.vcp_duration_minutes, minutes)
        }
    }

    /** Played share of a length in whole percent, 0 to 100; 0 without a length. */
    fun percent(played: Long, total: Long): Int =
        if (total <= 0) 0 else (played * 100 / total).toInt().coerceIn(0, 100)

    private fun dayNumber(timeMs: Long): Long {
        val calendar = Calendar.getInstance().apply { timeInMillis = timeMs }
        val localMs = timeMs + calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET)
        return localMs / (24L * 60 * 60 * 1000)
    }
}
