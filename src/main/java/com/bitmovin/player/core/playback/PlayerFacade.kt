/*
 * Routes public player calls to either the local player or the cast player, based on the cast
 * state from remoteControlApi, and owns the lifecycle of the injected playback services.
 * Construction loads the same playlist config into the local playlist controller and, when
 * present, into the cast queue. Most state getters go to the player that is actually casting.
 * Play, pause, seek, isPaused and isPlaying also follow a cast session that is only connected.
 * dispose tears down the services, then the players and the source queue, then clears stored
 * playback state and emits Inactive.
 */
package com.bitmovin.player.core.playback

import com.bitmovin.player.api.advertising.AdItem
import com.bitmovin.player.api.buffer.BufferApi
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.live.LowLatencyApi
import com.bitmovin.player.api.media.audio.quality.AudioQuality
import com.bitmovin.player.api.media.video.quality.VideoQuality
import com.bitmovin.player.api.playlist.PlaylistConfig
import com.bitmovin.player.api.vr.VrApi
import com.bitmovin.player.core.ads.PlayerBase
import com.bitmovin.player.core.audiotrack.CastAudioTrackSync
import com.bitmovin.player.core.cast.CastPlaybackCoordinator
import com.bitmovin.player.core.cast.CastQueueController
import com.bitmovin.player.core.cast.CastRemoteControl
import com.bitmovin.player.core.di.PlaylistApiWrapper
import com.bitmovin.player.core.di.PlaylistEventListener
import com.bitmovin.player.core.events.EventEmitter3
import com.bitmovin.player.core.factories.CastAwareLowLatencyApi
import com.bitmovin.player.core.licensing.PersistentStore
import com.bitmovin.player.core.metadata2.PlaybackSyncHandler
import com.bitmovin.player.core.playback2.PlayheadSeekController
import com.bitmovin.player.core.playback2.ResettableComponent
import com.bitmovin.player.core.providers.BufferSettingsProcessor
import com.bitmovin.player.core.quality.QualityTracker
import com.bitmovin.player.core.source.ActivePeriodTranslator
import com.bitmovin.player.core.state.PlaybackState
import com.bitmovin.player.core.state.PlaybackStateEvents
import com.bitmovin.player.core.state.PlayerStore
import com.bitmovin.player.core.subtitle2.CastSubtitleSync
import com.bitmovin.player.core.subtitle2.SubtitleTrackSynchronizer
import com.bitmovin.player.core.vr.SwitchingVrApi

