/*
 * Helpers for SCTE metadata timing: reading the type of the first metadata entry, and turning a
 * cue time into a player position. computeCueTime reads the source's window information from the
 * store and the period for the playlist uid from the current ExoPlayer timeline. It returns null
 * if either is missing. Otherwise it offsets the cue time by the window's minimum position plus
 * the period's position in the window.
 */
package com.bitmovin.player.core.metadata2

import com.bitmovin.player.api.metadata.Metadata
import com.bitmovin.player.core.drm2.toSeconds
import com.bitmovin.player.core.exoplayer.ExoPlayerWrapper
import com.bitmovin.player.core.exoplayer.getPeriodForUid
import com.bitmovin.player.core.playback.PlayerSource
import com.bitmovin.player.core.playback2.addSecondsOffsetForType
import com.bitmovin.player.core.playback2.isInactiveState
import com.bitmovin.player.core.playlist.Playlists.PlaylistUid
import com.bitmovin.player.core.state.PlaybackTimeStore
import com.bitmovin.player.core.state.SourceState

/**
 * The result is null when get(0) gives null, so callers must handle a missing type.
 */
internal fun Metadata.getScteType() = get(0)?.type

internal fun computeCueTime(
    time: Double,
    source: PlayerSource,
    playlistUid: PlaylistUid,
    playbackTimeStore: PlaybackTimeStore,
    exoPlayer: ExoPlayerWrapper,
): Double? {
    val playbackState = playbackTimeStore.getState<SourceState>(SourceState::class, source.id).windowInformation.value
        ?: return null
    val period = exoPlayer.currentTimeline.getPeriodForUid(playlistUid.uid) ?: return null
    // Both terms are summed before the toSeconds conversion below, so they share one unit; the cue
    // time is added only after the conversion.
    val rangeStartTime = playbackState.minPosition + period.positionInWindowUs

    // An inactive window gets the plain offset; otherwise addSecondsOffsetForType adjusts the sum
    // according to the source's configured type.
    return if (playbackState.isInactiveState) {
        time + rangeStartTime.toSeconds()
    } else {
        playbackState
            .addSecondsOffsetForType(rangeStartTime.toSeconds() + time, source.config.type)
    }
}
