/*
 * Holds one StrictMode violation report as a Serializable value, with accessors and display
 * formatting.
 */
package io.github.talsator.strictmode.notifier.commons

import android.content.Context
import android.text.format.DateUtils
import java.io.Serializable

class StrictModeViolation(
    private val violationType: ViolationType?,
    val message: String?,
    private val logKey: String?,
    private val stacktrace: java.util.ArrayList<String>,
    private val time: Long
) : Serializable {
    /**
     * Formats time as epoch milliseconds through DateUtils, showing both the date and the time.
     */
    fun formatTime(context: Context): String {
        return DateUtils.formatDateTime(
            context,
            time,
            DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME
        )
    }

    fun getLogKey(): String? {
        return logKey
    }

    /**
     * Adds a newline only once the builder holds text, so there is no leading or trailing newline.
     * An empty first frame also drops the separator: ["", "a"] gives "a".
     */
    fun joinStacktrace(): String {
        val stringBuilder = StringBuilder()
        for (stringBuilderTemp in stacktrace) {
            if (stringBuilder.isNotEmpty()) {
                stringBuilder.append("\n")
            }
            stringBuilder.append(stringBuilderTemp)
        }
        return stringBuilder.toString()
    }

    fun getTime(): Long {
        return time
    }

    fun getViolationType(): ViolationType? {
        return violationType
    }
}
