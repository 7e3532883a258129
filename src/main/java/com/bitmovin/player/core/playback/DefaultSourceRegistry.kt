/*
 * Keeps the ordered list of playlist sources and wires each one into playback as it is added or
 * removed. `initialize` must run first: it stores the session component and inserts the sources
 * from the playlist config without dispatching them to the store. Each insert registers an error
 * listener, builds a binding from the session component's source factory, and emits `SourceAdded`.
 * Removal undoes these steps, then emits `Unloaded` and `SourceRemoved`, and `dispose` removes
 * every queued source.
 */
package com.bitmovin.player.core.playback

import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.playlist.PlaylistConfig
import com.bitmovin.player.api.source.LoadingState
import com.bitmovin.player.core.events.EventEmitter3
import com.bitmovin.player.core.injection.PlaylistSource
import com.bitmovin.player.core.state.PlayerStore
import com.bitmovin.player.core.state.PlaylistAction.SourceAdded
import com.bitmovin.player.core.state.PlaylistAction.SourceRemoved
import com.bitmovin.player.core.state.SourceAction.UpdateLoadingState
import com.bitmovin.player.core.state.SourceStore
import com.bitmovin.player.core.ads.PlayerFactory

internal class DefaultSourceRegistry(
    private val playerEventEmitter: EventEmitter3,
    private val store: PlayerStore,
    private val playlistConfig: PlaylistConfig,
    private val playerConfig: PlayerConfig,
) : SourceQueue {

    /**
     * Each change assigns a new list, so a list already returned by `getQueuedSources` stays
     * unchanged; this lets `dispose` iterate it while `removeSource` shrinks the registry.
     */
    private var sources: List<SourceEntry> = emptyList()
    private lateinit var playbackSessionComponent: PlaylistSource

    /**
     * Holds one entry per source id from `insertSource` until `removeSource` disposes it.
     */
    private val sourceBindings = mutableMapOf<String, SourceBinding>()

    private val sourceListeners =
        mutableMapOf<String, (SourceEvent.Error) -> Unit>()

    /**
     * `isActive` is read when each error arrives, not at registration, so a source's errors reach
     * the player only while it is inactive.
     */
    private fun createErrorListener(
        source: SourceEntry,
    ): (SourceEvent.Error) -> Unit = { event ->
        // Only raise source error events on the player if that source is not active.
        if (!source.isActive) {
            playerEventEmitter.emit(event)
        }
    }

    private fun registerErrorListener(source: SourceEntry) {
        val listener = createErrorListener(source)
        // The lambda is stored by id so that `unregisterErrorListener` can hand the same instance
        // to `off`.
        sourceListeners[source.id] = listener
        source.eventEmitter.on(SourceEvent.Error::class, listener)
    }

    private fun unregisterErrorListener(source: SourceEntry) {
        sourceListeners.remove(source.id)?.let {
            source.eventEmitter.off(it)
        }
    }

    private fun isInitialized() = this::playbackSessionComponent.isInitialized

    override fun dispose() {
        getQueuedSources().forEach(this::removeSource)
    }

    override fun getQueuedSources(): List<SourceEntry> = sources

    /**
     * Configures the source registry, needs to be called before using this object.
     */
    override fun initialize(playbackSessionComponent: PlaylistSource) {
        // A second call throws `IllegalStateException` instead of re-adding the config sources.
        check(!isInitialized()) { "Source registry is already initialized" }

        this.playbackSessionComponent = playbackSessionComponent

        // Each config source goes to the current end, so three config sources land at indexes 0, 1
        // and 2 in playlist order.
        PlayerFactory.toInternalSources(this.playlistConfig).forEach {
            // Sources from the playlist config are not dispatched to the store.
            insertSource(it, sources.size, true)
        }
    }

    override fun addSourceAt(source: SourceEntry, index: Int) {
        insertSource(source, index, false)
    }

    private fun insertSource(source: SourceEntry, index: Int, silent: Boolean) {
        check(isInitialized()) { "Source registry is not initialized" }

        SourceAttachmentUtils.checkNotAttached(source)

        registerErrorListener(source)
        // `index` must lie in 0..sources.size; with two sources, index 2 appends, and index 0
        // shifts both existing ones back by one.
        sources = sources.toMutableList().apply {
            add(index, source)
        }.toList()

        if (!silent) {
            store.dispatch(SourceAdded(source.id, index))
        }

        val sourceConfig = SourceLiveConfigFactory.resolveSourceLiveConfig(
            source.config.liveConfig,
            playerConfig.liveConfig,
        )
        // The built binding is bound to the source and kept by id so `removeSource` can dispose
        // it.
        sourceBindings[source.id] = playbackSessionComponent.sourceFactory.createBinding(
            source.id,
            source.eventEmitter,
            sourceConfig,
        ).build().also(source::bind)

        // Emitted for silent and dispatched inserts alike, with the index the source was placed
        // at.
        playerEventEmitter.emit(PlayerEvent.SourceAdded(source, index))
    }

    override fun removeSource(source: SourceEntry) {
        check(isInitialized()) { "Source registry is not initialized" }
        // Removing a source that is not queued returns without any effect.
        if (source !in sources) return

        unregisterErrorListener(source)
        sourceBindings.remove(source.id)?.dispose()

        // These values are captured before `reset` and the list removal, which change them; the
        // index feeds the `SourceRemoved` event.
        val wasActive = source.isActive
        val previousLoadingState = source.loadingState
        val mediaSourceIndex = sources.indexOf(source)

        // The store sees the source as Unloaded before it is removed from the playlist.
        store.dispatch(UpdateLoadingState(source.id, LoadingState.Unloaded))
        store.dispatch(SourceRemoved(source.id))
        // Drops the state kept for this source from the store.
        store.removeSubStore(SourceStore::class, source.id)

        sources -= source

        source.reset()

        // `Unloaded` is emitted only if the source was loading or loaded, and it is forwarded to
        // the player only for the active source.
        if (previousLoadingState != LoadingState.Unloaded) {
            SourceEvent.Unloaded().also {
                source.eventEmitter.emit(it)
                if (wasActive) {
                    playerEventEmitter.emit(it)
                }
            }
        }
        playerEventEmitter.emit(PlayerEvent.SourceRemoved(source, mediaSourceIndex))
    }
}
