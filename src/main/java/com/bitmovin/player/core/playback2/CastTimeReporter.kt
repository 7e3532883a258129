/*
 * Subscribes to the store's connection state at construction and switches between two 25 ms
 * polling loops. Disconnected starts the loop that reads the local time source, and Connected
 * starts the loop that reads the remote one. Each loop dispatches a CurrentTimeAction to the store
 * until its job is cancelled. reset pushes a single time value at once, and dispose cancels the
 * whole scope, which ends any running loop.
 */
package com.bitmovin.player.core.playback2

import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.connection.ConnectionState
import com.bitmovin.player.core.state.PlaybackStateEvents.CurrentTimeAction
import com.bitmovin.player.core.state.PlayerStore
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Periodically reports the current playback time to the store. While disconnected the local time
 * source is used, while connected the remote one. The latest time can also be reported on demand.
 */
internal class CastTimeReporter(
    scopeProvider: ScopeProvider,
    private val store: PlayerStore,
    private val localPlaybackTimeProvider: PlaybackTimeSource,
    private val playbackTimeProvider: PlaybackTimeSource?,
): ResettableComponent {

    /**
     * Holds the local-time loop.
     */
    private var reportJob: Job? = null
    /**
     * Holds the remote-time loop.
     */
    private var disconnectJob: Job? = null
    private val scope = scopeProvider.createMainScope()

    init {
        scope.launch {
            // distinctUntilChanged keeps consecutive identical states from cancelling and
            // restarting a loop.
            store
                .state
                .connection
                .distinctUntilChanged()
                .collect(ConnectionStateCollector())
        }
    }

    override fun dispose() {
        scope.cancel()
    }

    override fun reset() {
        // Connected requires a non-null playbackTimeProvider, or the !! throws
        // NullPointerException; other connection states dispatch nothing.
        when (store.state.connection.value) {
            ConnectionState.Connected -> store.dispatch(
                CurrentTimeAction(
                    playbackTimeProvider!!.currentTime
                )
            )
            ConnectionState.Disconnected -> store.dispatch(
                CurrentTimeAction(
                    localPlaybackTimeProvider.currentTime
                )
            )
            else -> { /* Do nothing */ }
        }
    }

    private suspend fun reportLocalTime() {
        // Dispatch comes before the delay, so the first value is reported right away; cancellation
        // ends the loop at the delay or the isActive check.
        while (coroutineContext.isActive) {
            store.dispatch(CurrentTimeAction(localPlaybackTimeProvider.currentTime))
            delay(25L)
        }
    }

    private suspend fun reportRemoteTime() {
        while (coroutineContext.isActive) {
            store.dispatch(
                CurrentTimeAction(
                    playbackTimeProvider!!.currentTime
                )
            )
            delay(25L)
        }
    }

    private inner class ConnectionStateCollector: FlowCollector<ConnectionState> {
        override suspend fun emit(value: ConnectionState) {
            handleState(value)
        }

        private suspend fun handleState(state: ConnectionState) {
            when (state) {
                ConnectionState.Disconnected -> {
                    // Both jobs are cancelled, so only the new local loop keeps dispatching.
                    disconnectJob?.cancel()
                    reportJob?.cancel()
                    reportJob = scope.launch { reportLocalTime() }
                }
                ConnectionState.Connected -> {
                    // The local loop is stopped before the remote loop starts, so the two time
                    // sources never write at once.
                    reportJob?.cancel()
                    disconnectJob = scope.launch { reportRemoteTime() }
                }
                else -> { /* Do nothing */ }
            }
        }
    }

}
