/*
 * Drives playback on a remote Cast receiver by implementing PlaybackController. Play, pause and
 * seek go to the current session's remote media client on the main handler, while speed, time
 * shift and single-source loads go to the messaging service. Player state snapshots pushed by the
 * messaging service replace the cached playerState, and the difference between the old and new
 * snapshot is turned into store state changes and player events. Once playback has finished, seeks
 * and source loads rebuild the whole queue through the queue controller and reset the store.
 * dispose removes the listeners that init registers.
 */
package com.bitmovin.player.core.playback

import android.os.Handler
import com.bitmovin.player.api.SeekMode
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.playlist.PlaylistConfig
import com.bitmovin.player.api.playlist.ReplayMode
import com.bitmovin.player.casting.PlayerState
import com.bitmovin.player.core.cast.CastMessagingService
import com.bitmovin.player.core.cast.CastQueueController
import com.bitmovin.player.core.cast.getCurrentCastSession
import com.bitmovin.player.core.events.PlayerEventEmitter
import com.bitmovin.player.core.events.emitIncorrectApiUsageWarning
import com.bitmovin.player.core.internal.ThreadingUtil
import com.bitmovin.player.core.playbackstate.PlaybackState
import com.bitmovin.player.core.playbackstate.isCastActive
import com.bitmovin.player.core.state.PlaybackStateEvents
import com.bitmovin.player.core.state.PlayerStore
import com.bitmovin.player.core.state.setInitialState
import com.bitmovin.player.core.util.secondsToMilliseconds
import com.bitmovin.player.event.PrivateCastEvent
import com.google.android.gms.cast.MediaSeekOptions
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastState
import com.google.android.gms.cast.framework.CastStateListener

