/*
 * Implements the public Player API as a facade over one optional PlaybackController, which exists
 * only from a successful load until the next unload, error-driven unload or destroy. Queries read
 * from that controller and, when none is active, fall back to neutral values or to fallback APIs
 * supplied through the constructor. Commands first pass rejectIfDestroyed and usually
 * requireActivePlayback, and emit warnings instead of throwing when a check fails. Volume and mute
 * go through the StateStore as actions chosen by the cast connection state. Player and source
 * errors are handled later on the main handler. releaseResources marks the player destroyed once
 * and tears down every owned dependency in a fixed order.
 */
package com.bitmovin.player.core.ads

import analytics.DebugAnalyticsListener
import android.os.Handler
import android.view.Surface
import android.view.SurfaceHolder
import android.view.TextureView
import android.view.ViewGroup
import com.bitmovin.player.api.DebugConfig
import com.bitmovin.player.api.Player
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.advertising.AdItem
import com.bitmovin.player.api.buffer.BufferApi
import com.bitmovin.player.api.deficiency.ErrorEvent
import com.bitmovin.player.api.deficiency.PlayerErrorCode
import com.bitmovin.player.api.deficiency.exception.EmptyPlaylistException
import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.live.LowLatencyApi
import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.audio.quality.AudioQuality
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.api.media.thumbnail.Thumbnail
import com.bitmovin.player.api.media.video.quality.VideoQuality
import com.bitmovin.player.api.playlist.PlaylistConfig
import com.bitmovin.player.api.source.Source
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.api.vr.VrApi
import com.bitmovin.player.base.internal.plugin.DefaultExtensionPoint
import com.bitmovin.player.base.internal.plugin.ExtensionPoint
import com.bitmovin.player.base.internal.plugin.Plugin
import com.bitmovin.player.base.internal.util.EnvironmentUtil
import com.bitmovin.player.core.ads2.AdViewGroupHolder
import com.bitmovin.player.core.ads2.LazyVideoAdPlayerProvider
import com.bitmovin.player.core.cast.CastRemoteControl
import com.bitmovin.player.core.cast.CastSessionController
import com.bitmovin.player.core.cast.CastSessionRegistration
import com.bitmovin.player.core.timer.ClockSynchronizationService
import com.bitmovin.player.core.injection.PlayerCore
import com.bitmovin.player.core.diagnostics.DeficiencyService
import com.bitmovin.player.core.deficiency.emitNoActiveSessionWarning
import com.bitmovin.player.core.deficiency.emitSeekWarning
import com.bitmovin.player.core.drm.DrmSessionManagerCache
import com.bitmovin.player.core.error.PlayerError
import com.bitmovin.player.core.event.PlayerEventEmitter
import com.bitmovin.player.core.event.emitFeatureUnsupportedWarning
import com.bitmovin.player.core.event.emitIncorrectApiUsageWarning
import com.bitmovin.player.core.exoplayer.ExoPlayerWrapper
import com.bitmovin.player.core.ima.ImaAdsLoaderProvider
import com.bitmovin.player.core.internal.PlayerExtensionPoint
import com.bitmovin.player.core.internal.debug.maybeSetupDebugLogging
import com.bitmovin.player.core.license.LicenseValidator
import com.bitmovin.player.core.factories.DisabledLowLatencyApi
import com.bitmovin.player.core.logging.DebugLoggingSettings
import com.bitmovin.player.core.playback.ConfigService
import com.bitmovin.player.core.playback.PlaybackController
import com.bitmovin.player.core.playback.PlayerSource
import com.bitmovin.player.core.playback.VolumeController
import com.bitmovin.player.core.playback.createPlayerSource
import com.bitmovin.player.core.playlist.EmptyPlaylistApi
import com.bitmovin.player.core.di.PlaylistApiWrapper
import com.bitmovin.player.core.connection.ConnectionState
import com.bitmovin.player.core.connection.ConnectionStates
import com.bitmovin.player.core.state.PlaybackAction
import com.bitmovin.player.core.store.StateStore
import com.bitmovin.player.core.store.VolumeStates
import com.bitmovin.player.core.subtitle2.SubtitleTrackHolder
import kotlin.reflect.KClass

