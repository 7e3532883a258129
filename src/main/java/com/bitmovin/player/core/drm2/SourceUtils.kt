package com.bitmovin.player.core.drm2

import M0.y_2

import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.api.source.SourceType

/**
 * Progressive sources always report the MP4 MIME type, even when the file is WebM.
 */
fun SourceConfig.getSourceTypeName(): String {
    return when (type) {
        SourceType.Hls -> MimeType.Hls.value
        SourceType.Dash -> MimeType.Dash.value
        SourceType.Smooth -> MimeType.SmoothStreaming.value
        SourceType.Progressive -> MimeType.Progressive.Mp4.value
    }
}

/**
 * Translates the SourceConfig to a media item that can be used by the player.
 *
 * @return a media item.
 */
internal fun SourceConfig.toMediaItem(mediaItemTags: List<Any>?, playerConfig: PlayerConfig): y_2 {
    // Builds the media item from the config's URL, MIME type and resolved live latency settings,
    // plus any tags.
    return buildMediaItemBuilder(mediaItemTags, playerConfig).a()
}