internal class CastPlayer(
    private val store: PlayerStore,
    private val sourceProvider: SourceProvider,
    private val remoteSourceLoader: CastQueueController,
    private val castContext: CastContext,
    private val castMessagingService: CastMessagingService,
    private val mainHandler: Handler,
    private val eventEmitter: PlayerEventEmitter,
    private val configService: ConfigService,
) : PlaybackController {

    /**
     * Held locally because the remote side only receives it. It is reset to 1 on construction, on
     * each CastStarted and in dispose, and it is passed along whenever the playlist is reloaded.
     */
    private var currentPlaybackSpeed: Float = 1f
    /**
     * Last snapshot received from the receiver, or a default PlayerState until the first message
     * arrives; isLive and getState read from it.
     */
    private var playerState = PlayerState()

    // Emits CastAvailable whenever the cast state leaves or enters "no devices available"
    private val castStateListener = object : CastStateListener {
        // Starts at NO_DEVICES_AVAILABLE, so the first change to any other state counts as Cast
        // becoming available.
        private var lastCastState: Int = CastState.NO_DEVICES_AVAILABLE

        // Emits only on transitions out of or into NO_DEVICES_AVAILABLE. For example,
        // NO_DEVICES_AVAILABLE to NOT_CONNECTED emits, NOT_CONNECTED to CONNECTING emits nothing,
        // and CONNECTING back to NO_DEVICES_AVAILABLE emits again.
        override fun onCastStateChanged(newState: Int) {
            if (newState == lastCastState) {
                return
            }

            if (lastCastState == CastState.NO_DEVICES_AVAILABLE) {
                eventEmitter.emit(PlayerEvent.CastAvailable())
            } else if (newState == CastState.NO_DEVICES_AVAILABLE) {
                eventEmitter.emit(PlayerEvent.CastAvailable())
            }
            lastCastState = newState
        }
    }

    /**
     * dispose undoes each registration made here, using the same function references.
     */
    init {
        resetPlaybackSpeed()
        eventEmitter.on(PlayerEvent.CastStarted::class, ::castStarted)
        castMessagingService.on(PrivateCastEvent.PlayerState::class, ::syncRemotePlayerState)
        castContext.addCastStateListener(castStateListener)
    }

    private fun resetPlaybackSpeed() {
        currentPlaybackSpeed = 1f
    }

    private fun pauseRemoteSession() {
        // Does nothing when there is no session or no remote media client, and skips the pause
        // command when the client already reports paused.
        castContext.getCurrentCastSession()?.remoteMediaClient?.let { remoteMediaClient ->
            if (!remoteMediaClient.isPaused) {
                remoteMediaClient.pause()
            }
        }
    }

    private fun playRemoteSession() {
        castContext.getCurrentCastSession()?.remoteMediaClient?.let { remoteMediaClient ->
            if (!remoteMediaClient.isPlaying) {
                remoteMediaClient.play()
            }
        }
    }

    /**
     * Read from the store rather than from playerState, so it reflects the states dispatched in
     * syncRemotePlayerState and the reset done by store.setInitialState.
     */
    private val currentPlaybackState: PlaybackState
        get() = store.playbackState.status.value

    override fun setSeekMode(seekMode: SeekMode) {
    }

    override fun dispose() {
        eventEmitter.off(::castStarted)
        castContext.removeCastStateListener(castStateListener)
        castMessagingService.off(::syncRemotePlayerState)
        resetPlaybackSpeed()
    }

    override fun getPlaybackSpeed(): Float {
        return currentPlaybackSpeed
    }

    override fun isLive(): Boolean {
        return playerState.isLive
    }

    override fun replay() {
        val sources = sourceProvider.sources
        // ReplayMode.LastSource restarts at the last source in the list; every other mode restarts
        // at index 0. Both reload at position 0.0 with keepPlaying true.
        val index = when (configService.playlistOptions.replayMode) {
            ReplayMode.LastSource -> sources.lastIndex
            else -> 0
        }
        loadPlaylist(remoteSourceLoader, sources, index, true, 0.0)
    }

    override fun getState(): Int {
        return playerState.droppedFrames
    }

    override fun pause() {
        // Routed through the main handler, as play and the in-place seek are.
        ThreadingUtil.runOnMainThread(
            handler = mainHandler,
            action = ::pauseRemoteSession,
        )
    }

    override fun play() {
        ThreadingUtil.runOnMainThread(
            handler = mainHandler,
            action = ::playRemoteSession,
        )
    }

    override fun seek(to: Double) {
        // Seeks on live streams are dropped without any event.
        if (isLive()) {
            return
        }

        // When finished, the queue is reloaded from the last source at the requested position with
        // keepPlaying false, and then the store is reset to its initial state.
        if (currentPlaybackState == PlaybackState.Finished) {
            val sources = sourceProvider.sources
            loadPlaylist(
                remoteSourceLoader,
                sources,
                sources.lastIndex,
                false,
                to,
            )
            store.setInitialState()
        } else {
            ThreadingUtil.runOnMainThread(
                handler = mainHandler,
                action = {
                    castContext.getCurrentCastSession()?.remoteMediaClient?.let { remoteMediaClient ->
                        remoteMediaClient.seek(
                            MediaSeekOptions.Builder()
                                .setPosition(to.coerceAtLeast(0.0).secondsToMilliseconds())
                                .build(),
                        )
                    }
                },
            )
        }
    }

    override fun setPlaybackSpeed(speed: Float) {
        // Zero and negative speeds are ignored, and the previous speed stays in place.
        if (speed <= 0f) {
            return
        }

        this.currentPlaybackSpeed = speed
        castMessagingService.setPlaybackSpeed(speed)
    }

    override fun timeShift(offset: Double) {
        castMessagingService.timeShift(offset)
    }

    override fun seekRelative(offset: Double, toleranceMode: Boolean) {
        seek(offset)
    }

    override fun addPositionListener(to: PlayerSource, position: Double) {
        // When finished, the given source is looked up in the source list and the whole queue is
        // reloaded from it. Otherwise only that source is loaded at the position through the
        // messaging service.
        if (currentPlaybackState == PlaybackState.Finished) {
            val sources = sourceProvider.sources
            // Uses an identity comparison, so an equal but distinct instance is not found and
            // triggers the warning below.
            val index = sources.indexOfFirst { it === to }

            if (index == -1) {
                eventEmitter.emitIncorrectApiUsageWarning("cannot see to non existing source")
                return
            }

            loadPlaylist(remoteSourceLoader, sources, index, false, position)
            store.setInitialState()
        } else {
            castMessagingService.load(to, position)
        }
    }

    override fun seekWithin(offset: Double, toleranceMode: Boolean) {
        timeShift(offset)
    }

    private fun castStarted(ev: PlayerEvent.CastStarted) {
        resetPlaybackSpeed()
    }

    /**
     * Each branch fires only when its flag turns true compared with the previous snapshot. Ended
     * takes priority over playing, and playing over paused. For example, a snapshot where hasEnded
     * and isPlaying both newly become true dispatches only Finished.
     */
    private fun syncRemotePlayerState(ev: PrivateCastEvent.PlayerState) {
        // Captured before any dispatch below can change the store status.
        val canSkipEmittingEvents = currentPlaybackState.isCastActive
        val prevPlayerState = playerState
        playerState = ev.playerState
        if (playerState.hasEnded && !prevPlayerState.hasEnded) {
            store.dispatch(
                PlaybackStateEvents.StateChanged(PlaybackState.Finished),
            )
        } else if (playerState.isPlaying && !prevPlayerState.isPlaying) {
            // Play and then Playing are dispatched in that order, and the Play event is emitted
            // between them when canSkipEmittingEvents is false.
            store.dispatch(PlaybackStateEvents.StateChanged(PlaybackState.Play))
            if (!canSkipEmittingEvents) {
                eventEmitter.emit(PlayerEvent.Play(ev.playerState.currentTime))
            }
            store.dispatch(PlaybackStateEvents.StateChanged(PlaybackState.Playing))
        } else if (playerState.isPaused && !prevPlayerState.isPaused) {
            store.dispatch(PlaybackStateEvents.StateChanged(PlaybackState.Paused))
            if (canSkipEmittingEvents) {
                eventEmitter.emit(PlayerEvent.Paused(ev.playerState.currentTime))
                eventEmitter.emit(PlayerEvent.CastPaused())
            }
        }
    }

    private fun loadPlaylist(
        controller: CastQueueController,
        sources: List<PlayerSource>,
        index: Int,
        keepPlaying: Boolean,
        position: Double,
    ) {
        // Every reload passes replay true and the current speed, so the speed set through
        // setPlaybackSpeed carries over to the new queue.
        val playlistConfig: PlaylistConfig? = PlaylistConfig(sources)
        val speed = getPlaybackSpeed()
        val replay = true
        controller.loadPlaylist(playlistConfig, speed, keepPlaying, index, position, replay)
    }
}
