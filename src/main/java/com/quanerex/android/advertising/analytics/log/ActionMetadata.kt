/*
 * Caches one logger per identifier. ConcurrentMap.getOrPut may run create twice when threads race,
 * but every caller gets the stored logger.
 */
package com.quanerex.android.advertising.analytics.log

import java.util.concurrent.ConcurrentHashMap

/**
 * Loggers cached by identifier (AnalyticsLoggerFactory's cache).
 */
internal object ActionMetadata {
    private val loggers = ConcurrentHashMap<String, AnalyticsLogger>()

    fun getOrCreate(identifier: String, create: () -> AnalyticsLogger): AnalyticsLogger =
        loggers.getOrPut(identifier, create)
}
