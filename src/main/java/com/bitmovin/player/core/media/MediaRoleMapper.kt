/*
 * Turns a format's role bit flags into DASH role descriptors and tests a few individual role and
 * extra flags. It also decides whether a MediaFilter lets a given level through.
 */
package com.bitmovin.player.core.media

import com.bitmovin.player.api.media.MediaFilter
import com.bitmovin.player.api.media.MediaTrackRole
import com.bitmovin.player.core.drm2.hasFlag
import com.bitmovin.player.core.quality.TrackRole
import format.MediaFormat

// Maps each set role flag bit to a DASH role descriptor.
internal fun MediaFormat.toMediaRoles(): List<MediaTrackRole> = mutableListOf<MediaTrackRole>().apply {
    // Every produced role shares this single scheme identifier.
    val roleFlag = "urn:mpeg:dash:role:2011"

    // Each bit is tested on its own, and the output follows the order of these checks. For
    // example, roleFlags 0x9 gives [Main, Commentary], and 0 gives an empty list.
    if ((roleFlags and 0x1) != 0) {
        add(MediaTrackRole(roleFlag, TrackRole.Main.value))
    }

    if ((roleFlags and 0x2) != 0) {
        add(MediaTrackRole(roleFlag, TrackRole.Alternate.value))
    }

    if ((roleFlags and 0x4) != 0) {
        add(MediaTrackRole(roleFlag, TrackRole.Supplementary.value))
    }

    if ((roleFlags and 0x8) != 0) {
        add(MediaTrackRole(roleFlag, TrackRole.Commentary.value))
    }

    if ((roleFlags and 0x10) != 0) {
        add(MediaTrackRole(roleFlag, TrackRole.Dub.value))
    }

    if ((roleFlags and 0x20) != 0) {
        add(MediaTrackRole(roleFlag, TrackRole.Emergency.value))
    }

    if ((roleFlags and 0x40) != 0) {
        add(MediaTrackRole(roleFlag, TrackRole.Caption.value))
    }

    if ((roleFlags and 0x80) != 0) {
        add(MediaTrackRole(roleFlag, TrackRole.Subtitle.value))
    }

    if ((roleFlags and 0x100) != 0) {
        add(MediaTrackRole(roleFlag, TrackRole.Sign.value))
    }

    if ((roleFlags and 0x200) != 0) {
        add(MediaTrackRole(roleFlag, TrackRole.Description.value))
    }

    // This bit is tested before 0x800, so 0x100800 gives [ForcedSubtitle,
    // EnhancedAudioIntelligibility]. Bits with no check here, such as 0x400, add nothing.
    if ((roleFlags and 0x100000) != 0) {
        add(MediaTrackRole(roleFlag, TrackRole.ForcedSubtitle.value))
    }

    if ((roleFlags and 0x800) != 0) {
        add(MediaTrackRole(roleFlag, TrackRole.EnhancedAudioIntelligibility.value))
    }
}.toList()

/**
 * Either the forced-subtitle role bit or bit 0x2 of extraFlags is enough to return true.
 */
internal fun MediaFormat.hasForcedSubtitleOrDub(): Boolean =
    roleFlags.hasFlag(0x100000) ||
        extraFlags.hasFlag(0x2)

internal fun MediaFormat.hasExtendedRoleFlag(): Boolean =
    roleFlags.hasFlag(0x4000)

/**
 * Higher filters need higher levels. Level 3 passes Loose but fails Strict, level 4 passes both,
 * and None accepts any level, including negative ones.
 */
internal fun MediaFilter.includes(level: Int): Boolean = when (this) {
    MediaFilter.Strict -> level >= 4
    MediaFilter.Loose -> level >= 3
    MediaFilter.None -> true
}