internal class PlayerFacade(
    playlistConfig: PlaylistConfig,
    private val store: PlayerStore,
    private val eventEmitter: EventEmitter3,
    private val sourceRegistry: SourceQueue,
    private val sourceProvider: SourceList,
    localSourceLoader: PlaylistController,
    private val localPlayer: PlaybackController,
    private val disposable: PersistentStore?,
    private val playlistTransitioningService: PlaylistEventListener,
    private val exoPlayerPlaybackStateTranslator: UniversalAdId2,
    private val playbackProcessingService: PlaybackStateHandler,
    private val playheadModeProcessingService: PlayheadSeekController,
    private val playlistApi: PlaylistApiWrapper,
    private val bufferApi: BufferApi,
    private val bufferSettingsProcessingService: BufferSettingsProcessor,
    private val metadataService: PlaybackSyncHandler,
    private val activePeriodTranslator: ActivePeriodTranslator,
    private val playbackQualityTranslator: QualityTracker,
    private val externallyControlledSubtitleHandler: SubtitleTrackSynchronizer,
    private val playbackTimeTranslator: ResettableComponent,
    private val startOffsetService: LocalStartOffsetService,
    private val remoteControlApi: CastRemoteControl?,
    private val castManager: CastQueueController?,
    private val castPlayer: CastPlayer2?,
    private val castService: CastPlaybackCoordinator?,
    private val secondaryHandler: CastSubtitleSync?,
    private val optionalHandler: CastAudioTrackSync?,
) : PlaybackController3 {

    // Each wrapper is built once from the collaborators the facade uses for routing, so
    // getLowLatencyApi and getVrApi return the same instance on every call.
    private val lowLatencyApi: LowLatencyApi = CastAwareLowLatencyApi(localPlayer, castPlayer, remoteControlApi)
    private val vrApi: VrApi = SwitchingVrApi(localPlayer, castPlayer, remoteControlApi)

    // Runs at construction. The cast queue gets the cast player's current speed, or 1.0 when there
    // is no cast player. When castManager is null, no cast load happens at all.
    init {
        localSourceLoader.loadPlaylist(playlistConfig)
        castManager?.loadPlaylist(playlistConfig, castPlayer?.playbackSpeed?.toDouble() ?: 1.0)
    }

    // Null cast-side handlers and a null persistent store are skipped; every other injected
    // service is disposed here.
    private fun disposeComponents() {
        disposable?.dispose()
        bufferSettingsProcessingService.dispose()
        playbackProcessingService.dispose()
        playheadModeProcessingService.dispose()
        metadataService.dispose()
        playlistTransitioningService.dispose()
        exoPlayerPlaybackStateTranslator.dispose()
        activePeriodTranslator.dispose()
        playbackQualityTranslator.dispose()
        secondaryHandler?.dispose()
        optionalHandler?.dispose()
        externallyControlledSubtitleHandler.dispose()
        playbackTimeTranslator.dispose()
        startOffsetService.dispose()
    }

    // Player for playback control: the cast player while casting or connected, otherwise the local player.
    private fun getActivePlayer(): PlayerBase {
        return castPlayer?.takeIf { isCastActive() } ?: localPlayer
    }

    // Player for state queries: the cast player only while casting, otherwise the local player.
    private fun getCastingPlayer(): PlayerBase {
        return castPlayer?.takeIf { remoteControlApi?.isCasting() == true } ?: localPlayer
    }

    // False when there is no remote control. Otherwise either casting or merely being connected
    // counts, which is broader than the isCasting-only check in getCastingPlayer.
    private fun isCastActive(): Boolean = remoteControlApi?.let { it.isCasting() || it.isConnected2() } ?: false

    // Called by dispose only after the services are disposed and the local player is reset. Cast
    // parts are skipped when null.
    private fun releaseSubsystems() {
        localPlayer.dispose()
        castPlayer?.dispose()
        castService?.release()
    }

    override fun getSourceProvider(): PlayerSource {
        return sourceProvider.getCurrentSource()
    }

    override fun getBufferLevel(): Double? = getCastingPlayer().getBufferLevel()

    // Services are disposed first, then the local player is reset and the players are released.
    // The source queue goes next. Only after that is PlaybackState removed from the store and
    // Inactive emitted, so Inactive follows the full teardown.
    override fun dispose() {
        disposeComponents()
        localPlayer.reset()
        releaseSubsystems()
        sourceRegistry.dispose()
        store.clear(PlaybackState::class, null)
        eventEmitter.emit(PlayerEvent.Inactive())
    }

    override fun getVideoQuality(): VideoQuality = getCastingPlayer().getPlaybackVideoData()

    override fun getCurrentTime(): Double = getCastingPlayer().getCurrentTime()

    override fun getCurrentVideoFrameRate(): Float = getCastingPlayer().getCurrentVideoFrameRate()

    override fun getDroppedVideoFrames(): Int = getCastingPlayer().getDroppedVideoFrames()

    override fun getMaxTimeShift(): Double = getCastingPlayer().getMaxTimeShift()

    override fun getPlaybackSpeed(): Float = getCastingPlayer().getPlaybackSpeed()

    override fun getPlaybackTimeOffsetToAbsoluteTime(): Double = getCastingPlayer().getPlaybackTimeOffsetToAbsoluteTime()

    override fun getPlaybackTimeOffsetToRelativeTime(): Double = getCastingPlayer().getPlaybackTimeOffsetToRelativeTime()

    override fun getTimeShift(): Double = getCastingPlayer().getTimeShift()

    override fun getLowLatencyApi(): LowLatencyApi = lowLatencyApi

    override fun isAd(): Boolean = getCastingPlayer().isAd()

    // Unlike most getters, this uses the active player. With a session connected but not casting,
    // isPaused reads the cast player while getCurrentTime still reads the local one.
    override fun isPaused(): Boolean = getActivePlayer().isPaused()

    override fun isPlaying(): Boolean = getActivePlayer().isPlaying()

    override fun isStalled(): Boolean = getCastingPlayer().isStalled()

    override fun getAudioQuality(): AudioQuality = getCastingPlayer().getPlaybackAudioData()

    // Control commands use the active player, so they reach the cast player as soon as a session
    // connects, even before casting starts.
    override fun pause() = getActivePlayer().pause()

    override fun play() = getActivePlayer().play()

    override fun preload() {
        // Neither player is called directly; the request goes to the store as a Preload action.
        store.dispatch(PlaybackStateEvents.Preload)
    }

    override fun scheduleAd(adItem: AdItem) = getCastingPlayer().scheduleAd(adItem)

    // seek uses the active player, while timeShift below uses the casting player.
    override fun seek(time: Double) = getActivePlayer().seek(time)

    // The local player always gets the limit. The cast player gets it only while isCasting is
    // true, so a session that is only connected is skipped.
    override fun setMaxSelectableVideoBitrate(bitrate: Int) {
        localPlayer.setMaxSelectableVideoBitrate(bitrate)
        if (remoteControlApi?.isCasting() == true) {
            castPlayer?.setMaxSelectableVideoBitrate(bitrate)
        }
    }

    // Follows the bitrate pattern, but the local player is called through setMaxVideoResolution.
    override fun setMaxSelectableVideoQualityForViewportSize(width: Int, height: Int) {
        localPlayer.setMaxVideoResolution(width, height)
        if (remoteControlApi?.isCasting() == true) {
            castPlayer?.setMaxSelectableVideoQualityForViewportSize(width, height)
        }
    }

    // Speed goes to both players whatever the cast state, to the cast player first when one
    // exists.
    override fun setPlaybackSpeed(speed: Float) {
        castPlayer?.setPlaybackSpeed(speed)
        localPlayer.setPlaybackSpeed(speed)
    }

    override fun skipAd() = getCastingPlayer().skipAd()

    override fun getPlaybackStats() {
        castPlayer?.stop()
    }

    // Does nothing unless the casting player reports live content. The check and the shift both go
    // to the player chosen on each call.
    override fun timeShift(time: Double) {
        if (getCastingPlayer().isLive()) {
            getCastingPlayer().timeShift(time)
        }
    }

    override fun getVrApi(): VrApi = vrApi

    override fun getPlaybackState(): PlaylistApiWrapper = playlistApi

    override fun getBufferApi(): BufferApi = bufferApi
}