/**
 * The nullable dependencies are optional features. When remoteControlApi is absent, cast commands
 * emit an unsupported-feature warning and cast queries return false. When adViewManager is absent,
 * setAdViewGroup does nothing. The disposable ones are simply skipped during teardown.
 */
internal class DefaultPlayer(
    private val playerConfig: PlayerConfig,
    private val mainHandler: Handler,
    override val eventEmitter: PlayerEventEmitter,
    private val store: StateStore,
    private val configService: ConfigService,
    private val deficiencyService: DeficiencyService,
    private val disposableResource: LicenseValidator?,
    private val limitedBufferApi: BufferApi,
    private val exoPlayer: ExoPlayerWrapper,
    private val clockSynchronizationService: ClockSynchronizationService,
    private val localVolumeProcessingService: VolumeController,
    private val drmSessionManagerCache: DrmSessionManagerCache,
    private val vrApi: VrApi,
    private val emptyPlaylistApi: EmptyPlaylistApi,
    private val emptyLowLatencyApi: DisabledLowLatencyApi,
    private val adViewManager: AdViewGroupHolder?,
    private val secondaryDisposable: LazyVideoAdPlayerProvider?,
    private val tertiaryDisposableResource: ImaAdsLoaderProvider?,
    private var adComponent: CastSessionController?,
    private val remoteControlApi: CastRemoteControl?,
    private val sessionDisposable: CastSessionRegistration?
) : Player,
    ExtensionPoint,
    PlayerExtensionPoint {
    /**
     * Plugin storage is delegated to this DefaultExtensionPoint. addPlugin, removePlugin and
     * getPlugin do not consult the destroyed flag.
     */
    private val extensionPoint = DefaultExtensionPoint()
    /**
     * Must be set through setPlayerComponent before the first load. It is read inside runCatching
     * in loadPlaylist, and recoverFromLoadError rethrows any exception that is not a PlayerError,
     * so an unset value surfaces from load.
     */
    private lateinit var playerComponent: PlayerCore

    /**
     * Null means there is no active session. It is assigned only in loadPlaylist and cleared only
     * by releaseCurrentPlayback.
     */
    private var playback: PlaybackController? = null
    /**
     * Becomes true only in releaseResources and is never reset, so a destroyed instance stays
     * unusable.
     */
    private var destroyed = false

    /**
     * Both error subscriptions are registered directly on eventEmitter, not through on(), so they
     * bypass rejectIfDestroyed and share the single onError handler.
     */
    init {
        eventEmitter.on(PlayerEvent.Error::class, ::onError)
        eventEmitter.on(SourceEvent.Error::class, ::onError)
        disposableResource?.start()
        if (DebugConfig.isLoggingEnabled) {
            // The listener tag carries this instance's hash code in hexadecimal so logs from
            // several players can be told apart; a hash code of 255 gives "BitmovinExoPlay(ff)".
            exoPlayer.addAnalyticsListener(DebugAnalyticsListener("BitmovinExoPlay(${hashCode().toString(16)})"))
        }
        maybeSetupDebugLogging(this, DebugLoggingSettings)
        eventEmitter.emit(
            PlayerEvent.Info(
                "Player created with environment ${EnvironmentUtil.getEnvironmentDescription()} and config $playerConfig"
            )
        )
    }

    /**
     * With no active playback these getters return null, empty lists or fixed defaults without
     * emitting the no-session warning that commands emit.
     */
    override fun getPlaybackVideoData(): VideoQuality? = playback?.videoQuality

    override fun getAudio(): AudioTrack? = playback?.source?.selectedAudioTrack

    override fun getAudioQuality(): AudioQuality? = playback?.source?.selectedAudioQuality

    override fun getAvailableAudio(): List<AudioTrack> = playback?.source?.availableAudioTracks ?: listOf()

    override fun getAvailableAudioQualities(): List<AudioQuality> = playback?.source?.availableAudioQualities ?: listOf()

    /**
     * The off track is prepended, so a source with two subtitle tracks yields three entries with
     * off first. With no playback, or a null track list, the result is empty rather than just the
     * off track.
     */
    override fun getAvailableSubtitles(): List<SubtitleTrack> =
        playback?.source?.availableSubtitleTracks?.let {
            listOf(SubtitleTrackHolder.offTrack) + it
        } ?: listOf()

    override fun getAvailableVideoQualities(): List<VideoQuality> =
        playback?.source?.availableVideoQualities ?: listOf()

    /**
     * Before the first load and after unload, callers get limitedBufferApi instead of null.
     */
    override fun getBuffer(): BufferApi = playback?.bufferApi ?: limitedBufferApi

    /**
     * After destroy, the constructor config is returned. Before that, the value comes from
     * configService, which loadPlaylist updates with each playlist's options.
     */
    override fun getConfig(): PlayerConfig = if (destroyed) playerConfig else configService.config

    override fun getCurrentTime(): Double = playback?.currentTime ?: 0.0

    override fun getCurrentVideoFrameRate(): Float = playback?.currentVideoFrameRate ?: 0.0f

    override fun getDroppedVideoFrames(): Int = playback?.droppedVideoFrames ?: 0

    /**
     * Whichever branch runs, a missing value, such as when no playback is active, yields -1.0.
     */
    override fun getDuration(): Double = if (playback?.isAd == true) {
        playback?.bufferLevel
    } else {
        playback?.source?.duration
    } ?: -1.0

    override fun getLowLatency(): LowLatencyApi = playback?.lowLatencyApi ?: emptyLowLatencyApi

    /**
     * Negative infinity signals the absence of a live window when no playback exists; getTimeShift
     * uses the same default.
     */
    override fun getMaxTimeShift(): Double = playback?.maxTimeShift ?: Double.NEGATIVE_INFINITY

    override fun getPlaybackAudioData(): AudioQuality? = playback?.audioQuality

    override fun getPlaybackSpeed(): Float = playback?.playbackSpeed ?: 1f

    override fun getPlaybackTimeOffsetToAbsoluteTime(): Double =
        playback?.playbackTimeOffsetToAbsoluteTime ?: 0.0

    override fun getPlaybackTimeOffsetToRelativeTime(): Double =
        playback?.playbackTimeOffsetToRelativeTime ?: 0.0

    /**
     * With no playback this returns null, but with an active playback and no selection it returns
     * the off track, matching the first entry of getAvailableSubtitles.
     */
    override fun getSubtitle(): SubtitleTrack? =
        playback?.run { source?.selectedSubtitleTrack ?: SubtitleTrackHolder.offTrack }

    override fun getThumbnail(time: Double): Thumbnail? = playback?.source?.getThumbnail(time)

    override fun getTimeShift(): Double = playback?.timeShift ?: Double.NEGATIVE_INFINITY

    override fun getVideoQuality(): VideoQuality? = playback?.source?.selectedVideoQuality

    /**
     * Volume comes from the store rather than the playback, so it is available before any load.
     */
    override fun getVolume(): Int = VolumeStates.from(store.state).volume

    override fun getVr(): VrApi = playback?.vrApi ?: vrApi

    override fun isAd(): Boolean = playback?.isAd ?: false

    /**
     * The elvis operator binds tighter than &&, so this reads as !destroyed && (isCastAvailable ?:
     * false); it is false after destroy or without remoteControlApi, and the same holds for
     * isCasting.
     */
    override fun isCastAvailable(): Boolean = !destroyed && remoteControlApi?.isCastAvailable ?: false

    override fun isCasting(): Boolean = !destroyed && remoteControlApi?.isCasting ?: false

    override fun isLive(): Boolean = playback?.source?.isLive ?: false

    /**
     * Only the Connected state reads the remote audio state; Connecting and every other state read
     * the local one.
     */
    override fun isMuted(): Boolean =
        if (store.state.connectionState.value == ConnectionState.Connected) {
            store.state.remoteAudioState.value.isMuted
        } else {
            store.state.localAudioState.value.isMuted
        }

    override fun isPaused(): Boolean = playback?.isPaused ?: false

    override fun isPlaying(): Boolean = playback?.isPlaying ?: false

    override fun isStalled(): Boolean = playback?.isStalled ?: false

    /**
     * When remoteControlApi is null, the elvis branch emits the unsupported-feature warning
     * instead of failing silently.
     */
    override fun castStop() {
        if (rejectIfDestroyed("castStop")) return

        remoteControlApi?.run { castStop() }
            ?: eventEmitter.emitFeatureUnsupportedWarning("Casting is not supported as it is not configured.")
    }

    override fun castVideo() {
        if (rejectIfDestroyed("castVideo")) return

        remoteControlApi?.run { castVideo() }
            ?: eventEmitter.emitFeatureUnsupportedWarning("Casting is not supported as it is not configured.")
    }

    /**
     * A second destroy is rejected here with a warning. releaseResources keeps its own guard for
     * the path reached from error handling.
     */
    override fun destroy() {
        if (rejectIfDestroyed("destroy")) return

        releaseResources()
    }

    override fun mute() {
        if (rejectIfDestroyed("mute")) return

        if (store.state.connectionState.value == ConnectionState.Connected) {
            store.dispatch(PlaybackAction.Detach)
        } else {
            store.dispatch(PlaybackAction.Reset)
        }
    }

    override fun onPause() {}

    /**
     * Only ad playback is resumed on return to the foreground; regular content keeps whatever
     * paused state it had.
     */
    override fun onResume() {
        if (rejectIfDestroyed("onResume")) return

        store.dispatch(PlaybackAction.SetAppInBackground(false))
        playback?.run {
            if (isAd) play()
        }
    }
    /**
     * Re-enables exactly the set that onStop disables, since both derive it from the same
     * tweaksConfig.
     */
    override fun onStart() {
        if (rejectIfDestroyed("onStart")) return

        exoPlayer.enableTrackTypes(PlayerFactory.getTrackTypesDisabledInBackground(playerConfig.tweaksConfig))
        store.dispatch(PlaybackAction.SetAppInBackground(false))
    }
    /**
     * The background flag is stored before track types are disabled. Because && binds tighter than
     * ||, an active ad is paused on every stop regardless of the first condition.
     */
    override fun onStop() {
        if (rejectIfDestroyed("onStop")) return

        store.dispatch(PlaybackAction.SetAppInBackground(true))
        exoPlayer.disableTrackTypes(PlayerFactory.getTrackTypesDisabledInBackground(playerConfig.tweaksConfig))
        val isConnectedToCastDevice = store.state.connectionState.value == ConnectionState.Disconnected

        if (playback?.isPlaying == true && isConnectedToCastDevice || playback?.isAd == true) {
            playback?.pause()
        }
    }

    /**
     * Like most commands, this passes through two guards: the destroyed check, then
     * requireActivePlayback, which warns and returns null when nothing is loaded.
     */
    override fun pause() {
        if (rejectIfDestroyed("pause")) return

        requireActivePlayback("pause")?.pause()
    }
    override fun play() {
        if (rejectIfDestroyed("play")) return

        requireActivePlayback("play")?.play()
    }
    override fun preload() {
        if (rejectIfDestroyed("preload")) return

        requireActivePlayback("preload")?.preload()
    }

    override fun removeSubtitle(trackId: String) {
        if (rejectIfDestroyed("removeSubtitle")) return

        requireActivePlayback("removeSubtitle")?.source?.removeSubtitleTrack(trackId)
    }

    override fun scheduleAd(adItem: AdItem) {
        if (rejectIfDestroyed("scheduleAd")) return

        requireActivePlayback("scheduleAd")?.scheduleAd(adItem)
    }

    /**
     * Checks run in the order ad, then live, so a live ad reports the ad warning. Negative targets
     * are clamped, so seek(-5.0) becomes seek(0.0).
     */
    override fun seek(time: Double) {
        if (rejectIfDestroyed("seek")) return

        val activePlayback = requireActivePlayback("seek") ?: return
        if (isAd) {
            eventEmitter.emitIncorrectApiUsageWarning("Seeking is not allowed during an active ad.")
            return
        }
        if (isLive) {
            eventEmitter.emitSeekWarning()
            return
        }

        activePlayback.seek(time.coerceAtLeast(0.0))
    }

    /**
     * No active playback is needed, so the ad container can be set before load.
     */
    override fun setAdViewGroup(viewGroup: ViewGroup?) {
        if (rejectIfDestroyed("setAdViewGroup")) return

        adViewManager?.setViewGroup(viewGroup)
    }

    override fun setAudio(trackId: String) {
        if (rejectIfDestroyed("setAudio")) return

        requireActivePlayback("setAudio")?.source?.setAudioTrack(trackId)
    }

    override fun setAudioQuality(qualityId: String) {
        if (rejectIfDestroyed("setAudioQuality")) return

        requireActivePlayback("setAudioQuality")?.source?.setAudioQuality(qualityId)
    }

    override fun setMaxSelectableVideoBitrate(maxVideoBitrateKbps: Int) {
        if (rejectIfDestroyed("setMaxSelectableVideoBitrate")) return

        requireActivePlayback("setMaxSelectableVideoBitrate")?.apply {
            setMaxSelectableVideoBitrate(maxVideoBitrateKbps)
        }
    }

    override fun setMaxSelectableVideoQualityForViewportSize(
        width: Int,
        height: Int
    ) {
        if (rejectIfDestroyed("setMaxSelectableVideoQualityForViewportSize")) return

        requireActivePlayback("setMaxSelectableVideoQualityForViewportSize")?.apply {
            setMaxSelectableVideoQualityForViewportSize(
                maxWidth = width,
                maxHeight = height
            )
        }
    }

    /**
     * The speed is assigned only while a playback exists. With none, it is dropped silently and is
     * not applied to a later load.
     */
    override fun setPlaybackSpeed(speed: Float) {
        playback?.playbackSpeed = speed
    }
    /**
     * The off track's id, as listed by getAvailableSubtitles, maps to null so the source disables
     * subtitles. A null id is also passed on as null.
     */
    override fun setSubtitle(id: String?) {
        if (rejectIfDestroyed("setSubtitle")) return

        requireActivePlayback("setSubtitle")?.source?.setSubtitleTrack(
            if (id == SubtitleTrackHolder.offTrack.id) {
                null
            } else {
                id
            }
        )
    }
    /**
     * Surface and texture calls go straight to exoPlayer and need no active playback, so a view
     * can be attached before load.
     */
    override fun setSurface(surface: Surface?) {
        if (rejectIfDestroyed("setSurface")) return

        exoPlayer.setVideoSurface(surface)
    }

    override fun setSurface(surfaceHolder: SurfaceHolder?) {
        if (rejectIfDestroyed("setSurface")) return

        exoPlayer.setVideoSurfaceHolder(surfaceHolder)
    }

    override fun setTextureView(textureView: TextureView?) {
        if (rejectIfDestroyed("setTextureView")) return

        exoPlayer.setVideoTextureView(textureView)
    }

    override fun setVideoQuality(qualityId: String) {
        if (rejectIfDestroyed("setVideoQuality")) return

        requireActivePlayback("setVideoQuality")?.source?.setVideoQuality(qualityId)
    }

    /**
     * The target is chosen by connection state in the same way as isMuted. The volume value is
     * forwarded unchanged.
     */
    override fun setVolume(volume: Int) {
        if (rejectIfDestroyed("setVolume")) return

        if (store.state.connectionState.value == ConnectionState.Connected) {
            store.dispatch(PlaybackAction.SetRemoteVolume(volume))
        } else {
            store.dispatch(PlaybackAction.SetLocalVolume(volume))
        }
    }

    override fun skipAd() {
        if (rejectIfDestroyed("skipAd")) return

        requireActivePlayback("skipAd")?.skipAd()
    }
    /**
     * Only live sources are accepted. Unlike seek, the offset is passed through without clamping.
     */
    override fun timeShift(offset: Double) {
        if (rejectIfDestroyed("timeShift")) return

        val activePlayback = requireActivePlayback("timeShift") ?: return
        if (!isLive) {
            eventEmitter.emitIncorrectApiUsageWarning("Time shifting is only allowed in live sources.")
            return
        }

        activePlayback.timeShift(offset)
    }

    /**
     * Passing false makes activePlayback.unload always run. The error path passes true so the
     * remote control config can decide.
     */
    override fun unload() {
        unloadInternal(shouldObeyConfigForErrors = false)
    }

    override fun unmute() {
        if (rejectIfDestroyed("unmute")) return

        if (store.state.connectionState.value == ConnectionState.Connected) {
            store.dispatch(PlaybackAction.Play)
        } else {
            store.dispatch(PlaybackAction.Pause)
        }
    }
    override fun addPlugin(plugin: Plugin) {
        extensionPoint.addPlugin(plugin)
    }
    override fun removePlugin(type: KClass<out Plugin>): Plugin? = extensionPoint.removePlugin(type)
    override fun getPlugin(type: KClass<out Plugin>): Plugin? = extensionPoint.getPlugin(type)

    /**
     * Returns the flag itself so callers can write if (rejectIfDestroyed(name)) return. The
     * warning names the rejected method.
     */
    private fun rejectIfDestroyed(methodName: String): Boolean {
        return destroyed.also { isDestroyed ->
            if (isDestroyed) {
                eventEmitter.emitIncorrectApiUsageWarning(
                    "The player was destroyed and must not be used any more, therefore $methodName has no effect."
                )
            }
        }
    }

    /**
     * Called after construction and before any load, since loadPlaylist needs the component to
     * build the playlist source.
     */
    fun setPlayerComponent(playerComponent: PlayerCore) {
        this.playerComponent = playerComponent
    }

    /**
     * Falls back to emptyPlaylistApi so callers never receive null.
     */
    override fun getPlaylist(): PlaylistApiWrapper = playback?.playlist ?: emptyPlaylistApi

    override fun getSource(): PlayerSource? = playback?.source

    /**
     * Wrapping the source as a one-element playlist sends it through the same destroyed check,
     * emptiness check and loadPlaylist path.
     */
    override fun load(source: Source) {
        load(PlaylistConfig(listOf(source)))
    }

    /**
     * The config is first turned into a PlayerSource so it can join a PlaylistConfig like any
     * other source.
     */
    override fun load(sourceConfig: SourceConfig) {
        load(PlaylistConfig(listOf(createPlayerSource(sourceConfig))))
    }

    /**
     * One-shot subscription through subscribeOnce; like on and off, it is rejected after destroy.
     */
    override fun <E : Event> next(eventClass: KClass<E>, action: (E) -> Unit) {
        if (rejectIfDestroyed("next")) return

        eventEmitter.subscribeOnce(eventClass, action)
    }

    override fun <E : Event> on(eventClass: KClass<E>, action: (E) -> Unit) {
        if (rejectIfDestroyed("on")) return

        eventEmitter.subscribe(eventClass, action)
    }

    /**
     * An empty playlist throws EmptyPlaylistException instead of warning. Because the destroyed
     * check comes first, a destroyed player warns instead of throwing.
     */
    override fun load(playlistConfig: PlaylistConfig) {
        if (rejectIfDestroyed("load")) return

        if (playlistConfig.sources.isEmpty()) {
            throw EmptyPlaylistException()
        }
        loadPlaylist(playlistConfig)
    }

    /**
     * The previous playback is disposed before the config update and before the new source is
     * created. If creation fails, playback stays null, Active is still emitted, and
     * autoplayIfEnabled finds nothing to play.
     */
    private fun loadPlaylist(playlistConfig: PlaylistConfig) {
        releaseCurrentPlayback()

        configService.update(playlistConfig.options)

        runCatching {
            val playlistSource = playerComponent.getPlaylistSourceFactory().create(playlistConfig)
            // The timeline is attached before the controller is published to the playback field.
            playlistSource.getTimeline().attach(playlistSource)
            playback = playlistSource.playbackController
        }.onFailure { recoverFromLoadError(playlistConfig, it) }
        eventEmitter.emit(PlayerEvent.Active())
        autoplayIfEnabled()
    }

    override fun <E : Event> off(eventClass: KClass<E>, action: (E) -> Unit) {
        if (rejectIfDestroyed("off")) return

        eventEmitter.off(eventClass, action)
    }

    override fun <E : Event> off(action: (E) -> Unit) {
        if (rejectIfDestroyed("off")) return

        eventEmitter.off(action)
    }

    /**
     * PlayerErrorEvent goes to deficiencyService. SourceErrorEvent is emitted on the emitter of
     * the source whose id matches, and nothing is emitted if none matches. Any other throwable is
     * rethrown out of load.
     */
    private fun recoverFromLoadError(
        playlistConfig: PlaylistConfig,
        throwable: Throwable
    ) {
        when (throwable) {
            is PlayerError.PlayerErrorEvent -> deficiencyService.report(throwable.errorEvent)

            is PlayerError.SourceErrorEvent -> {
                val sourceConfigList = PlayerFactory.sourcesOf(playlistConfig)

                sourceConfigList.firstOrNull { it.id == throwable.sourceId }
                    ?.eventEmitter?.emit(throwable.errorEvent)
            }

            else -> throw throwable
        }
    }

    /**
     * With shouldObeyConfigForErrors true and stopCastingOnError false, activePlayback.unload is
     * skipped, but releaseCurrentPlayback still disposes the playback and clears the field.
     */
    private fun unloadInternal(shouldObeyConfigForErrors: Boolean) {
        if (rejectIfDestroyed("unload")) return

        val activePlayback = requireActivePlayback("unload") ?: return
        if (!shouldObeyConfigForErrors || getConfig().remoteControlConfig.stopCastingOnError) {
            activePlayback.unload()
        }
        releaseCurrentPlayback()
    }

    /**
     * The current playback is captured at event time and handling is posted to the main handler.
     * By the time it runs, handleErrorOnPlayback can tell whether a newer load has already
     * replaced the playback that raised the error.
     */
    private fun onError(event: ErrorEvent) {
        val currentPlayback = playback

        mainHandler.post {
            handleErrorOnPlayback(event, currentPlayback)
        }
    }

    private fun handleErrorOnPlayback(
        event: ErrorEvent,
        currentPlayback: PlaybackController?
    ) {
        // Only unload if the playback that caused the error is still the active one
        if (playback != null && playback == currentPlayback) {
            unloadInternal(shouldObeyConfigForErrors = true)
        }
        // Every error unloads a still-current playback first; only the two license codes go on to
        // destroy the player.
        when (event.code) {
            PlayerErrorCode.LicenseKeyNotFound,
            PlayerErrorCode.LicenseAuthenticationFailed
            -> {
                // License errors are fatal, so the player destroys itself.
                destroy()
                if (!destroyed) {
                    // Make sure the resources are released even if destroy() did not do it
                    releaseResources()
                }
            }
        }
    }

    /**
     * Autoplay is skipped while a cast connection exists or is being set up. Otherwise it reads
     * the config after loadPlaylist's update, so the playlist options decide.
     */
    private fun autoplayIfEnabled() {
        if (ConnectionStates.isConnectedOrConnecting(store.state.connectionState.value)) return
        if (configService.config.playbackConfig.isAutoplayEnabled) {
            this.playback?.play()
        }
    }

    /**
     * Returns the field as is and emits the no-session warning, naming the caller, when it is
     * null.
     */
    private fun requireActivePlayback(methodName: String): PlaybackController? {
        return playback.also {
            if (it == null) {
                eventEmitter.emitNoActiveSessionWarning(methodName)
            }
        }
    }

    /**
     * The field is cleared before dispose, so anything that runs during disposal already sees no
     * active playback.
     */
    private fun releaseCurrentPlayback() {
        val previousPlayback = playback
        playback = null
        previousPlayback?.dispose()
    }

    /**
     * The flag is set first, so API calls made while teardown runs, including from Destroy event
     * listeners, are rejected. Stop is dispatched and Destroy emitted while the playback still
     * exists, and exoPlayer is released last, after the DRM sessions.
     */
    private fun releaseResources() {
        if (this.destroyed) return
        destroyed = true
        store.dispatch(PlaybackAction.Stop)
        eventEmitter.emit(PlayerEvent.Destroy())
        releaseCurrentPlayback()
        disposableResource?.dispose()
        secondaryDisposable?.dispose()
        tertiaryDisposableResource?.dispose()
        clockSynchronizationService.dispose()
        localVolumeProcessingService.dispose()

        // Cleared after disposal because the field is a var and no later path should reach the
        // disposed controller.
        adComponent?.dispose()
        adComponent = null

        sessionDisposable?.dispose()
        drmSessionManagerCache.releaseAll()
        exoPlayer.release()
    }
}
