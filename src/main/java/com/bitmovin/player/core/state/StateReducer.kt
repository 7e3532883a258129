/*
 * Routes actions to the registered state they target. Player actions go to the PlayerState2 and
 * playback actions to the PlaybackState, each under a null id, while source actions go to the
 * SourceState with the action's sourceId. Lookup keys on StoreRegistration of class and id, and an
 * action with no matching state is dropped without error.
 */
package com.bitmovin.player.core.state

import kotlin.reflect.KClass

fun applyPlayerAction(store: PlaybackTimeStore, action: PlaybackAction) {
    store.dispatchPlayerAction(action)
}

fun applyPlaybackAction(store: PlaybackTimeStore, action: PlaybackStateEvents) {
    store.dispatchPlaybackAction(action)
}

fun applySourceAction(store: PlaybackTimeStore, action: PlayerActions) {
    store.dispatchSourceAction(action)
}

/**
 * Plain map lookup with no locking; callers such as StateStore hold the lock around it.
 */
internal fun <T : NamedValue> Map<StoreRegistration, NamedValue>.findState(
    stateClass: KClass<*>,
    id: String?,
): T? {
    return findStateByKey(
        stateClass,
        id,
    )
}

private fun PlaybackTimeStore.dispatchPlaybackAction(action: PlaybackStateEvents) {
    findState<PlaybackState>(PlaybackState::class, null)
        ?.dispatch(action)
}

private fun PlaybackTimeStore.dispatchPlayerAction(action: PlaybackAction) {
    findState<PlayerState2>(PlayerState2::class, null)
        ?.dispatch(action)
}

private fun PlaybackTimeStore.dispatchSourceAction(action: PlayerActions) {
    // An unknown sourceId, for example one already unregistered, makes this a no-op.
    findState<SourceState>(SourceState::class, action.sourceId)
        ?.dispatch(action)
}

@Suppress("UNCHECKED_CAST")
private fun <T : NamedValue> Map<StoreRegistration, NamedValue>.findStateByKey(
    stateClass: KClass<*>,
    id: String?,
): T? {
    // Because T is erased, as? performs no real check; a mismatch between stateClass and T
    // surfaces as a ClassCastException where the caller uses the result.
    return this[StoreRegistration(stateClass, id)] as? T
}
