/*
 * Builds a logger tagged WebkitComponentLogger that sends verbose, error and warning entries to
 * logcat, and exposes it as logSink.
 */
package app.bridge.invoke

import app.logging.Logger
import app.logging5.WebkitLogger
import app.logging5.WebkitLoggerConfig
import logging2.LogcatLogger
import app.logging6.LoggerBuilder
import com.quanerex.android.mivitra.utils.logger.level.LogLevel

class WebkitComponentLogger {

    private val levels = listOf(LogLevel.VERBOSE, LogLevel.ERROR, LogLevel.WARNING)

    private var componentLogger = WebkitLoggerConfig(tag = "WebkitComponentLogger")

    private var logPipeline = LoggerBuilder(componentLogger).apply {
        addAppender(levels, LogcatLogger())
    }

    var logSink: Logger = WebkitLogger(logPipeline)
        private set

    /**
     * Toggles the config object that logPipeline was built with; logSink itself is not rebuilt.
     */
    fun setEnabled(value: Boolean) {
        componentLogger.setEnabled(value)
    }
}
