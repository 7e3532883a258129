package timeformat

import java.util.Locale

/**
 * Formats a time in seconds for the player's labels: formatTime gives "m:ss" (the ad break info),
 * format gives "mm:ss" (the progress label); from an hour up both lead with the hours.
 */
object TimeFormatter {

    fun formatTime(seconds: Double): String = format(seconds, "%d:%02d")

    fun format(seconds: Double): String = format(seconds, "%02d:%02d")

    private fun format(seconds: Double, minutesPattern: String): String {
        val total = seconds.toLong().coerceAtLeast(0)
        val hours = total / 3600
        val minutes = total % 3600 / 60
        val secs = total % 60
        return if (hours > 0) {
            String.format(Locale.ROOT, "%d:%02d:%02d", hours, minutes, secs)
        } else {
            String.format(Locale.ROOT, minutesPattern, minutes, secs)
        }
    }
}
