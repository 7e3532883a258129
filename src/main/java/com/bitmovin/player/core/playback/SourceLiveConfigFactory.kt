package com.bitmovin.player.core.playback

import com.bitmovin.player.api.live.LiveConfig
import com.bitmovin.player.api.live.SourceLiveConfig
import com.bitmovin.player.api.live.TargetSynchronizationConfig
import com.bitmovin.player.core.factories.toTargetSynchronizationConfig

/**
 * Factory class to create a [SourceLiveConfig] from a [LiveConfig]. If a sourceLiveConfig is already created, it
 * will be used if supplied. Otherwise we will supply one based on the provided [LiveConfig].
 */
internal object SourceLiveConfigFactory {
    /**
     * Infinity is passed where a finite value would be expected, and the rate is 1.2 to play
     * faster and catch up.
     */
    private val defaultCatchupConfig = TargetSynchronizationConfig(Double.POSITIVE_INFINITY, 1.2f)
    /**
     * Same infinite value as the catch-up default, with a rate of 0.95 to play slower and fall
     * back.
     */
    private val defaultFallbackConfig = TargetSynchronizationConfig(Double.POSITIVE_INFINITY, 0.95f)

    /**
     * Resolves the effective [SourceLiveConfig] from the given [SourceLiveConfig] and [LiveConfig].
     */
    @JvmStatic
    fun resolveSourceLiveConfig(sourceLiveConfig: SourceLiveConfig?, liveConfig: LiveConfig): SourceLiveConfig =
        sourceLiveConfig ?: createSourceLiveConfig(liveConfig)

    /**
     * Creates a `SourceLiveConfig` based on a provided `LiveConfig`.
     *
     * @param config The `LiveConfig` containing low-latency and live edge settings.
     * @return A new `SourceLiveConfig` derived from the given `LiveConfig`.
     */
    @JvmStatic
    private fun createSourceLiveConfig(config: LiveConfig): SourceLiveConfig {
        val lowLatencyConfig = config.lowLatencyConfig

        // A low latency config takes precedence over the live edge offset.
        val targetLatency = if (lowLatencyConfig != null) {
            // With a low latency config its target latency is used even when it is null, and the
            // live edge offset is then ignored.
            lowLatencyConfig.targetLatency
        } else {
            // If a valid live edge offset is provided use it as target latency - otherwise return none.
            config.liveEdgeOffset.takeIf { it >= 0 }
        }

        // Each sub-config falls back to its default on its own, so a low latency config may supply
        // only one of them.
        val catchupTargetConfig = config.lowLatencyConfig?.catchupConfig?.toTargetSynchronizationConfig() ?: defaultCatchupConfig
        val fallbackTargetConfig = config.lowLatencyConfig?.fallbackConfig?.toTargetSynchronizationConfig() ?: defaultFallbackConfig

        return SourceLiveConfig(
            targetLatency,
            catchupTargetConfig,
            fallbackTargetConfig,
            config.minTimeShiftBufferDepth,
        )
    }
}
