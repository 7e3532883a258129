/*
 * Mirrors the wrapped ExoPlayer's play intent, playback state and suppression reason into the
 * player store, and emits Play, Paused and Ready events. At construction it registers a listener
 * and syncs once from the player's current values. After that, each callback is ignored while the
 * monitor is disposed or while the store's connection state is connected or connecting.
 * updatePlayState chooses between Play/Playing and Paused/Suppressed, and updatePlaybackState
 * handles Stalled, Playing, Finished and the one-time Ready. Event handlers may dispose the
 * monitor while it is working, so callers re-check the disposed flag between steps, and emitEvent
 * warns when that happens.
 */
package com.bitmovin.player.core.playback

import androidx.media3.common.Player
import com.bitmovin.player.api.deficiency.PlayerWarningCode
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.base.internal.Disposable
import com.bitmovin.player.core.connection.isConnectedOrConnecting
import com.bitmovin.player.core.events.EventEmitter
import com.bitmovin.player.core.exoplayer.ExoPlayerWrapper
import com.bitmovin.player.core.playerstate.PlaybackState
import com.bitmovin.player.core.playerstate.PlaybackSuppressionReason
import com.bitmovin.player.core.playerstate.PlayheadMode
import com.bitmovin.player.core.playerstate.isPlaying
import com.bitmovin.player.core.state.PlaybackStateEvents
import com.bitmovin.player.core.state.PlayerStore

