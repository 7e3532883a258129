/*
 * Forwards every store operation to a wrapped PlaybackTimeStore and registers the given
 * PlayerState2 on construction. playerState reads that state back under a null id. It can
 * therefore serve as the inner store of a PlaybackStateStore, which asks it for playerState.
 */
package com.bitmovin.player.core.state

import kotlin.reflect.KClass

class PlayerStateStore(
    private val store: PlaybackTimeStore,
    playerState: PlayerState2,
) : StateStore2, PlaybackTimeStore {

    init {
        // Registration goes to the wrapped store; if that store rejects duplicates, constructing a
        // second wrapper with the same state fails here.
        this.register(playerState)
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

    override val playerState: PlayerState2
        get() = store.getState(PlayerState2::class, null)
}
