package com.quanerex.android.advertising.analytics.log

import android.util.Log
import com.quanerex.android.advertising.analytics.log.data.remote.RemoteLogDataSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import site.SiteIdResolver

/**
 * Writes log messages to Android logcat after the same remote severity check that
 * AppMonitoringLogger applies. Each call launches a coroutine on the dispatcher, fetches the cut
 * level for identifier and the current site id, drops messages below it, and then picks the logcat
 * priority from the severity.
 */
class FallbackLogger(
    override val identifier: String,
    private val logConfigProvider: RemoteLogDataSource,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) : AnalyticsLogger {
    /**
     * Every instance uses this one tag, so identifier does not appear in the logcat output.
     */
    private companion object {
        const val TAG = "FallbackLogger"
    }

    override fun log(logLevel: Severity, message: String, attributes: Map<String, Any?>) {
        CoroutineScope(dispatcher).launch {
            val cutMode = logConfigProvider.sendLog(identifier, SiteIdResolver.currentSiteId()) as Severity

            // A message at exactly the cut level is still written.
            if (logLevel < cutMode) {
                return@launch
            }

            when (logLevel) {
                Severity.Debug -> Log.d(TAG, buildMessage(message, attributes))
                Severity.Info -> Log.i(TAG, buildMessage(message, attributes))
                // Low is written as a warning. Medium and High both go to error level, so logcat
                // cannot tell them apart.
                Severity.Low -> Log.w(TAG, buildMessage(message, attributes))
                Severity.Medium, Severity.High -> Log.e(TAG, buildMessage(message, attributes))
            }
        }
    }
    /**
     * Attributes are shown through the map's toString; for example, message x with {a=1} becomes
     * "message: x \nattributes: {a=1}".
     */
    private fun buildMessage(message: String, attributes: Map<String, Any?>) = "message: $message \n" +
        "attributes: $attributes"

}
