/*
 * Implements the player-facing playback API by sending each call either to the interactive ads
 * player while an ad is active, or to the content path. Content state comes from the current
 * values of the PlayerStore playback state. Play and pause for content go through the store-level
 * play/pause helpers, while seeking, speed, time shift and replay go to PlaybackController2.
 * adsPlayer and adsManager may be null. In that case the ad queries fall back to false, 0.0 or
 * null, and scheduling or skipping an ad emits a warning instead. Construction applies settings
 * from the configuration, and dispose releases the collaborating services.
 */
package com.bitmovin.player.core.playback

import android.media.MediaFormat
import com.bitmovin.player.api.advertising.AdItem
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.live.LowLatencyApi
import com.bitmovin.player.api.media.audio.quality.AudioQuality
import com.bitmovin.player.api.media.video.quality.VideoQuality
import com.bitmovin.player.api.vr.VrApi
import com.bitmovin.player.core.ads.PlayerBase
import com.bitmovin.player.core.ads2.InteractiveAdsManager
import com.bitmovin.player.core.ads2.InteractiveAdsPlayer
import com.bitmovin.player.core.audio.AudioQualities
import com.bitmovin.player.core.events.EventEmitter3
import com.bitmovin.player.core.events.emitIncorrectApiUsageWarning
import com.bitmovin.player.core.exoplayer.ExoPlayerWrapper
import com.bitmovin.player.core.playback2.LiveSyncController
import com.bitmovin.player.core.playback2.PlaybackTimeEmitter
import com.bitmovin.player.core.playback2.PlaybackTimeSource
import com.bitmovin.player.core.playbackstate.PlaybackState
import com.bitmovin.player.core.playbackstate.isPlaying
import com.bitmovin.player.core.quality2.VideoFrameRateSource
import com.bitmovin.player.core.quality2.VideoQualityContract
import com.bitmovin.player.core.state.PlayerStore
import com.bitmovin.player.core.state.pause
import com.bitmovin.player.core.state.play
import com.bitmovin.player.core.subtitle2.SubtitleTrackHolder
import com.bitmovin.player.core.trackselection.BitmovinTrackSelector
import com.bitmovin.player.core.vr.VrService
import media.MediaFormat2
import util.UserAgentUtil

