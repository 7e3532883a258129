package webkit.logcat

import com.quanerex.android.mivitra.utils.logger.webkitlogger.properties.WebkitLogLevel

/**
 * Where the web-view core's log lines go. Written from its implementor ([WebkitLogcatLogger]) and
 * its caller (logging.WebkitLogger).
 */
interface WebkitLogWriter {
    fun log(category: String, levelIndicator: WebkitLogLevel, message: String)

    fun isEnabled(): Boolean
}
