/*
 * Extension properties and functions that turn a nullable cast MediaStatus into player-side
 * values: audio and subtitle tracks, stream position and live window in seconds, volume as a
 * percentage, and playback state flags. Most return a neutral default (empty list, 0.0, 0 or
 * false) when the status or a nested field is null; isDvr instead returns true. The track helpers
 * map cast MediaTracks to player tracks, and findActiveTrack maps them back by matching each track
 * id against the status's activeTrackIds.
 */
package com.bitmovin.player.core.cast

import com.bitmovin.player.api.media.Track
import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.core.drm2.TimeUtils
import com.bitmovin.player.core.subtitle2.SubtitleTrackHolder
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.MediaTrack

internal val MediaStatus?.audioTracks: List<AudioTrack>
    get() = filterAudioMediaTracks()
        .map { it.toAudioTrack() }

/**
 * A null status, null mediaInfo or null track list gives an empty list through orEmpty.
 */
private fun MediaStatus?.filterAudioMediaTracks(): List<MediaTrack> {
    return this
        ?.mediaInfo
        ?.mediaTracks
        ?.filter { it.type == MediaTrack.TYPE_AUDIO }
        .orEmpty()
}

internal val MediaStatus?.subtitleTracks: List<SubtitleTrack>
    get() = filterTextMediaTracks()
        .map { it.toSubtitleTrack() }

/**
 * Text tracks must also have one of four subtypes; any other text subtype is dropped, so it never
 * appears as a subtitle track.
 */
private fun MediaStatus?.filterTextMediaTracks(): List<MediaTrack> {
    return this?.mediaInfo?.mediaTracks
        ?.filter { it.type == MediaTrack.TYPE_TEXT }
        ?.filter { track ->
            track.subtype in listOf(
                MediaTrack.SUBTYPE_NONE,
                MediaTrack.SUBTYPE_CAPTIONS,
                MediaTrack.SUBTYPE_SUBTITLES,
                MediaTrack.SUBTYPE_UNKNOWN,
            )
        }
        .orEmpty()
}

internal val MediaStatus?.currentTime: Double
    get() = this?.streamPosition?.let { TimeUtils.toSeconds(it) } ?: 0.0

internal val MediaStatus?.isIdleFinished: Boolean
    get() = this?.playerState == MediaStatus.PLAYER_STATE_IDLE &&
        this.idleReason == MediaStatus.IDLE_REASON_FINISHED

/**
 * Cast reports volume as a fraction; it is scaled and truncated, e.g. 0.555 becomes 55, and a null
 * status gives 0.
 */
internal val MediaStatus?.volume: Int
    get() = this?.streamVolume?.let { (it * 100).toInt() } ?: 0

internal val MediaStatus?.liveWindowDuration: Double
    get() = this?.liveSeekableRange?.let {
        // Window length is endTime minus startTime, clamped at zero, e.g. start 10000 and end
        // 70000 give 60000 before conversion to seconds.
        TimeUtils.toSeconds((it.endTime - it.startTime).coerceAtLeast(0L))
    } ?: 0.0

internal val MediaStatus?.liveLatency: Double
    get() = this?.liveSeekableRange?.let {
        // Latency is the distance from the current stream position to the live edge endTime,
        // clamped at zero when the position is past the end, e.g. end 70000 and position 65000
        // give 5000 before conversion.
        TimeUtils.toSeconds((it.endTime - this.streamPosition).coerceAtLeast(0L))
    } ?: 0.0

internal val MediaStatus?.isLive: Boolean
    get() = this?.mediaInfo?.streamType == MediaInfo.STREAM_TYPE_LIVE

internal val MediaStatus?.isDvr: Boolean
    get() {
        // A null status or a stream without a seekable range also yields true.
        val liveSeekableRange = this?.liveSeekableRange
        // False only if a live seekable range exists and reports the live stream as done
        return !(liveSeekableRange != null && liveSeekableRange.isLiveDone)
    }

internal val MediaStatus?.isBuffering: Boolean
    get() = this?.playerState == MediaStatus.PLAYER_STATE_BUFFERING

internal val MediaStatus?.isPlaying: Boolean
    get() = this?.playerState == MediaStatus.PLAYER_STATE_PLAYING

internal val MediaStatus?.isPlayingOrPaused: Boolean
    get() = this?.playerState == MediaStatus.PLAYER_STATE_PLAYING ||
        this?.playerState == MediaStatus.PLAYER_STATE_PAUSED

internal val MediaStatus?.isPaused: Boolean
    get() = this?.playerState == MediaStatus.PLAYER_STATE_PAUSED

/**
 * Returns null when none of the given tracks is active on the cast device.
 */
internal fun MediaStatus?.activeAudioTrack(availableAudioTracks: List<AudioTrack>): AudioTrack? {
    return findActiveTrack(availableAudioTracks) as AudioTrack?
}

// Falls back to the off subtitle track, which never matches an active cast track id
internal fun MediaStatus?.findActiveSubtitleTrack(availableSubtitleTracks: List<Track>): SubtitleTrack {
    return findActiveTrack(availableSubtitleTracks) as SubtitleTrack?
        ?: SubtitleTrackHolder.offTrack
}

/**
 * Goes through the list in order and returns the first match. Ids must be numeric strings because
 * each is converted with toLong, as the track mappers produce them. The off track is skipped by
 * id, so it can only be chosen through the fallback in findActiveSubtitleTrack.
 */
private fun MediaStatus?.findActiveTrack(availableAudioTracks: List<Track>): Track? {
    for (audioTrack in availableAudioTracks) {
        if (audioTrack.id != SubtitleTrackHolder.offTrack.id &&
            this?.activeTrackIds?.contains(audioTrack.id.toLong()) == true
        ) {
            return audioTrack
        }
    }
    return null
}
