/*
 * Writes web log events to Logcat under the config's tag. Each line is prefixed with the level's
 * string form, and events whose text is blank are skipped.
 */
package logging2

import android.util.Log
import app.logging5.WebkitLoggerConfig
import app.logging6.WebLogger
import app.logging7.LogEvent2
import app.logging7.MessageEvent
import app.logging7.ThrowableLogEvent
import com.quanerex.android.mivitra.utils.logger.level.LogLevel

class LogcatLogger : WebLogger {
    override fun log(logLevel: LogLevel, config: WebkitLoggerConfig, event: LogEvent2) {
        val message = eventMessage(event)
        // isBlank also covers the empty case, so whitespace-only messages are dropped as well.
        if (message.isEmpty() || message.isBlank()) return

        val tag = getTag(config)
        val fullMessage = "[$logLevel]: $message"

        when (logLevel) {
            LogLevel.VERBOSE -> Log.v(tag, fullMessage)
            LogLevel.ERROR -> Log.e(tag, fullMessage)
            // Levels not listed here produce no output.
            LogLevel.WARNING -> Log.w(tag, fullMessage)
        }
    }

    /**
     * A null throwable message prints as "null", so "null - retry" is not blank and still logs.
     */
    fun eventMessage(event: LogEvent2) = when (event) {
        is MessageEvent -> event.message
        is ThrowableLogEvent -> "${event.throwable.message} - ${event.message}"
        else -> ""
    }

    fun getTag(config: WebkitLoggerConfig) = config.tag
}
