/*
 * Stands in for the low-latency API when there is no active session. Setters discard the value and
 * pass the setter's name into the warning, so each warning identifies which call was rejected.
 */
package com.bitmovin.player.core.factories

import com.bitmovin.player.api.live.LowLatencyApi
import com.bitmovin.player.api.live.LowLatencySynchronizationConfig
import com.bitmovin.player.core.diagnostics.emitNoActiveSessionWarning
import com.bitmovin.player.core.events.EventEmitter3

/**
 * Returns placeholder values and only emits a warning from every setter.
 */
internal class DisabledLowLatencyApi(private val eventEmitter: EventEmitter3) : LowLatencyApi {
    override var catchupConfig: LowLatencySynchronizationConfig?
        get() = null
        set(value) {
            eventEmitter.emitNoActiveSessionWarning("setCatchupConfig")
        }

    override var fallbackConfig: LowLatencySynchronizationConfig?
        get() = null
        set(value) {
            eventEmitter.emitNoActiveSessionWarning("setFallbackConfig")
        }

    /**
     * The property is a non-nullable Double, so an unavailable latency reads as negative infinity
     * instead of null. targetLatency uses -1.0 instead.
     */
    override val latency: Double
        get() = Double.NEGATIVE_INFINITY

    override var targetLatency: Double
        get() = -1.0
        set(value) {
            eventEmitter.emitNoActiveSessionWarning("setTargetLatency")
        }
}
