package com.quanerex.android.mplay_tv.app.feature.player.domain

import com.quanerex.android.mplay_tv.app.feature.player.presentation.telemetry.PlayerTrackDefinition
import com.quanerex.android.mplay_tv.app.feature.player.ui.PlayerFragment
import com.quanerex.android.mplay_tv.app.utils.coremetric.PlaybackMetrics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.telemetry.events.PlaybackTrack
import app.telemetry.events.TrackingEvent2
import app.tracking7.EventTracker

/**
 * Use case for tracking playback events (start, pause, resume, end, etc.)
 * Sends telemetry events through the telemetry service.
 */
class PlayBackTracksUseCase(
    private val telemetryService: EventTracker,
    private val tvNavigationMetricsHandler: PlaybackMetrics
) {

    /**
     * This scope is never cancelled and has no SupervisorJob, so metric coroutines outlive any
     * screen; each launch catches its own exceptions so one failure does not cancel the scope.
     */
    private val scope = CoroutineScope(Dispatchers.Default)
    companion object{}

    /**
     * Tracks a playback event based on the type of [PlayerTrackDefinition].
     *
     * @param playerTrack The definition/type of the playback track event.
     * @param playerTrackModel The model carried by the playback track event.
     */
    fun trackPlayback(
        playerTrack: PlayerTrackDefinition,
        playerTrackModel: TrackingEvent2
    ) {

        // The when is exhaustive over PlayerTrackDefinition, so adding a definition fails
        // compilation until it is mapped to a PlaybackTrack here.
        val playbackTrack: PlaybackTrack = when(playerTrack){
            // Metrics for start, end, progress and ad start are only launched here, so they run
            // concurrently with the telemetry call below and may finish after it.
            PlayerTrackDefinition.START_PLAYBACK -> {
                sendMetricsForPlaybackStart(playerTrackModel)
                PlaybackTrack.TrackStart(playerTrackModel)
            }

            PlayerTrackDefinition.PAUSE_PLAYBACK -> PlaybackTrack.TrackPause(playerTrackModel)
            PlayerTrackDefinition.RESUME_PLAYBACK -> PlaybackTrack.TrackResume(playerTrackModel)
            PlayerTrackDefinition.END_PLAYBACK -> {
                sendMetricsForPlaybackEnd(playerTrackModel)
                PlaybackTrack.TrackEnd(playerTrackModel)
            }
            PlayerTrackDefinition.PROGRESS_PLAYBACK -> {
                sendMetricsForPlaybackProgress(playerTrackModel)
                PlaybackTrack.TrackProgress(playerTrackModel)
            }
            PlayerTrackDefinition.CONTINUOUS_PLAYBACK -> PlaybackTrack.TrackContinuous(playerTrackModel)
            PlayerTrackDefinition.START_PLAYBACK_AD -> {
                sendMetricsForAdStart(playerTrackModel)
                PlaybackTrack.TrackStartAd(playerTrackModel)
            }
            PlayerTrackDefinition.RESUME_PLAYBACK_AD -> PlaybackTrack.TrackResumeAd(playerTrackModel)
            PlayerTrackDefinition.END_PLAYBACK_AD -> PlaybackTrack.TrackEndAd(playerTrackModel)
            PlayerTrackDefinition.SKIP_PLAYBACK_AD -> PlaybackTrack.TrackSkipAd(playerTrackModel)
            PlayerTrackDefinition.PAUSE_PLAYBACK_AD -> PlaybackTrack.TrackPauseAd(playerTrackModel)
            PlayerTrackDefinition.SELECT_PLAYBACK_IA_ADS -> PlaybackTrack.TrackSelectIaAd(playerTrackModel)
            PlayerTrackDefinition.START_PLAYBACK_PAUSE_ADS -> PlaybackTrack.TrackZendaVioStart(playerTrackModel)
            PlayerTrackDefinition.CLOSE_PLAYBACK_PAUSE_ADS -> PlaybackTrack.TrackZendaVioClose(playerTrackModel)
            PlayerTrackDefinition.SKIP_INTRO_PLAYBACK -> PlaybackTrack.TrackSkipIntro(playerTrackModel)
            PlayerTrackDefinition.NEXT_CONTENT_PLAYBACK -> PlaybackTrack.TrackNextContent(playerTrackModel)
            PlayerTrackDefinition.COMPLETION_RATE_PLAYBACK -> PlaybackTrack.TrackCompletionRate(playerTrackModel)
        }
        // Every event is tagged with the PlayerFragment class name as its screen, whichever caller
        // triggers it.
        telemetryService.track(playbackTrack, PlayerFragment::class.java.name)
    }

    /**
     * Sends playback metrics for ad start event.
     *
     * @param playerTrackModel Model containing source and content type information.
     */
    private fun sendMetricsForAdStart(playerTrackModel: TrackingEvent2) {
        // Runs on Dispatchers.Default; any exception from the metrics handler is printed and
        // dropped so telemetry tracking is unaffected.
        scope.launch {
            try {
                val source = playerTrackModel.source
                val contentType = playerTrackModel.contentType

                tvNavigationMetricsHandler.trackAdStart(source, contentType)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Sends playback metrics for playback end event.
     *
     * @param playerTrackModel Model containing source and content type information.
     */
    private fun sendMetricsForPlaybackEnd(playerTrackModel: TrackingEvent2) {
        // Same fire-and-forget pattern as ad start: failures are printed, not rethrown.
        scope.launch {
            try {
                val source = playerTrackModel.source
                val contentType = playerTrackModel.contentType

                tvNavigationMetricsHandler.trackPlaybackEnd(source, contentType)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Sends playback metrics for progress event.
     *
     * @param playerTrackModel Model containing source and content type information.
     */
    private fun sendMetricsForPlaybackProgress(playerTrackModel: TrackingEvent2) {
        // Progress events may arrive often, and each one launches its own coroutine.
        scope.launch {
            try {
                val source = playerTrackModel.source
                val contentType = playerTrackModel.contentType

                tvNavigationMetricsHandler.trackPlaybackProgress(source, contentType)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Sends playback metrics for playback start event.
     * Handles special case for "continue_watching" source type.
     *
     * @param playerTrackModel Model containing source and content type information.
     */
    private fun sendMetricsForPlaybackStart(playerTrackModel: TrackingEvent2) {
        scope.launch {
            try {
                val source = playerTrackModel.source
                val contentType = playerTrackModel.contentType

                // A null source or type fails the == true check and takes the regular branch, so
                // player view and start are tracked with a null source.
                if(source?.type?.contains("continue_watching") == true) {
                    // Continue-watching starts record only this metric, not player view or
                    // playback start.
                    tvNavigationMetricsHandler.trackContinueWatching(source, contentType)
                } else {
                    // Player view is recorded before playback start within the same coroutine, so
                    // this order is kept.
                    tvNavigationMetricsHandler.trackPlayerView(source, contentType, true)
                    tvNavigationMetricsHandler.trackPlaybackStart(source, contentType)
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
