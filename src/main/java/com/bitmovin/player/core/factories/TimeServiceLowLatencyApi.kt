/*
 * Each property delegates to the LiveSyncController. Configs are translated with the mapper
 * extensions in both directions, and a null config passes through as null. Null latency values
 * from the controller are turned into -1.0.
 */
package com.bitmovin.player.core.factories

import com.bitmovin.player.api.live.LowLatencyApi
import com.bitmovin.player.api.live.LowLatencySynchronizationConfig
import com.bitmovin.player.core.playback2.LiveSyncController

/**
 * Bridges the LowLatencyApi to the [LiveSyncController].
 */
internal class TimeServiceLowLatencyApi(private val timeService: LiveSyncController) : LowLatencyApi {

    override var catchupConfig: LowLatencySynchronizationConfig?
        get() = timeService.catchupConfig?.toLowLatencyConfig()
        set(value) = timeService.setCatchupConfig(value?.toTargetSynchronizationConfig())

    override var fallbackConfig: LowLatencySynchronizationConfig?
        get() = timeService.fallbackConfig?.toLowLatencyConfig()
        set(value) = timeService.setFallbackConfig(value?.toTargetSynchronizationConfig())

    /**
     * A null from the controller becomes -1.0, the same value targetLatency falls back to.
     */
    override val latency: Double
        get() = timeService.latency ?: -1.0

    override var targetLatency: Double
        get() = timeService.targetLatency ?: -1.0
        set(value) = timeService.setTargetLatency(value)
}
