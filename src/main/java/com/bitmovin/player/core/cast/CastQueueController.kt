/*
 * Drives the cast receiver's media queue: it loads a whole playlist through CastMediaLoader and
 * inserts or removes single items on the current remote media client. Every operation silently
 * returns when no cast session is available.
 */
package com.bitmovin.player.core.cast

import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.playlist.PlaylistConfig
import com.bitmovin.player.api.source.Source
import com.bitmovin.player.core.drm2.ComponentFactory
import com.bitmovin.player.core.playback.PlayerSource
import com.bitmovin.player.core.playback.SourceList
import com.bitmovin.player.core.playlist.toConfigurable
import com.google.android.gms.cast.MediaQueueItem
import com.google.android.gms.cast.framework.CastContext

internal class CastQueueController(
    private val playerConfig: PlayerConfig,
    private val dependencyCreator: ComponentFactory,
    private val sourceProvider: SourceList,
    private val castContext: CastContext,
    private val castMediaLoader: CastMediaLoader,
    private val castSourcesMapper: SourceRegistry,
) {
    fun loadPlaylist(playlistConfig: PlaylistConfig, playbackPosition: Double, autoplay: Boolean? = null, startIndex: Int? = null, startPosition: Double? = null, useExistingCastSession: Boolean = false) {
        val skippedNextSource = sourceProvider.getNextSource()
        val castSession = castContext.getCurrentCastSession() ?: return
        val playerConfigubration = playlistConfig.toConfigurable()
        val remoteControlConfig = playerConfig.remoteControlConfig
        // An explicit autoplay value wins; otherwise the player's playback config decides.
        val autoplay = autoplay ?: playerConfig.playbackConfig.isAutoplayEnabled
        // Without an explicit index, playback starts at the next source's playlist position.
        // indexOf gives -1 when that source is absent or null, and coerceAtLeast turns this into
        // 0. For example, a next source that is third in the list gives index 2.
        var startIndex = startIndex ?: playlistConfig.sources.indexOf(skippedNextSource).coerceAtLeast(0)
        // Falls back to that next source's configured start offset, which may itself be null.
        val startPosition = startPosition ?: skippedNextSource?.config?.options?.startOffsetOrNull()
        castMediaLoader.loadMedia(castSession, playerConfigubration, remoteControlConfig, autoplay, playbackPosition, startIndex, startPosition, useExistingCastSession)
    }

    fun insertItem(source: PlayerSource, atIndex: Int) {
        val remoteMediaClient = castContext.getCurrentCastSession()?.remoteMediaClient ?: return
        // Builds the MediaInfo from the source's config, using the same remote control settings as
        // the playlist load.
        val mediaInfo = dependencyCreator.toCastSourceItem(source.config, playerConfig.remoteControlConfig).toMediaInfo()
        val mediaQueueItem = MediaQueueItem.Builder(mediaInfo).build()
        remoteMediaClient.queueInsertItems(
            // Insert item
            arrayOf(mediaQueueItem),
            // Insert before the item currently at this index
            remoteMediaClient.mediaQueue.itemIdAtIndex(atIndex),
            // No custom data
            null
        )
    }

    fun removeItem(source: Source) {
        val remoteMediaClient = castContext.getCurrentCastSession()?.remoteMediaClient ?: return
        // Does nothing when the registry has no index for this source.
        val removeIndex = castSourcesMapper.indexOfSource(source) ?: return
        remoteMediaClient.queueRemoveItem(removeIndex, null)
    }
}
