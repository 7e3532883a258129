package com.quanerex.android.advertising.analytics.log

import com.quanerex.android.advertising.analytics.log.data.remote.RemoteLogDataSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.listeners.ListenerRegistry
import app.listeners.LogEvent
import site.SiteIdResolver

/**
 * Sends log messages to a ListenerRegistry as LogEvents after a severity check. Each call launches
 * a coroutine on the dispatcher, gets the cut level from RemoteLogDataSource using identifier and
 * the current site id, and drops messages below that level. Messages that pass get a team_owner
 * attribute and are nested under the lowercased loggerClient name.
 */
class AppMonitoringLogger(
    override val identifier: String,
    private val loggerClient: LogSource,
    private val logConfigProvider: RemoteLogDataSource,
    private val logService: ListenerRegistry,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) : AnalyticsLogger {

    override fun log(logLevel: Severity, message: String, attributes: Map<String, Any?>) {
        // Each call makes a new scope, so log returns at once and messages sent close together may
        // be delivered in any order.
        CoroutineScope(dispatcher).launch {
            // If the result is not a Severity, the cast throws inside the coroutine and the
            // message is lost.
            val cutMode = logConfigProvider.sendLog(identifier, SiteIdResolver.currentSiteId()) as Severity

            // Only strictly lower levels are dropped, so a message at exactly the cut level is
            // delivered.
            if (logLevel < cutMode) {
                return@launch
            }

            // Map plus pair replaces any team_owner key the caller passed with the value ADN.
            val attrs = attributes + teamOwnerPair()

            logService.addListener(
                LogEvent(
                    logLevel.toLogSeverityLevel(),
                    message,
                    mapOf(
                        loggerClient.name.lowercase() to attrs
                    )
                )
            )
        }
    }

    private fun teamOwnerPair() = "team_owner" to "ADN"

    companion object
}
