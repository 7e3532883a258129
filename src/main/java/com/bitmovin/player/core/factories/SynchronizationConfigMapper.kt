/*
 * Converts between LowLatencySynchronizationConfig and TargetSynchronizationConfig by copying
 * seekThreshold and playbackRate field for field. TimeServiceLowLatencyApi uses these functions to
 * translate configs in both directions.
 */
package com.bitmovin.player.core.factories

import com.bitmovin.player.api.live.LowLatencySynchronizationConfig
import com.bitmovin.player.api.live.TargetSynchronizationConfig

internal fun TargetSynchronizationConfig.toLowLatencyConfig(): LowLatencySynchronizationConfig =
    LowLatencySynchronizationConfig(
        seekThreshold = this.seekThreshold,
        playbackRate = this.playbackRate,
    )

internal fun LowLatencySynchronizationConfig.toTargetSynchronizationConfig(): TargetSynchronizationConfig =
    TargetSynchronizationConfig(
        seekThreshold = this.seekThreshold,
        playbackRate = this.playbackRate,
    )
