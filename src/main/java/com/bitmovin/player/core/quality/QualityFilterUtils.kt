/*
 * Decides whether a track format passes the playback config's audio or video filter. Both
 * isTrackAllowed overloads end in isFormatAllowed; the second first derives the FormatSupport from
 * MappedTrackInfo through findTrackIndex.
 */
package com.bitmovin.player.core.quality

import M0.W_2
import androidx.media3.exoplayer.trackselection.MappingTrackSelector
import com.bitmovin.player.api.media.MediaFilter
import com.bitmovin.player.core.media.MediaRoleMapper
import com.bitmovin.player.core.playback.ConfigService2

fun isTrackAllowed(
    configService: ConfigService2,
    trackGroup: W_2,
    formatIndex: Int,
    formatSupport: FormatSupport
): Boolean {
    return isFormatAllowed(configService, trackGroup, formatIndex, formatSupport)
}

fun isTrackAllowed(
    configService: ConfigService2,
    mappedTrackInfo: MappingTrackSelector.MappedTrackInfo,
    trackGroup: W_2,
    formatIndex: Int
): Boolean {
    val formatSupport = mappedTrackInfo.findTrackIndex(trackGroup, formatIndex)
    return isFormatAllowed(configService, trackGroup, formatIndex, formatSupport)
}

private fun isFormatAllowed(
    configService: ConfigService2,
    trackGroup: W_2,
    formatIndex: Int,
    formatSupport: FormatSupport
): Boolean {
    val format = trackGroup.a(formatIndex)
    // Formats carrying the extended role flag bypass the filters entirely.
    if (MediaRoleMapper.hasExtendedRoleFlag(format)) {
        return true
    }

    // Track type: 2 = video, 1 = audio
    val mediaFilter = when (trackGroup.c) {
        2 -> configService.config.playbackConfig.videoFilter
        1 -> configService.config.playbackConfig.audioFilter
        else -> MediaFilter.None
    }

    // The format is allowed unless the chosen filter includes its format support. Other track
    // types use MediaFilter.None.
    return !MediaRoleMapper.includes(mediaFilter, formatSupport)
}
