/*
 * Keeps a map from each player source to the Cast media queue item ID at the same position, and
 * rebuilds it when the Cast connection comes up or the remote queue reports any change. A
 * coroutine collects the store's connection state. On connect it clears the map, registers this
 * object as the queue callback and rebuilds the map. On disconnect it unregisters the callback.
 * Every write to the map notifies the single listener set through registerCallback, and destroy
 * stops all of this by cancelling the scope.
 */
package com.bitmovin.player.core.cast

import com.bitmovin.player.api.source.Source
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.connection.ConnectionState
import com.bitmovin.player.core.playback.PlayerSource
import com.bitmovin.player.core.playback.SourceList
import com.bitmovin.player.core.state.StateStore2
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.media.MediaQueue
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

internal class CastQueueController2(
    private val castContext: CastContext,
    private val sourceProvider: SourceList,
    private val store: StateStore2,
    scopeProvider: ScopeProvider,
) : MediaQueue.Callback(), SourceRegistry {

    private val scope = scopeProvider.createMainScope()

    // This is used by the SourceCastIdMappingProperty
    private var mappingChangeListener: (() -> Unit)? = null

    /**
     * Assigning through this delegate notifies the listener on every write, even when the new map
     * equals the old one.
     */
    private var sourceCastIdMapping: Map<PlayerSource, Int> by SourceCastIdMappingProperty(
        mapOf()
    )

    init {
        scope.launch {
            store.state.connection.connectionState.collect { state ->
                when (state) {
                    ConnectionState.Connected -> {
                        // Clearing first means listeners see an empty mapping until the rebuild
                        // below succeeds.
                        sourceCastIdMapping = mapOf()
                        registerCallbacks()
                        updateSourceCastIdMapping()
                    }
                    ConnectionState.Disconnected -> unregisterCallbacks()
                    else -> {}
                }
            }
        }
    }

    override fun destroy() {
        unregisterCallbacks()
        // This write still notifies the listener, because the scope is only cancelled afterwards.
        sourceCastIdMapping = mapOf()
        scope.cancel()
    }

    /**
     * Every queue callback rebuilds the whole mapping instead of patching the indexes it was
     * given.
     */
    override fun itemsInsertedInRange(index: Int, count: Int) = updateSourceCastIdMapping()
    override fun itemsRemovedAtIndexes(indexes: IntArray) = updateSourceCastIdMapping()
    override fun itemsUpdatedAtIndexes(indexes: IntArray) = updateSourceCastIdMapping()
    override fun mediaQueueChanged() = updateSourceCastIdMapping()

    /**
     * Only one listener is held: a new call replaces the old one, and null removes it.
     */
    override fun registerCallback(callback: (() -> Unit)?) {
        mappingChangeListener = callback
    }

    override val isEmpty: Boolean
        get() = sourceCastIdMapping.isNotEmpty() && sourceCastIdMapping.size == sourceProvider.sources.size

    /**
     * Linear search over the entries, comparing the argument with the stored Cast item ID.
     */
    override fun getSource(index: Int): PlayerSource? =
        sourceCastIdMapping.entries.find { it.value == index }?.key

    override fun indexOfSource(source: Source): Int? =
        sourceCastIdMapping[source]

    private fun updateSourceCastIdMapping() {
        // Without a media queue the current mapping is kept as it is.
        val mediaQueue = castContext.mediaQueue ?: return
        val sources = sourceProvider.sources
        val itemIds = mediaQueue.itemIds.toTypedArray()
        // For example, 3 sources and 2 queue item IDs clear the mapping, which still notifies the
        // listener.
        if (itemIds.size != sources.size) {
            sourceCastIdMapping = mapOf()
            return
        }
        // Pairs entries by position: sources [A, B] with item IDs [7, 9] give {A=7, B=9}.
        sourceCastIdMapping = sources.zip(itemIds).toMap()
    }

    private fun unregisterCallbacks() {
        castContext.mediaQueue?.unregisterCallback(this)
    }

    private fun registerCallbacks() {
        val mediaQueue = castContext.mediaQueue ?: return
        // Unregistering first keeps repeated connects from registering this callback twice.
        mediaQueue.unregisterCallback(this)
        mediaQueue.registerCallback(this)
    }

    private inner class SourceCastIdMappingProperty(value: Map<PlayerSource, Int>) :
        ObservableProperty<Map<PlayerSource, Int>>(value) {
        override fun afterChange(
            property: KProperty<*>,
            oldValue: Map<PlayerSource, Int>,
            newValue: Map<PlayerSource, Int>
        ) {
            mappingChangeListener?.let { it() }
        }
    }
}
