/*
 * Keeps a download state per offline option in a concurrent map, with keys passed through
 * StateKeys and absent entries read as NotDownloaded.
 */
package com.bitmovin.player.core.offline2

import media.OfflineOptionKey
import com.bitmovin.player.api.offline.options.OfflineOptionEntryState
import java.util.concurrent.ConcurrentHashMap

internal open class OfflineOptionStore {
    private val states = ConcurrentHashMap<Any, OfflineOptionEntryState>()

    fun getState(key: OfflineOptionKey): OfflineOptionEntryState = states[StateKeys.toStateKey(key)] ?: OfflineOptionEntryState.NotDownloaded

    fun setState(
        key: OfflineOptionKey,
        state: OfflineOptionEntryState,
    ) {
        // Setting NotDownloaded removes the entry, so the map only holds other states and getState
        // still returns NotDownloaded.
        if (state == OfflineOptionEntryState.NotDownloaded)
            states.remove(StateKeys.toStateKey(key))
        else
            states[StateKeys.toStateKey(key)] = state
    }

    open fun clear() {
        states.clear()
    }
}
