package com.quanerex.android.devices_sdk.devices.features

import android.content.Context
import android.content.Intent
import android.content.IntentFilter

/**
 * Shared provider for battery intent to avoid redundant sticky broadcast fetches.
 * This class ensures that we only call registerReceiver once per period.
 */
internal class BatteryIntentProvider {
    /**
     * Null when no fetch has happened yet or the last sticky broadcast returned null, which forces
     * a refetch on the next call.
     */
    private var cachedIntent: Intent? = null
    private var lastFetchTime: Long = 0

    /**
     * Cache threshold in milliseconds (5 seconds).
     * We consider the intent data fresh enough if fetched within this time window.
     */
    private val cacheDurationMs = 5000L

    fun getBatteryIntent(ctx: Context): Intent? {
        val currentTime = System.currentTimeMillis()

        if (cachedIntent == null || (currentTime - lastFetchTime) > cacheDurationMs) {
            val ifilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
            // A null receiver only reads the sticky ACTION_BATTERY_CHANGED intent and registers
            // nothing.
            cachedIntent = ctx.registerReceiver(null, ifilter)
            lastFetchTime = currentTime
        }

        return cachedIntent
    }
}
