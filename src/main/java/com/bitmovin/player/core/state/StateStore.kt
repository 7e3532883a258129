/*
 * Keeps registered states in an insertion-ordered map keyed by their exact runtime class and id,
 * guarded by a fair read-write lock. register and unregister take the write lock, and findState
 * and getState take the read lock; getState throws when nothing matches. dispatch routes an action
 * by its kind through the StateReducer functions, then dispatches each nested action in list
 * order, depth first.
 */
package com.bitmovin.player.core.state

import com.bitmovin.player.core.registry.StateAlreadyRegisteredException
import com.bitmovin.player.core.registry.StateNotRegisteredException
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write
import kotlin.reflect.KClass

class StateStore : PlaybackTimeStore {

    /**
     * A fair lock grants waiting threads access in roughly arrival order.
     */
    private val lock = ReentrantReadWriteLock(true)

    private val states: MutableMap<StoreRegistration, NamedValue> = LinkedHashMap()

    /**
     * No lock is held here; each lookup made while routing takes the read lock on its own.
     */
    override fun dispatch(action: StoreAction) {
        when (action) {
            is PlaybackAction -> {
                applyPlayerAction(this, action)
            }
            is PlaybackStateEvents -> {
                applyPlaybackAction(this, action)
            }
            is PlayerActions -> {
                applySourceAction(this, action)
            }
        }

        // Nested actions run after their parent, and each one's own nested actions run before the
        // next sibling.
        action.actions.forEach {
            dispatch(it)
        }
    }

    override fun register(state: NamedValue) {
        lock.write {
            addStateToMap(state)
        }
    }

    private fun addStateToMap(state: NamedValue) {
        // The key uses the runtime class, so lookups must pass that exact class; a parent class
        // does not match.
        val stateRegistration = StoreRegistration(state::class, state.id)
        // A second state with the same class and id is refused instead of replacing the first.
        if (states.containsKey(stateRegistration)) {
            throw StateAlreadyRegisteredException(state, state.id)
        }

        states[stateRegistration] = state
    }

    override fun unregister(stateClass: KClass<*>, id: String?) {
        lock.write {
            removeStateFromStore(stateClass, id)
        }
    }

    private fun removeStateFromStore(stateClass: KClass<*>, id: String?) {
        // This findState takes the read lock while the write lock is held, which a reentrant
        // read-write lock allows.
        val state = findState<NamedValue>(stateClass, id)
        // Unregistering something that is not registered does nothing.
        if (state != null) {
            states.remove(StoreRegistration(stateClass, id))
        }
    }

    override fun <T : NamedValue> getState(stateClass: KClass<*>, id: String?): T {
        return lock.read {
            // The explicit receiver selects the Map extension, not this class's findState, so the
            // read lock is taken only once.
            states.findState<T>(stateClass, id)
                ?: throw StateNotRegisteredException(stateClass, id)
        }
    }

    override fun <T : NamedValue> findState(stateClass: KClass<*>, id: String?): T? {
        return lock.read {
            states.findState<T>(stateClass, id)
        }
    }
}
