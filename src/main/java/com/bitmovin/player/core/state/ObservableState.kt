/*
 * Holds a nullable value in a MutableStateFlow and exposes it read-only. update applies a function
 * atomically through a compareAndSet retry loop.
 */
package com.bitmovin.player.core.state

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class ObservableState<T : Any>(value: T?) : ReadOnlyState<T> {

    private val mutableFlow = MutableStateFlow(value)
    override val flow: StateFlow<T?> get() = mutableFlow
    override val value: T? get() = flow.value

    override fun update(function: (T?) -> T?) {
        while (true) {
            val prevValue = mutableFlow.value
            // The function can run several times under contention, so it must not rely on side
            // effects.
            val nextValue = function(prevValue)
            // This fails if another writer changed the value since it was read; the loop then
            // recomputes from the new value.
            if (mutableFlow.compareAndSet(prevValue, nextValue)) {
                return
            }
        }
    }
}
