package com.bitmovin.player.core.daterange

import androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist

/**
 * Returns the HLS date range metadata tags from this [HlsMediaPlaylist].
 */
internal fun HlsMediaPlaylist.getDateRangeTags(): List<String> {
    return filterDateRangeTags()
}

private fun HlsMediaPlaylist.filterDateRangeTags(): List<String> {
    return buildList {
        // Tags are kept in playlist order, and only those starting with the date range tag prefix
        // are included.
        for (tag in tags) {
            if (tag.startsWith("#EXT-X-DATERANGE")) {
                add(tag)
            }
        }
    }
}