internal class PlaybackStateMonitor(
    private val store: PlayerStore,
    private val eventEmitter: EventEmitter,
    private val exoPlayer: ExoPlayerWrapper,
) : Disposable {
    /**
     * Ensures Ready is emitted at most once per monitor; nothing resets it.
     */
    private var readyEmitted = false
    /**
     * These getters read the store on every access, so after a dispatch they return the new value,
     * not a snapshot.
     */
    private val currentPosition: Double get() = store.playbackState.currentPosition.value
    private val playbackInfo: PlayheadMode get() = store.playbackState.playheadMode.value
    private val playerState: PlaybackState get() = store.playbackState.playerState.value
    private var disposed = false

    private fun updatePlayState(playWhenReady: Boolean, playbackState: Int, suppressionReason: Int) {
        // Captured before any dispatch, so Play or Paused is emitted only when isPlaying flips;
        // repeating a call with the same inputs re-dispatches the state but emits nothing.
        val wasPlaying = playerState.isPlaying()
        if (playWhenReady && suppressionReason == Player.PLAYBACK_SUPPRESSION_REASON_NONE) {
            store.dispatch(PlaybackStateEvents.StateChange(PlaybackState.Play))
            if (!wasPlaying) {
                emitEvent(eventEmitter, PlayerEvent.Play(time = currentPosition))
            }
            // Play is dispatched first and becomes Playing only once the player is ready; while
            // buffering it stays Play until updatePlaybackState sees STATE_READY.
            if (playbackState == Player.STATE_READY) {
                store.dispatch(PlaybackStateEvents.StateChange(PlaybackState.Playing))
            }
        } else {
            // Reason NONE in this branch means playWhenReady is false, an ordinary pause; any
            // other reason means play was requested but held back.
            val playerState = when (suppressionReason) {
                Player.PLAYBACK_SUPPRESSION_REASON_NONE -> PlaybackStateEvents.StateChange(PlaybackState.Paused)
                Player.PLAYBACK_SUPPRESSION_REASON_TRANSIENT_AUDIO_FOCUS_LOSS ->
                    PlaybackStateEvents.Suppressed(PlaybackSuppressionReason.TransientAudioFocusLoss)
                Player.PLAYBACK_SUPPRESSION_REASON_UNSUITABLE_AUDIO_ROUTE ->
                    PlaybackStateEvents.Suppressed(PlaybackSuppressionReason.UnsuitableAudioRoute)
                else -> {
                    // An unrecognised suppression code still yields a Suppressed state, and this
                    // warning goes straight to the emitter rather than through emitEvent.
                    eventEmitter.emit(
                        PlayerEvent.Warning(
                            code = PlayerWarningCode.General,
                            message = "Unknown playback suppression reason detected",
                        ),
                    )

                    PlaybackStateEvents.Suppressed(PlaybackSuppressionReason.Unknown)
                }
            }
            store.dispatch(playerState)
            if (wasPlaying) {
                emitEvent(eventEmitter, PlayerEvent.Paused(time = currentPosition))
            }
        }
    }

    private fun updatePlaybackState(playbackState: Int) {
        val wasPlaying = playerState.isPlaying()
        when (playbackState) {
            Player.STATE_BUFFERING -> {
                // Buffering while paused, or while the playhead mode is not internal, leaves the
                // state unchanged.
                if (playbackInfo.isInternal() && wasPlaying) {
                    store.dispatch(PlaybackStateEvents.StateChange(PlaybackState.Stalled))
                }
            }
            Player.STATE_READY -> {
                if (!readyEmitted) {
                    readyEmitted = true
                    emitEvent(eventEmitter, PlayerEvent.Ready())
                }

                // Being ready while playing promotes Play or Stalled back to Playing.
                if (wasPlaying) {
                    store.dispatch(PlaybackStateEvents.StateChange(PlaybackState.Playing))
                }
            }
            Player.STATE_ENDED -> {
                // Ended maps to Finished whatever the earlier state was; other states, such as
                // idle, change nothing.
                store.dispatch(PlaybackStateEvents.StateChange(PlaybackState.Finished))
            }
        }
    }

    private val listener = object : Player.Listener {
        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
            if (!disposed && !store.connection.state.value.isConnectedOrConnecting()) {
                // User-requested changes skip the play state update and only refresh the playback state.
                if (reason != Player.PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST) {
                    updatePlayState(playWhenReady, exoPlayer.playbackState, exoPlayer.playbackSuppressionReason)
                    // Events emitted in updatePlayState may have disposed the monitor, so the
                    // store is not touched any further.
                    if (disposed) return
                }
                updatePlaybackState(exoPlayer.playbackState)
            }
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            if (!disposed && !store.connection.state.value.isConnectedOrConnecting()) {
                // Captured so the check below can tell whether handling this state change altered
                // the playhead mode.
                val previousPlayheadMode = playbackInfo
                updatePlaybackState(playbackState)
                if (disposed) return

                // Once ready with an unchanged playhead mode, the playhead mode is reset to idle.
                if (playbackState == Player.STATE_READY && playbackInfo == previousPlayheadMode) {
                    store.dispatch(PlaybackStateEvents.SeekAction(PlayheadMode.IdlePlayheadMode))
                }
            }
        }

        override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {
            if (!disposed && !store.connection.state.value.isConnectedOrConnecting()) {
                // Only the play state is re-evaluated here, using the player's current
                // playWhenReady and state with the new reason.
                updatePlayState(
                    exoPlayer.playWhenReady,
                    exoPlayer.playbackState,
                    playbackSuppressionReason,
                )
            }
        }
    }

    init {
        exoPlayer.addListener(listener)
        // Unlike the callbacks, this initial sync does not check the connection state or the
        // disposed flag.
        updatePlayState(exoPlayer.playWhenReady, exoPlayer.playbackState, exoPlayer.playbackSuppressionReason)
        updatePlaybackState(exoPlayer.playbackState)
    }

    override fun dispose() {
        // Set before the listener is removed, so a callback already on the stack sees it and stops
        // early.
        disposed = true
        exoPlayer.removeListener(listener)
    }

    /**
     * Used for Play, Paused and Ready; if a handler disposed the monitor, the warning is emitted
     * after the original event.
     */
    private fun emitEvent(eventEmitter: EventEmitter, event: PlayerEvent) {
        eventEmitter.emit(event)
        // Handling the event disposed this monitor, e.g. through an unload of the player.
        if (disposed) {
            eventEmitter.emit(
                PlayerEvent.Warning(
                    code = PlayerWarningCode.IncorrectApiUsage,
                    message = "Possible incorrect API usage: `${event::class.simpleName}` event handling caused the player to be unloaded. If you are calling `Player.unload()` or `Player.destroy()`, please make sure to dispatch it to the main looper (E.g. with `mainHandler.post {}` or `mainScope.launch {}`).",
                ),
            )
        }
    }
}
