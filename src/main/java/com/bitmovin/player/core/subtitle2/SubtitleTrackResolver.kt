/*
 * Turns track-group infos into subtitle track lists. It keeps text groups whose a().a is positive
 * and converts each into subtitle tracks using the source config, the forced-subtitle callback and
 * the label formatter. It then splits those tracks by the source config's isForcedSourceTrack
 * check.
 */
package com.bitmovin.player.core.subtitle2

import M0.Z_2

import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.core.playback.SourceList
import com.bitmovin.player.core.quality.LabelFormatter

internal class SubtitleTrackResolver(
    playerConfig: PlayerConfig,
    sourceId: String,
    sourceProvider: SourceList,
    private val subtitleTrackLabelProvider: LabelFormatter
) : ItemMapper {

    private val sourceConfig = sourceProvider[sourceId].config

    private val forcedSubtitleCallback = playerConfig.playbackConfig.forcedSubtitleCallback

    override fun map(trackGroupInfos: List<Z_2.a_2>): SubtitleTrackLists {
        return trackGroupInfos
            // 3 is the text track type
            .filter { it.d() == 3 && it.a().a > 0 }
            .flatMap { it.a().toSubtitleTracks(sourceConfig, forcedSubtitleCallback, subtitleTrackLabelProvider) }
            .partition { sourceConfig.isForcedSourceTrack(it) }
            .run {
                // Tracks that pass isForcedSourceTrack go into muxed, together with configured
                // subtitle tracks whose url is null or empty; every other track goes into
                // external.
                SubtitleTrackLists(
                    muxed = first + sourceConfig.subtitleTracks.filter { it.url.isNullOrEmpty() },
                    external = second
                )
            }
    }
}
