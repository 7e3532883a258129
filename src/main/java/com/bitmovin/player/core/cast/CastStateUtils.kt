/*
 * Builds the player's view of remote playback from the receiver's MediaStatus and forwards
 * receiver media errors as warnings. createPlayerState copies the previous PlayerState and
 * overwrites each field from the status. When nothing new is given, it falls back to the previous
 * value for mute, subtitle and audio. The status may be null, in which case the nullable-receiver
 * helpers decide the values. Track lists are read from the client's current status.
 */
package com.bitmovin.player.core.cast

import com.bitmovin.player.api.deficiency.PlayerWarningCode
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.casting.PlayerState
import com.bitmovin.player.core.drm2.TimeUtils
import com.bitmovin.player.core.events.EventEmitter3
import com.google.android.gms.cast.MediaError
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.framework.media.RemoteMediaClient

internal fun createPlayerState(
    playerState: PlayerState,
    mediaStatus: MediaStatus?,
    subtitleTrack: SubtitleTrack?,
    audioTrack: AudioTrack?,
    playbackPositionSeconds: Double?
): PlayerState {
    // Active means only that a status exists.
    val isActive = mediaStatus != null
    val isLive = mediaStatus.isLive
    val isPlaying = mediaStatus.isPlaying
    val isPlayingOrPaused = mediaStatus.isPlayingOrPaused
    val isStalled = mediaStatus.isStalled
    val isReloading = mediaStatus.isFinished
    val isMuted = mediaStatus?.isMute ?: playerState.isMuted
    val isTimeShiftAvailable = mediaStatus.isLiveStream && mediaStatus.hasUnboundedDuration
    val volumePercent = mediaStatus.getVolumePercent()
    // A finished stream reports the last known duration, or 0.0 if there is none. Otherwise an
    // explicit position takes precedence over the status's stream position.
    val currentTime =
        if (mediaStatus.isFinished) playerState.duration ?: 0.0 else playbackPositionSeconds ?: mediaStatus.getStreamPositionSeconds()
    // For a bounded live window starting at 30000 ms and ending at 150000 ms, the 120000 ms
    // difference is converted to seconds. With no seekable range, the duration is null.
    val duration = when {
        mediaStatus.isLiveStream && mediaStatus.hasUnboundedDuration -> Double.POSITIVE_INFINITY
        // A live stream with a bounded window takes its duration from the seekable range
        mediaStatus.isLiveStream && !mediaStatus.hasUnboundedDuration ->
            mediaStatus?.liveSeekableRange?.let { TimeUtils.millisToSeconds(it.endTime - it.startTime) }
        else -> mediaStatus?.mediaInfo.getStreamDurationSeconds()
    }

    // Time shift and max time shift are computed only for live streams and are 0.0 otherwise.
    return playerState.copy(
        isActive = isActive,
        isLive = isLive,
        isPlaying = isPlaying,
        isPlayingOrPaused = isPlayingOrPaused,
        isReloading = isReloading,
        isMuted = isMuted,
        isStalled = isStalled,
        isTimeShiftAvailable = isTimeShiftAvailable,
        volumePercent = volumePercent,
        currentTime = currentTime,
        duration = duration,
        timeShift = if (mediaStatus.isLiveStream) getTimeShift(mediaStatus) else 0.0,
        maxTimeShift = if (mediaStatus.isLiveStream) getMaxTimeShift(mediaStatus) else 0.0,
        subtitle = subtitleTrack ?: playerState.subtitle,
        audio = audioTrack ?: playerState.audio
    )
}

internal fun RemoteMediaClient.getAudioTracks() = mediaStatus.toAudioTracks()

internal fun RemoteMediaClient.getSubtitleTracks() = mediaStatus.toSubtitleTracks()

/**
 * Unlike emitLoadError, this includes no cast status, because none is passed in.
 */
internal fun emitMediaError(eventEmitter: EventEmitter3, mediaError: MediaError) {
    eventEmitter.emit(
        PlayerEvent.Warning(
            PlayerWarningCode.RemotePlaybackFailed,
            """
        A media error occurred on the connected cast-compatible device:
        Reason: ${mediaError.reason}
        Type: ${mediaError.type}
        Detailed error code: ${mediaError.detailedErrorCode}

        See https://developers.google.com/android/reference/com/google/android/gms/cast/MediaError for details.
        """.trimIndent()
        )
    )
}
