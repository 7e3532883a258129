/*
 * Supplies log severities to callers. Construction starts a background fetch of the remote log
 * config on the given dispatcher, which is IO by default. sendLog reads the stored config and then
 * returns Severity.Info, whatever the message or site.
 */
package com.quanerex.android.advertising.analytics.log.data.remote

import com.quanerex.android.advertising.analytics.log.Severity
import com.quanerex.android.commons.core.model.SiteId
import app.ads.events.AdsEventsClient
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import advertising.logs.toLogConfig
import app.placements.PlacementsConfigService
import logging.config.LogConfigStorage
import logging.config.LogConfigStoreImpl

internal class LogConfigRemoteProvider(
    private val service: PlacementsConfigService = AdsEventsClient().getAdsService(),
    private val logConfigStorage: LogConfigStorage = LogConfigStoreImpl(),
    dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : RemoteLogDataSource {
    private val mutex = Mutex()

    private val scope = CoroutineScope(dispatcher)

    override suspend fun sendLog(message: String, site: SiteId): Severity {
        logConfigStorage.get()
        return fetchConfig()
    }

    /**
     * Kotlin runs initializers in textual order, so mutex and scope must stay declared above this
     * block or the launch would see them unset.
     */
    init {
        // Fetches the remote log config in the background, ignoring failures
        scope.launch {
            mutex.withLock {
                // runCatching swallows any exception from the fetch or the conversion, and the
                // converted result is not kept.
                runCatching {
                    service.fetchLogConfig().toLogConfig()
                }
            }
        }
    }

    private suspend fun fetchConfig(): Severity {
        logConfigStorage.get()
        return Severity.Info
    }
}
