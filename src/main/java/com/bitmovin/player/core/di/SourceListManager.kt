/*
 * Implements the playlist API over sourceProvider's list, applying each insertion or removal to
 * the source queue, then the local playlist controller, then the cast queue controller if one
 * exists. Index checks use the list's current size. Seeks go to the remote or local playback
 * controller depending on the store's connection state.
 */
package com.bitmovin.player.core.di

import com.bitmovin.player.api.deficiency.PlayerWarningCode
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.source.Source
import com.bitmovin.player.core.cast.CastQueueController
import com.bitmovin.player.core.connection.ConnectionState
import com.bitmovin.player.core.diagnostics.emitSeekWarning
import com.bitmovin.player.core.events.EventEmitter3
import com.bitmovin.player.core.playback.PlaybackController2
import com.bitmovin.player.core.playback.PlayerSource
import com.bitmovin.player.core.playback.PlaylistController
import com.bitmovin.player.core.playback.SourceList
import com.bitmovin.player.core.playback.SourceQueue
import com.bitmovin.player.core.state.PlayerStore

internal class SourceListManager(
    private val store: PlayerStore,
    private val sourceRegistry: SourceQueue,
    private val sourceProvider: SourceList,
    private val eventEmitter: EventEmitter3,
    private val localSourceLoader: PlaylistController,
    private val sourceObserver: CastQueueController?,
    private val localPlaybackService: PlaybackController2,
    private val remotePlaybackService: PlaybackController2?,
) : PlaylistApiWrapper {
    override val sources: List<Source>
        get() = sourceProvider.sources

    /**
     * Appends at size: with three sources the index is 3, which add(source, index) accepts.
     */
    override fun add(source: Source) = add(source, sourceProvider.sources.lastIndex + 1)

    override fun remove(source: Source) {
        val index = sourceProvider.sources.indexOf(source)
        // A source not in the list is ignored without a warning.
        if (index != -1) removeSourceAt(source, index)
    }

    override fun seek(source: Source, time: Double) {
        // A Source that is not a PlayerSource throws ClassCastException.
        source as PlayerSource
        if (source.isActive && source.isLive) {
            emitSeekWarning(eventEmitter)
            return
        }

        // While connected to a remote receiver, seeking is forwarded to the remote playback service
        if (store.remoteState.connectionState.value == ConnectionState.Connected) {
            // Without a remote controller the seek is dropped.
            remotePlaybackService?.seek(source, time)
        } else {
            localPlaybackService.seek(source, time)
        }
    }

    override fun add(source: Source, index: Int) {
        (source as PlayerSource).let { playerSource ->
            if (sourceProvider.sources.isEmpty()) return@let
            // Valid indices are 0 to size; with three sources, 3 appends and 4 is ignored.
            if (index < 0 || index > sourceProvider.sources.lastIndex + 1) return@let

            sourceRegistry.addSourceAt(playerSource, index)
            localSourceLoader.addSource(playerSource, index)
            sourceObserver?.insertItem(playerSource, index)
        }
    }

    override fun remove(index: Int) {
        // Unlike insertion, only existing positions are valid.
        if (index < 0 || index > sourceProvider.sources.lastIndex) return
        removeSourceAt(sourceProvider.sources[index], index)
    }

    private fun removeSourceAt(source: Source, index: Int) {
        // The active source is kept, and the caller gets an IncorrectApiUsage warning.
        if (source.isActive) {
            eventEmitter.emit(PlayerEvent.Warning(
                PlayerWarningCode.IncorrectApiUsage,
                "The current active source must not be removed.",
            ))
            return
        }

        // The cast comes after the active check, so the warning path works for any Source.
        val playerSource = source as PlayerSource

        sourceRegistry.removeSource(playerSource)
        localSourceLoader.removeSource(playerSource, index)
        sourceObserver?.removeItem(source)
    }
}
