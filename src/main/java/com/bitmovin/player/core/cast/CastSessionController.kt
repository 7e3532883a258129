/*
 * Keeps volume and mute in sync between the state store and the active cast session, in both
 * directions. processVolumeChange pushes store audio changes to the session. Cast volume callbacks
 * and each transition to Connected go the other way: applyStoredState reads the session and
 * dispatches to the store. The muted field remembers the session's last seen mute flag, so Muted
 * and Unmuted events fire only on a change. All flows run in a main scope that dispose cancels.
 */
package com.bitmovin.player.core.cast

import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.base.internal.Disposable
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.connection.ConnectionState
import com.bitmovin.player.core.connection.Volume
import com.bitmovin.player.core.events.EventEmitter3
import com.bitmovin.player.core.state.PlaybackAction
import com.bitmovin.player.core.state.StateStore2
import com.google.android.gms.cast.Cast
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import java.io.IOException

/**
 * This class will apply the store's volume state to the cast session and
 * also handles state updates from cast volume events.
 */
internal class CastSessionController(scopeProvider: ScopeProvider, private val store: StateStore2, private val eventEmitter: EventEmitter3, private val castContext: CastContext) : Disposable {
    private val scope = scopeProvider.createMainScope()

    /**
     * Holds the last mute flag read from the session. applyMuteState compares against it to emit
     * one event per change.
     */
    private var muted = false
    private var volume: Volume? = null

    /**
     * Registered on the session at each connection. Every volume change reported by the receiver
     * re-reads the session state.
     */
    private val castListener = object : Cast.Listener() {
        override fun onVolumeChanged() {
            applyStoredState()
        }
    }

    init {
        // Listen for cast connections and apply the store state
        store.state.connection.flow.filter { it == ConnectionState.Connected }.onEach {
            val session = castContext.getCurrentCastSession()
            session?.addCastListener(castListener)
            applyStoredState()
        }.launchIn(scope)

        // Listen for store state changes and apply them to the session
        store.state.audio.flow.onEach(::processVolumeChange).launchIn(scope)
    }

    override fun dispose() {
        scope.cancel()
        val session = castContext.getCurrentCastSession()
        session?.removeCastListener(castListener)
    }

    /**
     * Will apply the current state stored in the store to cast.
     */
    private fun applyStoredState() {
        // Reads the session's volume and mute and reconciles the store with them. Nothing happens
        // when there is no session.
        val session = castContext.getCurrentCastSession() ?: return
        val audioState = store.state.audio.value
        dispatchVolumeChange(session, audioState)
        applyMuteState(session, audioState)
    }

    private fun processVolumeChange(newVolume: Volume) {
        val session = castContext.getCurrentCastSession() ?: return
        if (session.getVolumePercent() != newVolume.volume) {
            try {
                // The store keeps volume as a percentage, while the session takes a level from 0
                // to 1, so 40 becomes 0.4.
                session.setVolume(newVolume.volume / 100.0)
            } catch (e: IOException) {
            }
        }
        if (session.isMute != newVolume.muted) {
            try {
                session.setMute(newVolume.muted)
            } catch (e: IOException) {
            }
        }
        volume = newVolume
    }

    private fun dispatchVolumeChange(session: CastSession, params: Volume) {
        if (params.volume != session.getVolumePercent()) {
            // The store is updated with the session's own percentage only when the two values
            // differ.
            store.dispatch(PlaybackAction.SetRemoteVolume(session.getVolumePercent()))
        }
    }

    private fun applyMuteState(session: CastSession, params: Volume) {
        val wasMuted = muted
        muted = session.isMute
        if (params.muted != session.isMute) {
            if (session.isMute) {
                store.dispatch(PlaybackAction.Detach)
            } else {
                store.dispatch(PlaybackAction.Play)
            }
        }
        if (muted != wasMuted) {
            if (muted) {
                eventEmitter.emit(PlayerEvent.Muted())
            } else {
                eventEmitter.emit(PlayerEvent.Unmuted())
            }
        }
    }
}
