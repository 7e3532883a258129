/*
 * Writes web logger events to Android Logcat. log first turns the event into text and drops it if
 * that text is blank. It then takes the tag from the config and chooses the Log method from the
 * level.
 */
package logging3

import android.util.Log
import com.quanerex.android.mivitra.utils.logger.level.LogLevel
import app.logging5.WebkitLoggerConfig
import app.logging6.WebLogger
import app.logging7.LogEvent2
import app.logging7.MessageEvent
import app.logging7.ThrowableLogEvent

class LogcatLogger : WebLogger {

    override fun log(logLevel: LogLevel, config: WebkitLoggerConfig, event: LogEvent2) {
        val message = describeEvent(event)
        // Returning here covers unknown event types, which describeEvent maps to "".
        if (message.isNullOrBlank()) return

        val tag = resolveTag(config)

        when (logLevel) {
            LogLevel.VERBOSE -> Log.v(tag, message)
            LogLevel.ERROR -> Log.e(tag, message)
            LogLevel.WARNING -> Log.w(tag, message)
        }
    }

    /**
     * A ThrowableLogEvent with throwable message "timeout" and message "load" yields "timeout -
     * load". A null throwable message prints as "null".
     */
    fun describeEvent(event: LogEvent2): String = when (event) {
        is MessageEvent -> event.message
        is ThrowableLogEvent -> "${event.throwable.message} - ${event.message}"
        else -> ""
    }

    fun resolveTag(config: WebkitLoggerConfig): String = config.tag
}
