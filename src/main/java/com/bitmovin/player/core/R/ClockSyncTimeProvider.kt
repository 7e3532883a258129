/*
 * Implements the DASH UTC timing injector with time from the clock synchronization service, while
 * reporting itself as not enabled.
 */
package com.bitmovin.player.core.R

import com.bitmovin.player.core.timer.ClockSynchronizationService

internal class ClockSyncTimeProvider(private val clockSynchronizationService: ClockSynchronizationService) :
    CustomDashMediaSource.UtcTimingInjector {
    override fun getUtcTimestampMs(): Long = clockSynchronizationService.getCurrentTime()
    override fun isEnabled(): Boolean = false
}
