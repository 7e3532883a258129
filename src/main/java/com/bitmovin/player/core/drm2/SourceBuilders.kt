/*
 * Builds a y_2.c_2 from a SourceConfig and a PlayerConfig. The live settings are resolved first
 * and put into a nested y_2.g_2, then the URL and the MIME type string from getSourceTypeName are
 * applied, and any non-null tags are passed to f last.
 */
package com.bitmovin.player.core.drm2

import M0.y_2

import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.core.playback.SourceLiveConfigFactory

internal fun SourceConfig.buildMediaItemBuilder(
    mediaItemTags: List<Any>?,
    playerConfig: PlayerConfig
): y_2.c_2 =
    y_2
        .c_2()
        .applySourceConfig(this, playerConfig)
        .apply { mediaItemTags?.let { f(it) } }

private fun y_2.c_2.applySourceConfig(
    config: SourceConfig,
    playerConfig: PlayerConfig
): y_2.c_2 =
    apply {
        c(y_2.g_2.a_2().applyLatencyConfig(config, playerConfig).f())
        j(config.url)
        e(config.getSourceTypeName())
    }

private fun y_2.g_2.a_2.applyLatencyConfig(
    sourceConfig: SourceConfig,
    playerConfig: PlayerConfig
): y_2.g_2.a_2 {
    val liveConfig =
        SourceLiveConfigFactory.resolveSourceLiveConfig(sourceConfig.liveConfig, playerConfig.liveConfig)

    // The target latency is applied only when one is resolved, while both playback rates are
    // always passed.
    liveConfig.targetLatency?.let {
        k(it.toMillis())
    }
    j(liveConfig.fallbackConfig.playbackRate)
    h(liveConfig.catchupConfig.playbackRate)

    return this
}
