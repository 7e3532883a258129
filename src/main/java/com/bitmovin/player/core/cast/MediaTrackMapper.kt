/*
 * Converts subtitle tracks into cast text tracks with the subtitles subtype. When mimeType is
 * null, the content type is derived from the url. Roles become fixed strings, and a
 * forced-subtitle role is added for forced tracks that lack one.
 */
package com.bitmovin.player.core.cast

import com.bitmovin.player.api.media.MediaTrackRole
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.core.drm2.MediaUtils
import com.bitmovin.player.core.quality.TrackRole
import com.google.android.gms.cast.MediaTrack

internal fun SubtitleTrack.toMediaTrack(id: Long): MediaTrack =
    MediaTrack.Builder(id, MediaTrack.TYPE_TEXT).apply {
        setName(label)
        setSubtype(MediaTrack.SUBTYPE_SUBTITLES)
        setContentId(url)
        setLanguage(language)
        setRoles(toRoleNames())
        setContentType(mimeType ?: MediaUtils.getSubtitleMimeType(url))
    }.build()

private fun SubtitleTrack.toRoleNames(): List<String> {
    // Example: a forced track with roles [Main] resolves to ["main", "forced_subtitle"]. A track
    // that already has ForcedSubtitle is left as is, so the role is never duplicated.
    val resolvedRoles = if (
        isForced &&
        roles.none { it.value == TrackRole.ForcedSubtitle.value }
    ) {
        roles + MediaTrackRole("", TrackRole.ForcedSubtitle.value)
    } else {
        roles
    }

    // Roles whose value matches none of the cases below are dropped by mapNotNull, not sent as-is.
    return resolvedRoles.mapNotNull { role ->
        when (role.value) {
            TrackRole.Main.value -> "main"
            TrackRole.Alternate.value -> "alternate"
            TrackRole.Supplementary.value -> "supplementary"
            TrackRole.Commentary.value -> "commentary"
            TrackRole.Dub.value -> "dub"
            TrackRole.Emergency.value -> "emergency"
            TrackRole.Caption.value -> "caption"
            TrackRole.Subtitle.value -> "subtitle"
            TrackRole.Sign.value -> "sign"
            TrackRole.Description.value -> "description"
            TrackRole.ForcedSubtitle.value -> "forced_subtitle"
            else -> null
        }
    }
}

/**
 * Ids are list positions starting at 0, so they are unique only within this one list.
 */
internal fun List<SubtitleTrack>.toMediaTracks(): List<MediaTrack> =
    mapIndexed { id, track ->
        track.toMediaTrack(id.toLong())
    }
