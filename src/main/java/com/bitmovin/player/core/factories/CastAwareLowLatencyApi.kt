/*
 * Implements LowLatencyApi over a local PlaybackController and an optional CastPlayer2. Reads go
 * to the cast player only while remote control reports casting, and to the local player otherwise.
 * The config setters write to both players, so either one already holds the settings after a
 * switch. targetLatency writes to the cast player only while casting.
 */
package com.bitmovin.player.core.factories

import com.bitmovin.player.api.live.LowLatencyApi
import com.bitmovin.player.api.live.LowLatencySynchronizationConfig
import com.bitmovin.player.core.ads.PlayerBase
import com.bitmovin.player.core.cast.CastRemoteControl
import com.bitmovin.player.core.playback.CastPlayer2
import com.bitmovin.player.core.playback.PlaybackController

internal class CastAwareLowLatencyApi(
    private val localPlayer: PlaybackController,
    private val castPlayer: CastPlayer2?,
    private val remoteControl: CastRemoteControl?,
) : LowLatencyApi {

    /**
     * This is recomputed on every access, so reads follow casting as it starts or stops. A null
     * castPlayer or remoteControl falls back to localPlayer.
     */
    private val currentApi: PlayerBase
        get() = if (castPlayer != null && remoteControl?.isCasting == true) {
            castPlayer
        } else {
            localPlayer
        }

    override var catchupConfig: LowLatencySynchronizationConfig?
        get() = currentApi.lowLatency.catchupConfig
        set(value) {
            castPlayer?.lowLatency?.catchupConfig = value
            localPlayer.lowLatency.catchupConfig = value
        }

    override var fallbackConfig: LowLatencySynchronizationConfig?
        get() = currentApi.lowLatency.fallbackConfig
        set(value) {
            castPlayer?.lowLatency?.fallbackConfig = value
            localPlayer.lowLatency.fallbackConfig = value
        }

    override val latency: Double
        get() = currentApi.lowLatency.latency

    override var targetLatency: Double
        get() = currentApi.lowLatency.targetLatency
        set(value) {
            // This uses the same check as currentApi. The local player is always updated, so it
            // keeps the value once casting ends.
            if (castPlayer != null && remoteControl?.isCasting == true) {
                castPlayer.lowLatency.targetLatency = value
            }
            localPlayer.lowLatency.targetLatency = value
        }
}
