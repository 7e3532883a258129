/*
 * Turns the ad actions into NavigationEvent values on a shared flow. Each event is emitted in its
 * own coroutine on the given lifecycle scope, so the send methods return without suspending.
 * observeIntents is the read side, which the view model consumes.
 */
package com.quanerex.android.mplay_tv.app.player.uicomponents.zendavio.ui

import androidx.lifecycle.LifecycleCoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import app.ui.state2.NavigationEvent

class ZendaVioIntentHandler(private val lifecycleScope: LifecycleCoroutineScope) {

    /**
     * There is no replay, so events emitted while nothing collects are lost.
     */
    private val intentFlow = MutableSharedFlow<NavigationEvent>()

    private fun emitIntent(intent: NavigationEvent) {
        // The emit runs only while the scope is active, so sends made after that scope is
        // cancelled never arrive.
        lifecycleScope.launch {
            intentFlow.emit(intent)
        }
    }

    fun sendShowAdIntent() = emitIntent(NavigationEvent.ClickEvent)

    fun sendHideAdIntent() = emitIntent(NavigationEvent.DismissEvent)

    fun sendAdnErrorIntent() = emitIntent(NavigationEvent.CloseEvent)

    // Starts with an initial intent, then forwards every intent emitted later.
    fun observeIntents() = merge(
        flow { emit(NavigationEvent.ClickEvent) },
        intentFlow.asSharedFlow()
    )
}
