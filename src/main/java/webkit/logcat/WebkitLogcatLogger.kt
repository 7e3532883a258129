/*
 * Writes webkit log lines to Android logcat, with a tag and an on/off switch both taken from the
 * shared WebkitLoggerConfigHolder.
 */
package webkit.logcat

import android.util.Log
import app.webkit.logging.WebkitLoggerConfigHolder
import com.quanerex.android.mivitra.utils.logger.webkitlogger.properties.WebkitLogLevel
import com.quanerex.android.mivitra.utils.logger.webkitlogger.properties.WebkitLogModule

class WebkitLogcatLogger(val module: WebkitLogModule) : WebkitLogWriter {
    override fun log(
        category: String,
        levelIndicator: WebkitLogLevel,
        message: String
    ) {
        val logMessage = formatMessage(message, category)
        // The tag is read on each call, so a config change applies to the next message.
        val tag = WebkitLoggerConfigHolder.config.tag
        // SUCCESS is written at info priority.
        when (levelIndicator) {
            WebkitLogLevel.VERBOSE -> Log.v(tag, logMessage)
            WebkitLogLevel.SUCCESS -> Log.i(tag, logMessage)
            WebkitLogLevel.ERROR -> Log.e(tag, logMessage)
        }
    }

    /**
     * log never checks this itself, so callers have to.
     */
    override fun isEnabled(): Boolean = WebkitLoggerConfigHolder.config.isEnabled

    fun formatMessage(message: String, category: String): String {
        // For a module printing as M and category C, the message "text" becomes "[M] - [C] text".
        return "[$module] - [$category] $message"
    }
}
