/*
 * Maps a SubtitleTrack to a SubtitleConfiguration and then to a Format, and checks whether any
 * text renderer of the player handles that Format.
 */
package com.bitmovin.player.core.cache

import android.net.Uri
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.MediaItem.SubtitleConfiguration
import androidx.media3.exoplayer.RendererCapabilities
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.core.drm2.MediaUtils
import com.bitmovin.player.core.exoplayer.ExoPlayerWrapper

/**
 * The explicit MIME type wins over the one derived from the URL. If neither exists the result is
 * null and the track is dropped. A default track is flagged as default and any other track as
 * autoselect.
 */
fun toSubtitleMediaInfo(track: SubtitleTrack): SubtitleConfiguration? {
    val mimeType = track.mimeType ?: MediaUtils.getSubtitleMimeType(track.url)
    mimeType ?: return null

    return SubtitleConfiguration
        .Builder(Uri.parse(track.url))
        .setId(track.id)
        .setMimeType(mimeType)
        .setLanguage(track.language)
        .setLabel(track.label)
        .setSelectionFlags(if (track.isDefault) C.SELECTION_FLAG_DEFAULT else C.SELECTION_FLAG_AUTOSELECT)
        // role flag for forced subtitles
        .setRoleFlags(if (track.isForced) 1048576 else C.ROLE_FLAG_SUBTITLE)
        .build()
}

/**
 * Scans renderers in index order and returns true at the first text renderer whose support level
 * is exactly FORMAT_HANDLED. Any lower level counts as unsupported, and a player with zero
 * renderers gives false.
 */
fun supportsTextRenderer(
    exoPlayer: ExoPlayerWrapper,
    format: Format,
): Boolean {
    for (i in 0 until exoPlayer.rendererCount) {
        if (exoPlayer.getRendererType(i) == C.TRACK_TYPE_TEXT &&
            RendererCapabilities.getFormatSupport(
                exoPlayer.rendererCapabilities[i].supportsFormat(format),
            ) == C.FORMAT_HANDLED
        ) {
            return true
        }
    }
    return false
}

/**
 * The configuration's MIME type becomes the sample MIME type, and the language, label, flags and
 * id are copied unchanged.
 */
fun toFormat(subtitleConfiguration: SubtitleConfiguration): Format {
    return Format
        .Builder()
        .setSampleMimeType(subtitleConfiguration.mimeType)
        .setLanguage(subtitleConfiguration.language)
        .setLabel(subtitleConfiguration.label)
        .setSelectionFlags(subtitleConfiguration.selectionFlags)
        .setRoleFlags(subtitleConfiguration.roleFlags)
        .setId(subtitleConfiguration.id)
        .build()
}
