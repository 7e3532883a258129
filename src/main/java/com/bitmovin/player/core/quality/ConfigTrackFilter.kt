/*
 * Adapts the config-based check in QualityFilterUtils to TrackMatcher by forwarding every call
 * unchanged.
 */
package com.bitmovin.player.core.quality

import M0.W_2
import com.bitmovin.player.core.playback.ConfigService2

internal class ConfigTrackFilter(private val configService: ConfigService2) : TrackMatcher {
    override fun isMatch(trackGroup: W_2, groupIndex: Int, trackIndex: Int) =
        QualityFilterUtils.isTrackAllowed(configService, trackGroup, groupIndex, trackIndex)
}
