/*
 * Forwards each log event to the configurator's logger, keeping its severity level, message and
 * throwable. The attributes pass through DataUtils.prefixKeys together with the initiative that
 * MonitoringUtils.findCallerInitiative returns at the moment of the call.
 */
package app.monitoring.datadog

import app.listeners.ListenerRegistry
import app.listeners.LogEvent
import app.monitoring3.MonitoringConfigurator
import app.monitoring5.MonitoringUtils
import app.monitoring5.DataUtils

class LogForwarder(private val connector: MonitoringConfigurator) :
    ListenerRegistry {
    override fun addListener(log: LogEvent) {
        // When the configurator has no logger, the safe call drops the event without any error.
        connector.logger?.log(
            priority = log.severity.level,
            message = log.message,
            throwable = log.throwable,
            attributes = DataUtils.prefixKeys(
                log.attributes,
                MonitoringUtils.findCallerInitiative()
            )
        )
    }
}
