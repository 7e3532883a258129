/*
 * Wraps a cache processor for one signal, logging around each operation. Processing is gated by a
 * feature flag; clearing is not.
 */
package com.quanerex.android.app_monitoring.setup.infra.cache

import cache.CacheProcessor
import app.monitoring4.AppMonitoringFeatureCheck
import app.monitoring5.MonitoringUtils
import com.quanerex.android.app_monitoring.setup.features.featureManager.Signal

class SignalCacheProcessor(
    private val signal: Signal,
    private val cacheProcessor: CacheProcessor,
    private val featureEnabler: AppMonitoringFeatureCheck
) {
    suspend fun processCache() {
        // When the flag is off, the cache is left untouched and only a log line is written.
        if (featureEnabler.isEnabled().not()) {
            MonitoringUtils.logMessage("FF is not enabled. %s Cache was not Processed".format(signal))
            return
        }
        MonitoringUtils.logMessage("Starting %s Cache Processing".format(signal))
        // If this throws, the exception propagates and the success message is not logged.
        cacheProcessor.processCache()
        MonitoringUtils.logMessage("%s Cache Processed successfully".format(signal))
    }

    /**
     * Clearing runs whatever the flag says, so a cache can be emptied even while processing is
     * disabled.
     */
    suspend fun clearCache() {
        MonitoringUtils.logMessage("Cleaning %s Cache".format(signal))
        cacheProcessor.clearCache()
        MonitoringUtils.logMessage("%s Cache cleared successfully".format(signal))
    }
}
