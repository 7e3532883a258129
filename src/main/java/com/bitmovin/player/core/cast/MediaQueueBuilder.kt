/*
 * Builds a cast media queue from the player's sources and checks whether a queue read from a cast
 * channel matches those sources. Both paths ask the factory for one cast source item per source,
 * using the same remote control config. Verification compares the item count and then each item's
 * content id by position. Building wraps each item's media info in an autoplaying queue item.
 */
package com.bitmovin.player.core.cast

import com.bitmovin.player.api.casting.RemoteControlConfig
import com.bitmovin.player.core.drm2.ComponentFactory
import com.bitmovin.player.core.playback.PlayerSource
import com.google.android.gms.cast.MediaQueueData
import com.google.android.gms.cast.MediaQueueItem

internal class MediaQueueBuilder(
    private val sources: List<PlayerSource>,
    private val remoteControlConfig: RemoteControlConfig,
    private val dependencyCreator: ComponentFactory,
) {
    suspend fun checkQueue(channel: CastChannel): Boolean {
        return verifyQueue(channel)
    }

    private suspend fun verifyQueue(channel: CastChannel): Boolean {
        // A size mismatch fails before any item is read; the channel is still closed on that
        // path.
        if (channel.size != sources.size) {
            channel.close()
            return false
        }

        // `use` is inline, so the early returns inside this block still close the channel on the
        // way out.
        channel.use {
            val initialQueueItems = sources.map { source ->
                dependencyCreator.createCastSourceItem(source.config, remoteControlConfig)
            }

            // This list is empty only when there are no sources, and the size check has then
            // already required an empty channel.
            if (initialQueueItems.isEmpty()) {
                return true
            }

            // Items are matched by index. For example, with two sources, a null read at index 1 or
            // a null media on it makes the whole check return false.
            initialQueueItems.forEachIndexed { index, castSourceItem ->
                val readMediaQueueItem = it.readAt(index) ?: return false
                val media = readMediaQueueItem.media ?: return false

                if (!castSourceItem.matchesUrl(media.contentId)) {
                    return false
                }
            }
        }

        return true
    }

    /**
     * startIndex picks the item the receiver starts with; for example, 1 starts at the second
     * source.
     */
    fun buildMediaQueueData(startIndex: Int): MediaQueueData {
        val mediaQueueData = MediaQueueData.Builder()
        val mediaQueueItems = sources.map { source ->
            val castSourceItem = dependencyCreator.createCastSourceItem(source.config, remoteControlConfig)
            val mediaQueueItemBuilder = MediaQueueItem.Builder(castSourceItem.toMediaInfo())
            mediaQueueItemBuilder.setAutoplay(true)
            mediaQueueItemBuilder.build()
        }

        mediaQueueData.setItems(mediaQueueItems)
        mediaQueueData.setStartIndex(startIndex)

        return mediaQueueData.build()
    }
}
