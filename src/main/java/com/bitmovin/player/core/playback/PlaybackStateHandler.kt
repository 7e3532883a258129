/*
 * Turns each change of the store's playback state into commands on the active playback controller
 * and into player events. The init block collects the playback flow on a main scope. Each value
 * resets the time translator, runs the handler for that state, and is then recorded as the
 * previous state, which the handlers compare against to decide stall and playing events. Which
 * controller is used, and whether cast events are added, depends on the store's connection state
 * at the time of each update. dispose cancels the scope, which ends the collection.
 */
package com.bitmovin.player.core.playback

import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.base.internal.Disposable
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.connection.ConnectionStates
import com.bitmovin.player.core.events.EventEmitter3
import com.bitmovin.player.core.playbackstate.PlaybackState
import com.bitmovin.player.core.state.PlayerStore
import com.bitmovin.player.core.playback2.ResettableComponent
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class PlaybackStateHandler(
    scopeProvider: ScopeProvider,
    private val store: PlayerStore,
    private val eventEmitter: EventEmitter3,
    private val localPlaybackService: PlaybackController2,
    private val castPlaybackService: PlaybackController2?,
    private val playbackTimeTranslator: ResettableComponent,
): Disposable {
    private val scope = scopeProvider.createMainScope()
    /**
     * Starts from the store's current value. Handlers read it as the previous state, so it must
     * only be overwritten after the handler has run.
     */
    private var currentPlayback: PlaybackState = store.playbackState.playback.value
    /**
     * Updated on each stall. It is true only when the stall interrupted Playing, and handlePlaying
     * uses it to avoid reporting Playing twice.
     */
    private var wasPlayingBeforeStall: Boolean = false

    /**
     * While connected or connecting, the cast controller is chosen, so `!!` requires it to be
     * non-null whenever the connection state reports casting.
     */
    private val activePlaybackService: PlaybackController2
        get() = if (isCasting) castPlaybackService!! else localPlaybackService

    private val isCasting: Boolean
        get() = ConnectionStates.isConnectedOrConnecting(store.playerState.connectionState.value)

    private val currentTime
        get() = store.playbackState.playhead.value.toDouble()

    init {
        store.playbackState.playback
            .asFlow()
            .onEach(::processPlaybackUpdate)
            .launchIn(scope)
    }

    override fun dispose() {
        scope.cancel()
    }

    private fun processPlaybackUpdate(playback: PlaybackState) {
        playbackTimeTranslator.reset()
        when (playback) {
            PlaybackState.Paused -> handlePaused()
            PlaybackState.Play -> handlePlay()
            PlaybackState.Stalled -> handleStalled()
            PlaybackState.Playing -> handlePlaying()
            PlaybackState.Finished -> handlePlaybackFinished()
            else -> {}
        }
        currentPlayback = playback
    }

    private fun handlePlaybackFinished() {
        activePlaybackService.pause()

        eventEmitter.emit(PlayerEvent.PlaybackFinished())
        if (isCasting) {
            eventEmitter.emit(PlayerEvent.CastPlaybackFinished())
        }
    }

    private fun handlePaused() {
        if (currentPlayback == PlaybackState.Stalled) {
            eventEmitter.emit(PlayerEvent.StallEnded())
        }

        // A pause is only forwarded to the controller when the store has no active seek.
        if (store.playbackState.activeSeek.value == null) {
            activePlaybackService.pause()
        }
    }

    private fun handlePlay() {
        activePlaybackService.play()
    }

    private fun handlePlaying() {
        activePlaybackService.play()

        if (currentPlayback == PlaybackState.Stalled) {
            eventEmitter.emit(PlayerEvent.StallEnded())

            // Example: Paused, then Stalled, then Playing emits Playing here. Playing, then
            // Stalled, then Playing emits only StallEnded, since Playing was already reported
            // before the stall.
            if (!wasPlayingBeforeStall) {
                eventEmitter.emit(PlayerEvent.Playing(currentTime))
                if (isCasting) {
                    eventEmitter.emit(PlayerEvent.CastPlaying())
                }
            }

            // Skips the unconditional Playing emission below, which applies only when the previous
            // state was not Stalled.
            return
        }

        eventEmitter.emit(PlayerEvent.Playing(currentTime))
        if (isCasting) {
            eventEmitter.emit(PlayerEvent.CastPlaying())
        }
    }

    private fun handleStalled() {
        wasPlayingBeforeStall = currentPlayback == PlaybackState.Playing
        eventEmitter.emit(PlayerEvent.StallStarted())
    }
}
