/*
 * Forwards every store operation to a wrapped PlayerStore and registers one SourceState on
 * construction. sourceState is read back by that state's id, while playbackState and playerState
 * come from the wrapped store. Several of these wrappers can share one inner store, each reaching
 * only its own source by id.
 */
package com.bitmovin.player.core.state

import kotlin.reflect.KClass

class SourceStateStore(
    private val store: PlayerStore,
    sourceState: SourceState,
) : SourceStore2, PlayerStore {

    /**
     * A SourceState without an id is rejected at construction, so every later sourceState lookup
     * has a key.
     */
    private val sourceId = sourceState.id ?: throw IllegalArgumentException("SourceState.id must not be null")

    init {
        // This runs after sourceId is set, because property initializers and init blocks execute
        // in declaration order.
        this.register(sourceState)
    }

    override fun dispatch(action: StoreAction) {
        store.dispatch(action)
    }

    override fun <T : NamedValue> getState(stateClass: KClass<*>, id: String?): T {
        return store.getState(stateClass, id)
    }

    override fun <T : NamedValue> findState(stateClass: KClass<*>, id: String?): T? {
        return store.findState(stateClass, id)
    }

    override fun register(state: NamedValue) {
        store.register(state)
    }

    override fun unregister(stateClass: KClass<*>, id: String?) {
        store.unregister(stateClass, id)
    }

    override val sourceState: SourceState
        get() = store.getState(SourceState::class, sourceId)

    override val playbackState: PlaybackState
        get() = store.playbackState
    override val playerState: PlayerState2
        get() = store.playerState
}
