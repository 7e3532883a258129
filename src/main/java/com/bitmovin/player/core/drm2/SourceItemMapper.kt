package com.bitmovin.player.core.drm2

import M0.y_2

import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.core.playback.PlayerSource

/**
 * Converts a [PlayerSource] to a [y_2] media item carrying the source's id.
 */
internal fun PlayerSource.toMediaItemWithId(mediaItemTags: List<Any>?, playerConfig: PlayerConfig): y_2 {
    return config.buildMediaItemBuilder(mediaItemTags, playerConfig).apply {
        // Sets the source id on the builder before it is built, so the item carries that id.
        h(id)
    }.a()
}
