/*
 * Keeps the player's current video and audio quality in the store and turns each stored change
 * into a quality-changed event. Two paths dispatch qualities: the ExoPlayer analytics listener
 * fires on each input format change of the window that is playing, and collectors on the active
 * source id map the player's current format whenever that id changes. Separate collectors watch
 * the stored qualities and emit an event with the last seen and the new quality, then remember the
 * new one. Init registers the listener and launches every coroutine, and dispose undoes both.
 */
package com.bitmovin.player.core.quality

import M0.MediaFormat2
import androidx.media3.exoplayer.DecoderReuseEvaluation
import androidx.media3.exoplayer.analytics.AnalyticsListener
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.media.audio.quality.AudioQuality
import com.bitmovin.player.api.media.video.quality.VideoQuality
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.base.internal.Disposable
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.audio.AudioQualityMapper
import com.bitmovin.player.core.exoplayer.ExoPlayerWrapper
import com.bitmovin.player.core.events.EventEmitter
import com.bitmovin.player.core.playback.SourceList
import com.bitmovin.player.core.quality2.SourceQualityMapper
import com.bitmovin.player.core.state.PlaybackStateEvents
import com.bitmovin.player.core.state.PlayerStore
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch

internal class QualityTracker(
    scopeProvider: ScopeProvider,
    private val store: PlayerStore,
    private val sourceProvider: SourceList,
    private val eventEmitter: EventEmitter,
    private val exoPlayer: ExoPlayerWrapper,
) : Disposable {

    /**
     * All collectors run in this one scope, so cancelling it in dispose stops them together.
     */
    private val scope = scopeProvider.createMainScope()
    /**
     * Last video quality passed to an event; it stays null until the first change, so the first
     * event's old quality is null.
     */
    private var videoQuality: VideoQuality? = null
    private var audioQuality: AudioQuality? = null
    /**
     * Lets listener callbacks that arrive after dispose return without dispatching.
     */
    private var disposed = false

    private val analyticsListener = object : AnalyticsListener {
        override fun onAudioInputFormatChanged(
            eventTime: AnalyticsListener.EventTime,
            format: MediaFormat2,
            decoderReuseEvaluation: DecoderReuseEvaluation?,
        ) {
            if (disposed) return

            // Only formats of the window that is currently playing count
            if (eventTime.currentWindowIndex != eventTime.windowIndex) {
                return
            }

            // The format is mapped with the config of the store's active source, not of the
            // event's window.
            store.dispatch(
                PlaybackStateEvents.AudioQualityAction(
                    AudioQualityMapper.toAudioQuality(
                        format,
                        resolveSourceConfig(),
                    ),
                ),
            )
        }

        override fun onVideoInputFormatChanged(
            eventTime: AnalyticsListener.EventTime,
            format: MediaFormat2,
            decoderReuseEvaluation: DecoderReuseEvaluation?,
        ) {
            if (disposed) return

            // Only formats of the window that is currently playing count
            if (eventTime.currentWindowIndex != eventTime.windowIndex) {
                return
            }

            store.dispatch(PlaybackStateEvents.VideoQualityAction(SourceQualityMapper.toVideoQuality(format, resolveSourceConfig())))
        }
    }

    /**
     * Each observe call only launches a coroutine and returns, so init does not block.
     */
    init {
        exoPlayer.addAnalyticsListener(analyticsListener)
        observeVideoFormat()
        observeAudioFormat()
        observeVideoQuality()
        observeAudioQuality()
    }

    private fun observeVideoQuality() {
        scope.launch {
            // drop(1) skips the value present at subscription: if the store holds Q0, then gets Q1
            // and Q2, the events are (null, Q1) and (Q1, Q2), and Q0 is never reported.
            store.playbackState.videoQuality.flow.drop(1).collect { videoQuality ->
                eventEmitter.emit(PlayerEvent.VideoPlaybackQualityChanged(this@QualityTracker.videoQuality, videoQuality))
                this@QualityTracker.videoQuality = videoQuality
            }
        }
    }

    private fun observeAudioQuality() {
        scope.launch {
            store.playbackState.audioQuality.flow.drop(1).collect { audioQuality ->
                eventEmitter.emit(PlayerEvent.AudioPlaybackQualityChanged(this@QualityTracker.audioQuality, audioQuality))
                this@QualityTracker.audioQuality = audioQuality
            }
        }
    }

    /**
     * Reads the active source id at call time, so the config follows the source the store
     * currently marks active.
     */
    private fun resolveSourceConfig(): SourceConfig {
        return sourceProvider.getSourceById(store.playbackState.activeSourceId.value).config
    }

    private fun observeAudioFormat() {
        scope.launch {
            // Each id value re-dispatches the player's current audio format; when ExoPlayer has
            // none yet the value is skipped and the listener supplies the quality later.
            store.playbackState.activeSourceId.flow.collect {
                val audioFormat = exoPlayer.audioFormat ?: return@collect

                store.dispatch(
                    PlaybackStateEvents.AudioQualityAction(
                        AudioQualityMapper.toAudioQuality(
                            audioFormat,
                            resolveSourceConfig(),
                        ),
                    ),
                )
            }
        }
    }

    private fun observeVideoFormat() {
        scope.launch {
            store.playbackState.activeSourceId.flow.collect {
                // Same as the audio path: no current video format means nothing is dispatched for
                // this id.
                val videoFormat = exoPlayer.videoFormat ?: return@collect

                store.dispatch(
                    PlaybackStateEvents.VideoQualityAction(
                        SourceQualityMapper.toVideoQuality(
                            videoFormat,
                            resolveSourceConfig(),
                        ),
                    ),
                )
            }
        }
    }

    override fun dispose() {
        // The flag is set first so a callback already under way sees it and returns.
        disposed = true
        exoPlayer.removeAnalyticsListener(analyticsListener)
        scope.cancel()
    }
}
