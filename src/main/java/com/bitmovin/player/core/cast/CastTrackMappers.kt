/*
 * Builds player tracks from cast MediaTracks. The label falls back from name to language to the
 * numeric id, and the id is the cast track id as a string, which findActiveTrack later parses back
 * with toLong.
 */
package com.bitmovin.player.core.cast

import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.google.android.gms.cast.MediaTrack

internal fun MediaTrack.toAudioTrack(): AudioTrack = AudioTrack(
    this.contentId,
    this.name ?: this.language ?: this.id.toString(),
    this.id.toString(),
    false,
    this.language,
)

internal fun MediaTrack.toSubtitleTrack(): SubtitleTrack = SubtitleTrack(
    this.contentId,
    this.contentType,
    this.name ?: this.language ?: this.id.toString(),
    this.id.toString(),
    false,
    this.language,
)
