/*
 * Wraps another store and forwards every store operation to it, adding only the typed accessors.
 * The PlaybackState passed in is registered on construction. playbackState is looked up under a
 * null id, so a single instance is reachable, and playerState is taken from the wrapped store.
 */
package com.bitmovin.player.core.state

import kotlin.reflect.KClass

class PlaybackStateStore(
    private val store: StateStore2,
    playbackState: PlaybackState,
) : PlayerStore, StateStore2 {

    init {
        // This goes through the forwarding register, so the state lands in the wrapped store.
        this.register(playbackState)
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

    override val playbackState: PlaybackState
        get() = store.getState(PlaybackState::class, null)
    override val playerState: PlayerState2
        get() = store.playerState
}
