/*
 * Moves playback between the local player and the Cast receiver through four event handlers
 * subscribed in init and removed in release. Playing and CastWaitingForDevice only record state
 * and pause locally. CastStarted reads that state to decide the remote start position and whether
 * to autoplay. CastStopping copies the remote position back to local playback.
 */
package com.bitmovin.player.core.cast

import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.playlist.PlaylistConfig
import com.bitmovin.player.api.source.Source
import com.bitmovin.player.core.di.PlaylistApiWrapper
import com.bitmovin.player.core.events.CastEventEmitter
import com.bitmovin.player.core.events.EventEmitter3
import com.bitmovin.player.core.playback.CastPlayer2
import com.bitmovin.player.core.playback.PlaybackController
import com.bitmovin.player.core.playback.PlaybackController2
import com.bitmovin.player.core.playback.SourceList
import com.bitmovin.player.core.playbackstate.isStartedOrInPlayback
import com.bitmovin.player.core.state.PlayerStore
import com.bitmovin.player.event.PrivateCastEvent

/**
 * Coordinates transitions between local playback and Cast playback.
 *
 * Responsibilities:
 * - Pause local playback when entering the cast waiting state
 * - Track whether playback had started locally before casting
 * - Start remote playback with correct source and timing
 * - Restore local playback when casting stops
 */
internal class CastPlaybackCoordinator(
    private val store: PlayerStore,
    private val eventEmitter: EventEmitter3,
    private val sourceProvider: SourceList,
    private val playlist: PlaylistApiWrapper,
    private val localPlaybackService: PlaybackController2,
    private val localPlayer: PlaybackController,
    private val remoteSourceLoader: CastQueueController,
    private val remotePlayer: CastPlayer2,
    private val castEventEmitter: CastEventEmitter,
) {
    private var wasPlayingBeforeCast = false
    private var hasPlayed = false
    private var released = false

    init {
        eventEmitter.on(PlayerEvent.Playing::class, ::onPlaying)
        eventEmitter.on(PlayerEvent.CastWaitingForDevice::class, ::onCastWaitingForDevice)
        eventEmitter.on(PlayerEvent.CastStarted::class, ::onCastStarted)
        castEventEmitter.on(PrivateCastEvent.CastStopping::class, ::onCastStopping)
    }

    fun release() {
        // Set before unsubscribing so that onCastStopping, which checks this flag right after
        // calling play(), stops before any seek.
        released = true

        eventEmitter.off(::onPlaying)
        eventEmitter.off(::onCastWaitingForDevice)
        eventEmitter.off(::onCastStarted)
        castEventEmitter.off(::onCastStopping)
    }

    /**
     * Handles cast stopping - syncs playback position and restores local playback.
     */
    private fun onCastStopping(@Suppress("UNUSED_PARAMETER") event: PrivateCastEvent.CastStopping) {
        val playbackState = store.playbackState

        // Local playback is resumed here only when the session had started and autoplay is off; if
        // the coordinator was released during play(), the position sync below is skipped.
        if (playbackState.state.value.isStartedOrInPlayback && !store.playerSettings.autoplay.value) {
            localPlaybackService.play()
            if (released) return
        }

        // Live streams always get the remote time shift; for VOD with no next source the local
        // player seeks directly, otherwise the playlist seeks within that next source to the
        // remote time.
        val nextSource = sourceProvider.nextSource
        if (nextSource == null) {
            if (remotePlayer.isLive) {
                localPlayer.timeShift(remotePlayer.timeShift)
            } else {
                localPlayer.seek(remotePlayer.currentTime)
            }
        } else {
            if (remotePlayer.isLive) {
                localPlayer.timeShift(remotePlayer.timeShift)
            } else {
                playlist.seek(nextSource, remotePlayer.currentTime)
            }
        }
    }

    /**
     * Handles cast start - loads the playlist to the remote device.
     */
    private fun onCastStarted(@Suppress("UNUSED_PARAMETER") event: PlayerEvent.CastStarted) {
        val startSource: Source? = sourceProvider.nextSource

        // The play flag comes from onCastWaitingForDevice, so the remote only autostarts if local
        // playback was running when casting began.
        remoteSourceLoader.loadPlaylist(
            playlistConfig = PlaylistConfig(sources = sourceProvider.sources),
            speed = localPlayer.playbackSpeed,
            play = wasPlayingBeforeCast,
            startOffset = when {
                // Once anything has played, the local position wins over the configured offset:
                // after playing to 42 s, startOffset is 42 even if the source config says 10; with
                // neither, null is passed.
                hasPlayed -> localPlayer.currentTime
                startSource != null -> startSource.config?.options?.startOffsetOrNull()
                else -> null
            },
        )
    }

    /**
     * Handles cast waiting for device - pauses local playback.
     */
    private fun onCastWaitingForDevice(@Suppress("UNUSED_PARAMETER") event: PlayerEvent.CastWaitingForDevice) {
        // Must be read before pause(); reading it afterwards would record the paused state
        // instead.
        wasPlayingBeforeCast = localPlayer.isPlaying
        localPlaybackService.pause()
    }

    /**
     * Tracks whether playback has started locally.
     */
    private fun onPlaying(@Suppress("UNUSED_PARAMETER") event: PlayerEvent.Playing) {
        // Nothing shown resets this, so after the first Playing event CastStarted always uses the
        // local current time.
        hasPlayed = true
    }
}
