/*
 * Resolves sources from the ids in the store's playback state against the registry's queue.
 * `getSources` follows the store's order, not the queue's, and every lookup scans the queue by id.
 */
package com.bitmovin.player.core.playback

import com.bitmovin.player.core.state.PlayerStore

/**
 * A [SourceList] implementation which resolves the sources of the [sourceRegistry]
 * by the ids held in the [store]'s playback state.
 */
internal class PlaybackSourceProvider(
    private val store: PlayerStore,
    private val sourceRegistry: SourceQueue,
) : SourceList {
    override fun requireActiveSource(): SourceEntry {
        // Throws `IllegalStateException` when there is no active id or no queued source matches
        // it.
        return checkNotNull(findActiveSource()) {
            "There is no active source"
        }
    }

    override fun findActiveSource(): SourceEntry? {
        val activeSourceId = store.playbackState.activeSourceId
        return findSourceById(activeSourceId.value)
    }

    override fun getSources(): List<SourceEntry> {
        val orderedMediaIds = store.playbackState.sourceIds
        // Throws `NoSuchElementException` if the store lists an id that is absent from the
        // registry.
        return orderedMediaIds.value.map { getSourceById(it) }
    }

    override fun getSourceById(id: String): SourceEntry {
        return sourceRegistry.getQueuedSources().first { it.id == id }
    }

    override fun findSourceById(id: String): SourceEntry? {
        return sourceRegistry.getQueuedSources().firstOrNull { it.id == id }
    }
}