internal class PlaybackController(
    private val store: PlayerStore,
    private val eventEmitter: EventEmitter3,
    private val configService: ConfigService2,
    private val timeService: LiveSyncController,
    private val playbackTimeProvider: PlaybackTimeSource,
    private val timeChangedEventEmittingService: PlaybackTimeEmitter,
    private val playbackService: PlaybackController2,
    private val subtitleService: SubtitleTrackHolder,
    private val videoQualityService: VideoQualityContract,
    private val audioQualityService: AudioQualities,
    private val adsPlayer: InteractiveAdsPlayer?,
    private val adsManager: InteractiveAdsManager?,
    private val frameRateService: VideoFrameRateSource,
    private val exoPlayerErrorTranslator: PlayerErrorHandler,
    private val lowLatencyApi: LowLatencyApi,
    private val vrService: VrService,
    private val vrApi: VrApi,
    private val trackSelector: BitmovinTrackSelector,
    private val exoPlayer: ExoPlayerWrapper,
) : PlayerBase {

    init {
        // The configuration is read once, at construction.
        playbackService.setSeekMode(configService.config.playbackConfig.seekMode)

        // This assigns a setting held on UserAgentUtil rather than on this instance, so its effect
        // reaches beyond this controller.
        UserAgentUtil.languagePropertyNormalization = configService.config.tweaksConfig.languagePropertyNormalization

        // The frame metadata listener is only registered when this tweak is enabled. Otherwise no
        // FrameAboutToBeRendered events are ever emitted.
        if (configService.config.tweaksConfig.enableFrameAboutToBeRenderedEvent) {
            exoPlayer.setVideoFrameMetadataListener(::emitFrameAboutToBeRendered)
        }
    }

    /**
     * Reads the store's current state value on every access; nothing is cached.
     */
    private val playbackState: PlaybackState
        get() = store.playbackState.state.value

    /**
     * The "Internal" flags describe the ads player and are false when there is none. The "State"
     * flags come from the store. The public isPaused, isPlaying and isStalled choose between the
     * two through isAd.
     */
    private val isPausedInternal: Boolean
        get() = adsPlayer?.isPaused ?: false

    private val isPlayingInternal: Boolean
        get() = adsPlayer?.isPlaying ?: false

    private val isStalledInternal: Boolean
        get() = adsPlayer?.isStalled ?: false

    private val isPausedState: Boolean
        get() = playbackState == PlaybackState.Paused

    private val isPlayingState: Boolean
        get() = playbackState.isPlaying

    /**
     * This flag is distinct from isAd. play() checks both, while pause() checks only isAd.
     */
    private val isAdPlaying: Boolean
        get() = adsPlayer?.isAdPlaying() ?: false

    private fun pauseAd() {
        adsPlayer?.pause()
    }

    private fun pausePlayback() {
        pause(store, eventEmitter, forceEmitEvent = false)
    }

    /**
     * After playback finishes, play replays the playlist instead of starting the store's play.
     */
    private fun resumePlayback() {
        if (playbackState == PlaybackState.Finished) {
            playbackService.replay()
        } else {
            play(store, eventEmitter)
        }
    }

    fun setPlaybackSpeed(speed: Float) {
        playbackService.setPlaybackSpeed(speed)
    }

    fun getVrApi(): VrApi = vrApi

    /**
     * During an ad this returns the ad player's time. Otherwise it returns the store's content
     * time.
     */
    override fun getCurrentTime(): Double = if (isAd) {
        adsPlayer?.currentTime ?: 0.0
    } else {
        store.playbackState.currentTime.value
    }

    override fun getCurrentVideoFrameRate(): Float = frameRateService.currentVideoFrameRate

    override fun getDroppedVideoFrames(): Int = playbackService.droppedVideoFrames

    /**
     * Yields the ad duration only while isAd is true. During content playback, or without an ads
     * player, it returns null.
     */
    override fun getDuration(): Double? = adsPlayer?.duration?.takeIf { isAd }

    override fun getLowLatency(): LowLatencyApi = lowLatencyApi

    override fun getMaxTimeShift(): Double = timeService.maxTimeShift

    override fun getPlaybackAudioData(): AudioQuality = store.playbackState.audioQuality.value

    override fun getPlaybackSpeed(): Float = playbackService.getPlaybackSpeed()

    override fun getPlaybackTimeOffsetToAbsoluteTime(): Double = playbackTimeProvider.absoluteTimeOffset

    override fun getPlaybackTimeOffsetToRelativeTime(): Double = playbackTimeProvider.relativeTimeOffset

    override fun getPlaybackVideoData(): VideoQuality = store.playbackState.videoQuality.value

    override fun getTimeShift(): Double = timeService.timeShift

    override fun isAd(): Boolean = adsPlayer?.isAd ?: false

    override fun isLive(): Boolean = playbackService.isLive

    override fun isPaused(): Boolean = if (isAd) isPausedInternal else isPausedState

    override fun isPlaying(): Boolean = if (isAd) isPlayingInternal else isPlayingState

    override fun isStalled(): Boolean = if (isAd) isStalledInternal else playbackState == PlaybackState.Stalled

    /**
     * Stops ExoPlayer, rewinds it to position 0 and resets its wrapper state, in that order.
     * Neither the store nor the services are touched.
     */
    fun reset() {
        exoPlayer.stop()
        exoPlayer.seekTo(0L)
        exoPlayer.resetState()
    }

    /**
     * During an ad only the ad is paused. Content pausing passes forceEmitEvent = false to the
     * store helper.
     */
    override fun pause() {
        if (isAd) {
            pauseAd()
        } else {
            pausePlayback()
        }
    }

    override fun play() {
        // Either ad flag sends play to the ads player, which does nothing when adsPlayer is null.
        // Otherwise content resumes, or replays if it has finished.
        if (isAd || isAdPlaying) {
            adsPlayer?.play()
        } else {
            resumePlayback()
        }
    }

    /**
     * The ad is forwarded only when an ads player exists and every source shares the first
     * source's type. Otherwise the method emits a warning and returns. After the null check, the
     * private val adsPlayer is smart-cast to non-null for the final call.
     */
    override fun scheduleAd(adItem: AdItem) {
        if (adsPlayer == null) {
            WarningEmitter.emitWarning(
                eventEmitter,
                "Scheduling an ad is not supported as the interactive media ads SDK dependency is not available.",
            )
            return
        }

        // With sources of two different types, any() is true and the ad is refused. With an empty
        // list, the lambda never runs, so sources[0] is never read and the ad is passed on.
        if (adItem.sources.any { it.type != adItem.sources[0].type }) {
            emitIncorrectApiUsageWarning(eventEmitter, "Scheduling an ad with different source types is not supported.")
            return
        }

        adsPlayer.scheduleAd(adItem)
    }

    override fun seek(time: Double) {
        // Seeks are silently ignored during an ad. timeShift has no such guard.
        if (isAd) return
        playbackService.seek(time)
    }

    override fun skipAd() {
        if (adsPlayer == null) {
            WarningEmitter.emitWarning(
                eventEmitter,
                "Skipping an ad is not supported as the interactive media ads SDK dependency is not available.",
            )
            return
        }

        adsPlayer.skipAd()
    }

    override fun timeShift(seekOffset: Double) {
        playbackService.timeShift(seekOffset)
    }

    /**
     * Matches the listener signature expected by setVideoFrameMetadataListener. Only the
     * presentation and release timestamps are forwarded; both formats are ignored.
     */
    private fun emitFrameAboutToBeRendered(
        presentationTimeUs: Long,
        releaseTimeNs: Long,
        format: MediaFormat2,
        mediaFormat: MediaFormat?,
    ) {
        eventEmitter.emit(PlayerEvent.FrameAboutToBeRendered(presentationTimeUs, releaseTimeNs))
    }

    /**
     * Applies the given maximum video bitrate to the track selector parameters.
     *
     * @param bitrate the maximum selectable video bitrate.
     */
    fun setMaxSelectableVideoBitrate(bitrate: Int) {
        // apply returns the builder from buildUponParameters, and also then passes that same
        // builder to setParameters. The selector is only affected by that final call.
        trackSelector.buildUponParameters().apply {
            J(bitrate)
        }.also { trackSelector.setParameters(it) }
    }

    /**
     * Applies the given width and height to the track selector parameters.
     */
    fun setMaxVideoResolution(width: Int, height: Int) {
        // R is called with the width, the height and false on the same builder. The builder is
        // then handed back to the selector through setParameters, as in
        // setMaxSelectableVideoBitrate.
        trackSelector.buildUponParameters().apply {
            R(
                width,
                height,
                false,
            )
        }.also { trackSelector.setParameters(it) }
    }

    fun dispose() {
        // The ads components are disposed first and the error translator last. exoPlayer,
        // trackSelector and the store are not disposed here.
        adsManager?.dispose()
        adsPlayer?.dispose()
        frameRateService.dispose()
        subtitleService.dispose()
        videoQualityService.dispose()
        audioQualityService.dispose()
        vrService.dispose()
        timeChangedEventEmittingService.dispose()
        playbackService.dispose()
        playbackTimeProvider.dispose()
        timeService.dispose()
        exoPlayerErrorTranslator.dispose()
    }
}
