/*
 * Maps cast session lifecycle callbacks onto the player. Each start or end transition dispatches a
 * SetRemoteConnection action to the state store and emits a cast event. Failure codes other than
 * SUCCESS are reported through emitCastError before the state moves to Disconnected. A failed
 * resume only reports the error and leaves the connection state as it is.
 */
package com.bitmovin.player.core.cast

import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.data.CastPayload
import com.bitmovin.player.core.connection.ConnectionState
import com.bitmovin.player.core.events.CastEventEmitter
import com.bitmovin.player.core.events.EventEmitter3
import com.bitmovin.player.core.state.PlaybackAction
import com.bitmovin.player.core.state.StateStore2
import com.bitmovin.player.event.PrivateCastEvent
import com.google.android.gms.cast.CastStatusCodes.SUCCESS
import com.google.android.gms.cast.framework.CastSession

/**
 * Used to listen to [SessionManager] events and trigger player actions accordingly.
 */
internal class CastSessionListener3(
    private val stateStore: StateStore2,
    private val eventEmitter: EventEmitter3,
    private val castEventEmitter: CastEventEmitter
) : CastSessionListener() {

    override fun onSessionEnding(castSession: CastSession) {
        // CastStopping goes to the private cast emitter, not the public event emitter.
        stateStore.dispatch(PlaybackAction.SetRemoteConnection(ConnectionState.Disconnecting))
        castEventEmitter.emit(PrivateCastEvent.CastStopping)
    }

    override fun onSessionStarting(castSession: CastSession) {
        stateStore.dispatch(PlaybackAction.SetRemoteConnection(ConnectionState.Connecting))
        // The payload carries 0.0 and the device's friendly name, which is null when the session
        // has no device.
        eventEmitter.emit(PlayerEvent.CastWaitingForDevice(CastPayload(0.0, castSession.castDevice?.friendlyName)))
    }

    override fun onSessionStartFailed(castSession: CastSession, error: Int) {
        if (error != SUCCESS) {
            eventEmitter.emitCastError(error)
        }
        stateStore.dispatch(PlaybackAction.SetRemoteConnection(ConnectionState.Disconnected))
    }

    override fun onSessionStarted(session: CastSession, sessionId: String) {
        stateStore.dispatch(PlaybackAction.SetRemoteConnection(ConnectionState.Connected))
        eventEmitter.emit(PlayerEvent.CastStarted(session.castDevice?.friendlyName))
    }

    override fun onSessionEnded(session: CastSession, error: Int) {
        if (error != SUCCESS) {
            eventEmitter.emitCastError(error)
        }

        stateStore.dispatch(PlaybackAction.SetRemoteConnection(ConnectionState.Disconnected))
        // CastStopped is emitted only after the Disconnected dispatch.
        eventEmitter.emit(PlayerEvent.CastStopped())
    }

    override fun onSessionResumeFailed(session: CastSession, error: Int) {
        if (error != SUCCESS) {
            eventEmitter.emitCastError(error)
        }
    }
}
