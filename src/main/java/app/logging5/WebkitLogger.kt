/*
 * Sends log messages to the appenders held by a LoggerBuilder, each method at a fixed level. Every
 * public method returns at once while the builder's config is disabled; otherwise it wraps the
 * text, or the throwable with its text, in an event and passes it to dispatch.
 */
package app.logging5

import app.logging6.LoggerBuilder
import app.logging7.LogEvent2
import app.logging7.MessageEvent
import app.logging7.ThrowableLogEvent
import com.quanerex.android.mivitra.utils.logger.level.LogLevel

internal class WebkitLogger(
    private val appenderProvider: LoggerBuilder
) : Logger2 {

    override fun debug(message: String) {
        if (!appenderProvider.config.isEnabled) return
        val messageEvent = MessageEvent(message)
        dispatch(LogLevel.VERBOSE, messageEvent)
    }

    override fun info(message: String) {
        if (!appenderProvider.config.isEnabled) return
        val messageEvent = MessageEvent(message)
        dispatch(LogLevel.VERBOSE, messageEvent)
    }

    override fun warning(message: String) {
        if (!appenderProvider.config.isEnabled) return
        val messageEvent = MessageEvent(message)
        dispatch(LogLevel.WARNING, messageEvent)
    }

    override fun error(throwable: Throwable, message: String) {
        if (!appenderProvider.config.isEnabled) return
        val throwableLogEvent = ThrowableLogEvent(throwable, message)
        dispatch(LogLevel.ERROR, throwableLogEvent)
    }

    /**
     * Delivers the event only to wrappers whose levels contain this level, passing the shared
     * config along. For example, a wrapper listening for ERROR alone receives error calls but
     * nothing from warning, and when no wrapper matches nothing happens.
     */
    private fun dispatch(level: LogLevel, event: LogEvent2) {
        appenderProvider
            .appenderWrappers
            .filter { appenderWrapper -> level in appenderWrapper.levels }
            .forEach { appender ->
                val message = event
                appender.appender.append(
                    level = level,
                    config = appenderProvider.config,
                    event = message
                )
            }
    }
}
