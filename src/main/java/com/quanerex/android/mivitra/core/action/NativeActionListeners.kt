/*
 * Holds five mutable listener lists for native actions, which can be emptied together or extended
 * by merging another holder's lists.
 */
package com.quanerex.android.mivitra.core.action

data class NativeActionListeners(
    val commandListeners: MutableList<ActionListener> = mutableListOf(),
    val startupListeners: MutableList<StartupListener> = mutableListOf(),
    val commandResultListeners: MutableList<JsResultCallback> = mutableListOf(),
    val commandFailedListeners: MutableList<ActionListener> = mutableListOf(),
    val startupFailedListeners: MutableList<ActionParamsCallback> = mutableListOf()
) {
    fun clearAll() {
        commandListeners.clear()
        startupListeners.clear()
        commandResultListeners.clear()
        commandFailedListeners.clear()
        startupFailedListeners.clear()
    }

    /**
     * Each incoming listener is added only if an equal one is not already in the target list.
     * Merging the same holder twice therefore adds nothing. The check runs before addAll, so a
     * duplicate within the incoming list is still added twice.
     */
    fun merge(newListeners: NativeActionListeners) {
        commandListeners.addAll(newListeners.commandListeners.filter { it !in commandListeners })
        startupListeners.addAll(newListeners.startupListeners.filter { it !in startupListeners })
        commandResultListeners.addAll(newListeners.commandResultListeners.filter { it !in commandResultListeners })
        commandFailedListeners.addAll(newListeners.commandFailedListeners.filter { it !in commandFailedListeners })
        startupFailedListeners.addAll(newListeners.startupFailedListeners.filter { it !in startupFailedListeners })
    }
}
