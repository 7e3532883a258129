package com.quanerex.android.mivitra.core.action

/**
 * Told of the startup actions that the page asked for, once they have run. Written from its
 * caller ([NativeActionEngine], through [NativeActionListeners]).
 */
fun interface StartupListener {
    fun onParamsReady(requests: List<NativeActionRequest>)
}
